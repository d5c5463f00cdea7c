/*
 * Lists saved favourite templates as square cards with an optional selection checkbox. Each item
 * is a History whose JSON details are parsed into a CodeBean to find a cover image, which Glide
 * then loads. A long press is handed to HistoryLongClickListener and a tap to ClickActionListener.
 * Checkbox changes go to CheckChangeListener type 0, which edits selectedPositions and reports the
 * count to FavTemplateActivity through the holder listener.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.create.ClickActionListener;
import app.ids.ColorResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.FavTemplateActivity;
import com.cyveria.qrcode.activity.FavTemplateHolder;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.History;

import java.io.File;
import java.util.ArrayList;

public final class FavTemplateAdapter extends RecyclerView.Adapter {
    /**
     * Raw list that is expected to hold History objects; onBindViewHolder casts each element and
     * fails on anything else.
     */
    public ArrayList items;
    /**
     * Card side length in pixels before margins are taken off; 0 leaves the layout's own size.
     */
    public int cardSize;
    public FavTemplateHolder listener;
    public boolean selectionMode;

    /**
     * Positions of checked rows, stored as boxed Integers; cleared whenever selection mode
     * changes.
     */
    public ArrayList selectedPositions;

    public final void setSelectionMode(boolean enabled) {
        // Setting the same mode again returns early, so an existing selection survives a repeated
        // call.
        if (this.selectionMode == enabled) {
            return;
        }
        this.selectedPositions.clear();
        this.selectionMode = enabled;
        // Only entering selection mode resets the activity's count to 0 and refreshes its toolbar;
        // leaving it does not touch the activity here.
        if (enabled) {
            FavTemplateHolder favTemplateHolder = this.listener;
            if (favTemplateHolder != null) {
                FavTemplateActivity favTemplateActivity = favTemplateHolder.activity;
                favTemplateActivity.selectedCount = 0;
                favTemplateActivity.updateToolbar(true);
            }
        }
        // A full rebind is needed because every row's checkbox visibility depends on the mode.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavViewHolder favViewHolder = (FavViewHolder) holder;
        History history = (History) this.items.get(position);
        // Gson returns null for null or empty details, so such rows show no image.
        CodeBean codeBean = (CodeBean) new Gson().fromJson(history.getDetails(), CodeBean.class);
        Glide.with(favViewHolder.itemView.getContext()).clear(favViewHolder.image);
        favViewHolder.image.setImageDrawable(null);
        if (codeBean != null) {
            String cover = codeBean.getFrame().getCover();
            // Fall back to the saved cover image when the frame has none
            if (TextUtils.isEmpty(cover) && new File(App.instance.getFilesDir() + File.separator + "cover/" + codeBean.getId() + ".png").exists()) {
                cover = App.instance.getFilesDir() + File.separator + "cover/" + codeBean.getId() + ".png";
            }
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(favViewHolder.itemView.getContext()).load(cover).placeholder(ColorResources.global_background).into(favViewHolder.image);
            }
        }
        favViewHolder.itemView.setOnLongClickListener(new HistoryLongClickListener(this, history));
        // The new listener is attached before setChecked below, so a state change on a recycled
        // checkbox reports this row's position rather than the old row's. Because the checked
        // state equals contains(position), the list itself stays unchanged and only the toolbar
        // count is refreshed.
        CheckChangeListener checkChangeListener = new CheckChangeListener(this, position, 0);
        CheckBox checkBox = favViewHolder.checkBox;
        checkBox.setOnCheckedChangeListener(checkChangeListener);
        favViewHolder.itemView.setOnClickListener(new ClickActionListener(this, favViewHolder, history, 4));
        checkBox.setChecked(this.selectedPositions.contains(position));
        if (this.selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_fav_template_list, viewGroup, false);
        FavViewHolder favViewHolder = new FavViewHolder(inflate);
        CardView cardView = (CardView) inflate.findViewById(ViewIds.history_item_card);
        favViewHolder.image = (ImageView) inflate.findViewById(ViewIds.history_item_img);
        favViewHolder.checkBox = (CheckBox) inflate.findViewById(ViewIds.history_item_checkbox);
        int size = this.cardSize;
        if (size != 0 && cardView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            // Keeps the card square inside the given cell. For example, cardSize 300 with 12 px
            // margins on each side gives a 276 x 276 card.
            int side = size - (marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
            ((ViewGroup.MarginLayoutParams) marginLayoutParams).height = side;
            ((ViewGroup.MarginLayoutParams) marginLayoutParams).width = side;
            cardView.setLayoutParams(marginLayoutParams);
        }
        return favViewHolder;
    }
}
