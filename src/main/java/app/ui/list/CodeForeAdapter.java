/*
 * Shows foreground choices as tiles and tracks at most one selected tile, using the same item
 * layout and reset steps as the background tiles. A CodeForeBean with picName "add" becomes the
 * add-picture tile. One with an empty picName is drawn as a gradient bitmap that TemplateManager
 * builds at iconSize, and any other name is decoded through TemplateManager.loadTemplateBitmap.
 * Unlike the background adapter, this one sets images directly as bitmaps during bind rather than
 * through Glide.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.SelectionClickListener;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeForeBean;

import java.util.ArrayList;

public final class CodeForeAdapter extends RecyclerView.Adapter {
    public final ArrayList<CodeForeBean> items = new ArrayList<>();
    /**
     * Pixel size of a tile, read once from resources when the adapter is created and used as the
     * gradient bitmap size.
     */
    public final int iconSize = App.instance.getResources().getDimensionPixelOffset(DimenResources.color_icon_size_total);
    public OnForeSelectListener listener;
    /**
     * -1 means no tile is highlighted.
     */
    public int selectedPosition = -1;

    public final void clearSelection() {
        int current = this.selectedPosition;
        // Redraws the previously selected tile so its check mark disappears, and skips indices
        // outside the list.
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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForeViewHolder foreViewHolder = (ForeViewHolder) holder;
        CodeForeBean codeForeBean = this.items.get(position);
        foreViewHolder.actionView.setVisibility(View.GONE);
        View view = foreViewHolder.outlineView;
        view.setVisibility(View.GONE);
        if (this.selectedPosition == position) {
            foreViewHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            foreViewHolder.selectView.setVisibility(View.GONE);
        }
        if (codeForeBean.getVip()) {
            foreViewHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            foreViewHolder.vipView.setVisibility(View.GONE);
        }
        // Unlike the background tiles, the add tile here leaves the vip badge as getVip() set it.
        if (TextUtils.equals(codeForeBean.getPicName(), "add")) {
            foreViewHolder.actionView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            foreViewHolder.selectView.setVisibility(View.GONE);
            foreViewHolder.image.setImageResource(ColorResources.white);
        } else if (TextUtils.isEmpty(codeForeBean.getPicName())) {
            // A new gradient bitmap is built on every bind of such a row; nothing here caches it.
            int size = this.iconSize;
            foreViewHolder.image.setImageBitmap(TemplateManager.createGradientBitmap(codeForeBean, size));
        } else {
            String picName = codeForeBean.getPicName();
            foreViewHolder.image.setImageBitmap(TemplateManager.loadTemplateBitmap(picName));
        }
        // Passes 5 where the background adapter passes 4, along with the bean, position and holder
        // bound here.
        foreViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, codeForeBean, position, foreViewHolder, 5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_color_list, viewGroup, false);
        ForeViewHolder foreViewHolder = new ForeViewHolder(inflate);
        foreViewHolder.image = (ImageView) inflate.findViewById(ViewIds.item_img);
        foreViewHolder.outlineView = inflate.findViewById(ViewIds.item_outline);
        foreViewHolder.actionView = inflate.findViewById(ViewIds.item_action);
        foreViewHolder.selectView = inflate.findViewById(ViewIds.item_select);
        foreViewHolder.vipView = inflate.findViewById(ViewIds.item_vip);
        foreViewHolder.actionView.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_btn_add_pic));
        // A white check mark is used here, where the background tiles use a black one.
        foreViewHolder.selectView.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_check_white_24dp));
        return foreViewHolder;
    }
}
