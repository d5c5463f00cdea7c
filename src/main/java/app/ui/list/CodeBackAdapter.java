/*
 * Shows background choices as a grid of tiles and tracks at most one selected tile. Each
 * CodeBackBean is drawn in one of three ways. The special picName "add" becomes an add-picture
 * tile, and an empty picName paints its parsed color. Any other picName loads an image through
 * Glide from app storage or, if no such file exists, from the bundled assets. Clicks go to a
 * SelectionClickListener, which receives the adapter, bean, position and holder.
 */
package app.ui.list;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ColorItemListener;
import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.SelectionClickListener;
import com.cyveria.qrcode.model.CodeBackBean;

import java.io.File;
import java.util.ArrayList;

public final class CodeBackAdapter extends RecyclerView.Adapter {
    public ColorItemListener listener;
    public final ArrayList<CodeBackBean> items = new ArrayList<>();
    /**
     * Index of the highlighted tile, or -1 when none is highlighted; onBindViewHolder shows the
     * check mark only on this row.
     */
    public int selectedPosition = -1;

    public final void clearSelection() {
        int current = this.selectedPosition;
        // Only a position inside the list is redrawn so that tile loses its check mark; -1 or a
        // stale index skips the redraw, but the field is still reset.
        if (current >= 0 && current < this.items.size()) {
            notifyItemChanged(this.selectedPosition);
        }
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BackViewHolder backViewHolder = (BackViewHolder) holder;
        final CodeBackBean codeBackBean = this.items.get(position);
        // Every indicator is reset before the branches below, because a recycled holder still
        // carries the previous row's visibility.
        backViewHolder.actionView.setVisibility(View.GONE);
        View view = backViewHolder.outlineView;
        view.setVisibility(View.GONE);
        if (this.selectedPosition == position) {
            backViewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            backViewHolder.selectView.setVisibility(View.GONE);
        }
        if (codeBackBean.getVip()) {
            backViewHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            backViewHolder.vipView.setVisibility(View.GONE);
        }
        // The add tile forces its own look: action and outline shown, check hidden even if
        // selected, a white fill, and the vip badge shown regardless of getVip().
        if (TextUtils.equals(codeBackBean.getPicName(), "add")) {
            backViewHolder.actionView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            backViewHolder.selectView.setVisibility(View.GONE);
            backViewHolder.image.setImageResource(ColorResources.white);
            backViewHolder.vipView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(codeBackBean.getPicName())) {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws on a
            // string it cannot parse.
            int parseColor = Color.parseColor(codeBackBean.getColor());
            // Any pending Glide load is cleared first so that an image requested for an earlier
            // row cannot land on this color tile.
            Glide.with(backViewHolder.itemView.getContext()).clear(backViewHolder.image);
            backViewHolder.image.setBackgroundColor(parseColor);
            // White backgrounds get an outline so they stay visible
            if (parseColor == -1) {
                // Opaque "#FFFFFF" parses to 0xFFFFFFFF, which is -1 as an int; a translucent
                // white such as "#80FFFFFF" does not match and gets no outline.
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            // A copy under filesDir/template/ takes priority; otherwise the same name is looked up
            // in the assets template folder.
            File file = new File(App.instance.getFilesDir() + File.separator + "template/" + codeBackBean.getPicName());
            if (file.exists()) {
                Glide.with(backViewHolder.itemView.getContext()).as(Drawable.class).load(file).placeholder(ColorResources.global_background).into(backViewHolder.image);
            } else {
                Glide.with(backViewHolder.itemView.getContext()).load("file:///android_asset/template/" + codeBackBean.getPicName()).placeholder(ColorResources.global_background).into(backViewHolder.image);
            }
        }
        backViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, codeBackBean, position, backViewHolder, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_color_list, viewGroup, false);
        BackViewHolder backViewHolder = new BackViewHolder(inflate);
        backViewHolder.image = (ImageView) inflate.findViewById(ViewIds.item_img);
        backViewHolder.outlineView = inflate.findViewById(ViewIds.item_outline);
        backViewHolder.actionView = inflate.findViewById(ViewIds.item_action);
        backViewHolder.selectView = inflate.findViewById(ViewIds.item_select);
        backViewHolder.vipView = inflate.findViewById(ViewIds.item_vip);
        backViewHolder.actionView.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_btn_add_pic));
        backViewHolder.selectView.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_check_black_24dp));
        return backViewHolder;
    }
}
