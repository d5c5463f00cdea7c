/*
 * Binds code templates to grid tiles showing a cover thumbnail, a VIP badge and, when the template
 * has a GIF background, that animation placed around the code area. Every row uses view type 1, so
 * onCreateViewHolder inflates one tile layout and makes the card square at itemSize. Binding
 * resets the four holder weights and the GIF before recomputing them, because holders are recycled
 * between templates with and without backgrounds.
 */
package app.ui.list;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.create.ActionClickListener;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.wrapper2.MultiTypeHolder;

import com.bumptech.glide.Glide;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.util.CodeUtils;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public final class TemplateAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public MultiTypeHolder itemCallback;
    /**
     * Target tile edge in pixels, including horizontal margins; 0 keeps the inflated size.
     */
    public int itemSize;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type is constant, onCreateViewHolder's null branch is never reached from
        // this adapter.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder droidHolder, final int position) {
        if (droidHolder instanceof TemplateViewHolder2) {
            TemplateViewHolder2 viewHolder = (TemplateViewHolder2) droidHolder;
            CodeBean bean = (CodeBean) this.items.get(position);
            if (bean.getFrame() != null) {
                String cover = bean.getFrame().getCover();
            }
            if (bean.getVip()) {
                viewHolder.vipBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipBadge.setVisibility(View.GONE);
            }

            ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams) viewHolder.startHolder.getLayoutParams();
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) viewHolder.topHolder.getLayoutParams();
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) viewHolder.endHolder.getLayoutParams();
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) viewHolder.bottomHolder.getLayoutParams();

            // Zero weights are the default for a template without a GIF background, and they clear
            // values left by the holder's previous template.
            params0.horizontalWeight = 0;
            params1.verticalWeight = 0;
            params2.horizontalWeight = 0;
            params3.verticalWeight = 0;

            // Cleared so a recycled tile shows no previous GIF when this template has none.
            viewHolder.gifImage.setImageDrawable(null);

            CodeBackBean codeBackBean = bean.getBackground();
            if (codeBackBean != null && !TextUtils.isEmpty(codeBackBean.getPicName())) {
                // When the manager returns null, the holders stay at zero weight and the GIF view
                // stays empty.
                GifDrawable gifDrawable1 = TemplateManager.instance.loadTemplateDrawable(codeBackBean.getPicName());
                if (gifDrawable1 != null) {
                    Glide.with(viewHolder.itemView.getContext())
                            .load(gifDrawable1)
                            .into(viewHolder.gifImage);

                    Rect bounds = new Rect();
                    Rect frameBounds = new Rect();
                    // computeLayout fills both rectangles, and the weights below treat frameBounds
                    // as lying inside bounds.
                    CodeUtils.computeLayout(bean, CodeUtils.getDefaultModuleSize(), bounds, frameBounds);

                    // place the gif holders around the code area as fractions of its size
                    if (frameBounds.width() != 0) {
                        // Each weight is a margin divided by the frame size. With bounds 300 wide
                        // and frameBounds running from 50 to 250, the start weight is 50 / 200 =
                        // 0.25 and the end weight is (300 - 250) / 200 = 0.25.
                        params0.horizontalWeight = (frameBounds.left * 1.0f / frameBounds.width());
                        params1.verticalWeight = (frameBounds.top * 1.0f / frameBounds.height());
                        params2.horizontalWeight = ((bounds.width() - frameBounds.right) * 1.0f / frameBounds.width());
                        params3.verticalWeight = ((bounds.height() - frameBounds.bottom) * 1.0f / frameBounds.height());
                    }
                }
            }

            // Params are reapplied even when unchanged, so the reset weights take effect and a new
            // layout is requested.
            viewHolder.startHolder.setLayoutParams(params0);
            viewHolder.topHolder.setLayoutParams(params1);
            viewHolder.endHolder.setLayoutParams(params2);
            viewHolder.bottomHolder.setLayoutParams(params3);

            File thumb = TemplateManager.instance.getCoverFile(bean);
            // The else branch cancels any pending Glide load into this view, so a request from the
            // holder's previous template cannot land later.
            if (thumb.exists()) {
                Glide.with(droidHolder.itemView.getContext())
                        .as(Drawable.class)
                        .load(thumb)
                        .placeholder(ColorResources.global_background)
                        .into(viewHolder.image);
            } else {
                Glide.with(droidHolder.itemView.getContext()).clear(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
            }
            droidHolder.itemView.setOnClickListener(
                    new ActionClickListener(this, bean, viewHolder, position)
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 1) {
            return null;
        }
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutIds.item_template_list, viewGroup, false
        );

        TemplateViewHolder2 holder = new TemplateViewHolder2(rowView);

        View cardView = (CardView) rowView.findViewById(ViewIds.template_item_card);
        holder.gifImage = rowView.findViewById(ViewIds.item_img_gif);
        holder.startHolder = rowView.findViewById(ViewIds.item_gif_holder_start);
        holder.endHolder = rowView.findViewById(ViewIds.item_gif_holder_end);
        holder.topHolder = rowView.findViewById(ViewIds.item_gif_holder_top);
        holder.bottomHolder = rowView.findViewById(ViewIds.item_gif_holder_bottom);

        holder.image = rowView.findViewById(ViewIds.item_img);
        holder.vipBadge = rowView.findViewById(ViewIds.item_vip);
        holder.selectBox = rowView.findViewById(ViewIds.item_select);

        // With itemSize 360 and 8-pixel margins on each side, the card becomes 344 by 344, which
        // keeps the tiles square.
        if (itemSize != 0 && cardView != null) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            int size = itemSize - p.leftMargin - p.rightMargin;
            p.width = size;
            p.height = size;
            cardView.setLayoutParams(p);
        }

        if (holder.vipBadge != null) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.vipBadge.getLayoutParams();
            // The badge gets a fixed 35dp by 19dp size, converted to pixels from resources.
            p.width = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_35dp);
            p.height = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_19dp);
            holder.vipBadge.setLayoutParams(p);
        }
        return holder;
    }
}
