/*
 * Shows CodePointBean options as image tiles with a selection frame and a vip badge. Each bean's
 * cover name is decoded through TemplateManager.loadTemplateBitmap, and an empty cover leaves the
 * tile blank. Clicks go to a SelectionClickListener built with type 3. The items list and listener
 * are not created here, so items must be set before the RecyclerView asks for the item count.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.wrapper2.MultiTypeHolder;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.SelectionClickListener;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodePointBean;

import java.util.ArrayList;

public final class CodePointAdapter extends RecyclerView.Adapter {
    public ArrayList<CodePointBean> items;
    public MultiTypeHolder listener;
    /**
     * Defaults to 0, not -1 as in the other tile adapters, so the first row is drawn as selected
     * until the field is changed.
     */
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageSelectViewHolder imageSelectViewHolder = (ImageSelectViewHolder) holder;
        CodePointBean codePointBean = this.items.get(position);
        // Both branches are set because a recycled holder keeps the previous row's state.
        if (this.selectedPosition == position) {
            imageSelectViewHolder.selectFrame.setVisibility(View.VISIBLE);
        } else {
            imageSelectViewHolder.selectFrame.setVisibility(View.GONE);
        }
        if (codePointBean.getVip()) {
            imageSelectViewHolder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            imageSelectViewHolder.vipBadge.setVisibility(View.GONE);
        }
        // An empty cover clears the image.
        if (!TextUtils.isEmpty(codePointBean.getCover())) {
            String cover = codePointBean.getCover();
            imageSelectViewHolder.image.setImageBitmap(TemplateManager.loadTemplateBitmap(cover));
        } else {
            imageSelectViewHolder.image.setImageDrawable(null);
        }
        // Holder and position come in the reverse order from the calls in the fore and back
        // adapters, which selects a different SelectionClickListener constructor.
        imageSelectViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, codePointBean, imageSelectViewHolder, position, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_edit_list, viewGroup, false);
        ImageSelectViewHolder imageSelectViewHolder = new ImageSelectViewHolder(inflate);
        imageSelectViewHolder.image = (ImageView) inflate.findViewById(ViewIds.item_img);
        imageSelectViewHolder.selectFrame = inflate.findViewById(ViewIds.item_select);
        imageSelectViewHolder.vipBadge = inflate.findViewById(ViewIds.item_vip);
        imageSelectViewHolder.selectFrame.setBackgroundResource(DrawableIds.shape_edit_select_bg);
        int dimensionPixelOffset = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_16dp);
        // The same padding is applied on all four sides, so the cover bitmap is inset evenly
        // inside the tile.
        imageSelectViewHolder.image.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        return imageSelectViewHolder;
    }

    public final void clearSelection() {
        int current = this.selectedPosition;
        // Only an in-range index is redrawn; the field is reset to -1 either way, so afterwards no
        // tile shows the frame.
        if (current >= 0 && current < this.items.size()) {
            notifyItemChanged(this.selectedPosition);
        }
        this.selectedPosition = -1;
    }
}
