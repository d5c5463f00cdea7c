/*
 * Binds created-code history entries to list rows and runs a selection mode in which each row
 * shows a checkbox instead of its menu icon. Selection is kept as a list of adapter positions.
 * setSelectionMode clears it, resets the host activity's counter and toolbar, then rebinds every
 * row so binding reads the new mode. Each row's cover image comes from the entry's details, which
 * are parsed from JSON into a CodeBean.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.create.ActionClickListener;
import app.create.ClickActionListener;
import app.ids.ColorResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyveria.qrcode.activity.HistoryCreateActivity;
import com.cyveria.qrcode.activity.HistoryCreateHolder;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.util.ShareUtils;

import java.util.ArrayList;

public final class CreateHistoryAdapter extends RecyclerView.Adapter {
    public ArrayList items;

    public HistoryCreateHolder createListener;

    /**
     * Holds adapter positions, not entries, so binding checks it with the row's position.
     */
    public ArrayList selectedItems;
    public boolean selectionMode;

    public final void setSelectionMode(boolean enabled) {
        // Returning early keeps a repeated call from wiping the current selection.
        if (selectionMode == enabled) return;

        selectedItems.clear(); // เคลียร์รายการที่เคยเลือกไว้
        selectionMode = enabled;

        if (enabled && createListener != null) {
            HistoryCreateActivity activity = createListener.activity;
            activity.selectedCount = 0;
            activity.updateToolbar(true); // เรียกใน Activity
        }

        notifyDataSetChanged(); // รีเฟรช RecyclerView
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder droidHolder, final int position) {
        CreateHistoryViewHolder viewHolder = (CreateHistoryViewHolder) droidHolder;
        History history = (History) this.items.get(position);
        viewHolder.title.setText(ShareUtils.getResultTypeLabelRes(history));
        String infoView = history.getName();
        viewHolder.info.setText(infoView);

        // A null bean or a frame without a cover falls to the else branch, which clears the image
        // so a recycled row does not keep another entry's picture.
        CodeBean beanData = new Gson().fromJson(history.getDetails(), CodeBean.class);
        if (beanData != null && beanData.getFrame() != null && !TextUtils.isEmpty(beanData.getFrame().getCover())) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(beanData.getFrame().getCover())
                    .placeholder(ColorResources.white)
                    .into(viewHolder.image);
        } else {
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.image);
        }
        viewHolder.more.setOnClickListener(new ActionClickListener(this, 3, history));
        viewHolder.itemView.setOnLongClickListener(new LongClickListener(this, 1));
        // The listener captures this bind's position, the same key selectedItems uses.
        viewHolder.checkBox.setOnCheckedChangeListener(
                new CheckChangeListener(this, position, 2)
        );
        viewHolder.itemView.setOnClickListener(
                new ClickActionListener(
                        this, viewHolder, history, 6
                )
        );

        // The listener is attached first, so restoring the state also notifies it whenever the
        // recycled box's state changes.
        viewHolder.checkBox.setChecked(selectedItems.contains(position));

        if (selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the menu icon's space, so the row layout does not shift when
            // selection mode starts.
            viewHolder.more.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutIds.item_history_list, viewGroup, false
        );
        // Views are looked up once per holder here, so binding never searches the row again.
        CreateHistoryViewHolder holder = new CreateHistoryViewHolder(rowView);
        CardView card = rowView.findViewById(ViewIds.history_item_card);
        holder.image = rowView.findViewById(ViewIds.history_item_img);
        holder.title = rowView.findViewById(ViewIds.history_item_title);
        holder.info = rowView.findViewById(ViewIds.history_item_info);
        holder.more = rowView.findViewById(ViewIds.history_item_more);
        holder.checkBox = rowView.findViewById(ViewIds.history_item_checkbox);
        return holder;
    }
}
