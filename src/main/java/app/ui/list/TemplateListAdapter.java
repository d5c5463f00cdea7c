/*
 * Displays CodeBean templates as cards made of a cover image, an optional animated GIF background,
 * a VIP badge and a selection frame. updateItems replaces the list and lets DiffUtil report
 * per-row changes. onBindViewHolder loads images with Glide and sizes four holder views around the
 * GIF from the geometry that CodeUtils.computeLayout reports. Clicks go to a
 * SelectionClickListener given the adapter, bean, holder and position. Selection frames are only
 * updated while showSelection is true.
 */
package app.ui.list;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyveria.qrcode.activity.SelectionClickListener;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.util.CodeUtils;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class TemplateListAdapter extends RecyclerView.Adapter {
    public final ArrayList<CodeBean> items = new ArrayList<>();
    public OnCodeClickListener listener;
    public int selectedIndex = -1;
    /**
     * While false, bind leaves each selection frame's visibility as the layout or an earlier bind
     * left it.
     */
    public boolean showSelection = false;

    public final void updateItems(List<CodeBean> list) {
        final List<CodeBean> arrayList = list;
        // The diff is computed synchronously against the old contents before they are cleared. It
        // is dispatched only after the new contents are in place, so the item count RecyclerView
        // sees matches the reported changes.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, arrayList, 1));
        this.items.clear();
        this.items.addAll(arrayList);
        diffResult.dispatchUpdatesTo(this);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) viewHolder;
        CodeBean codeBean = (CodeBean) this.items.get(i);
        if (codeBean.getVip()) {
            templateViewHolder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            templateViewHolder.vipBadge.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) templateViewHolder.gifHolderStart.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) templateViewHolder.gifHolderTop.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) templateViewHolder.gifHolderEnd.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) templateViewHolder.gifHolderBottom.getLayoutParams();
        // Weights are reset on every bind, so a recycled holder does not keep the geometry of a
        // previous template when this one has no usable background.
        layoutParams.horizontalWeight = 0.0f;
        layoutParams2.verticalWeight = 0.0f;
        layoutParams3.horizontalWeight = 0.0f;
        layoutParams4.verticalWeight = 0.0f;
        // Clearing the GIF first leaves the area empty for items without a background, or when
        // loadTemplateDrawable returns null.
        templateViewHolder.gifImage.setImageDrawable(null);
        CodeBackBean background = codeBean.getBackground();
        if (!(background == null || TextUtils.isEmpty(background.getPicName()))) {
            String picName = background.getPicName();
            GifDrawable loadTemplateDrawable = TemplateManager.loadTemplateDrawable(picName);
            if (loadTemplateDrawable != null) {
                Glide.with(templateViewHolder.itemView.getContext()).load(loadTemplateDrawable).into(templateViewHolder.gifImage);
                Rect rect = new Rect();
                Rect rect2 = new Rect();
                // computeLayout fills rect and rect2 for this bean at the default module size. The
                // start weight is rect2.left over rect2's width, and the end weight is (rect width
                // - rect2.right) over that width; top and bottom do the same with heights.
                // Example: rect width 100 and rect2 from 20 to 80 (width 60) give start 20/60 ≈
                // 0.33 and end 20/60 ≈ 0.33.
                CodeUtils.computeLayout(codeBean, CodeUtils.getDefaultModuleSize(), rect, rect2);
                // A zero rect2 width would divide by zero, so the weights stay 0 in that case.
                if (rect2.width() != 0) {
                    layoutParams.horizontalWeight = ((float) rect2.left) * 1.0f / ((float) rect2.width());
                    layoutParams2.verticalWeight = ((float) rect2.top) * 1.0f / ((float) rect2.height());
                    layoutParams3.horizontalWeight = ((float) (rect.width() - rect2.right)) * 1.0f / ((float) rect2.width());
                    layoutParams4.verticalWeight = ((float) (rect.height() - rect2.bottom)) * 1.0f / ((float) rect2.height());
                }
            }
        }
        // Setting the params back is what requests a new layout with the changed weights.
        templateViewHolder.gifHolderStart.setLayoutParams(layoutParams);
        templateViewHolder.gifHolderTop.setLayoutParams(layoutParams2);
        templateViewHolder.gifHolderEnd.setLayoutParams(layoutParams3);
        templateViewHolder.gifHolderBottom.setLayoutParams(layoutParams4);
        File coverFile = TemplateManager.getCoverFile(codeBean);
        if (coverFile.exists()) {
            RequestBuilder apply = Glide.with(templateViewHolder.itemView.getContext()).as(Drawable.class).load(coverFile).placeholder(ColorResources.global_background);
            apply.into(templateViewHolder.image);
        } else {
            // With no cover file, the pending Glide request is cancelled and the drawable cleared,
            // so a late load for a previous item cannot land in this recycled row.
            Glide.with(templateViewHolder.itemView.getContext()).clear(templateViewHolder.image);
            templateViewHolder.image.setImageDrawable(null);
        }
        if (this.showSelection) {
            if (this.selectedIndex == i) {
                templateViewHolder.selectFrame.setVisibility(View.VISIBLE);
            } else {
                templateViewHolder.selectFrame.setVisibility(View.GONE);
            }
        }
        templateViewHolder.showId.setVisibility(View.GONE);
        templateViewHolder.showId.setText("");
        templateViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, codeBean, templateViewHolder, i, 6));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_template_list, viewGroup, false);
        TemplateViewHolder templateViewHolder = new TemplateViewHolder(inflate);
        CardView cardView = (CardView) inflate.findViewById(ViewIds.template_item_card);
        templateViewHolder.gifImage = (ImageView) inflate.findViewById(ViewIds.item_img_gif);
        templateViewHolder.gifHolderStart = inflate.findViewById(ViewIds.item_gif_holder_start);
        templateViewHolder.gifHolderEnd = inflate.findViewById(ViewIds.item_gif_holder_end);
        templateViewHolder.gifHolderTop = inflate.findViewById(ViewIds.item_gif_holder_top);
        templateViewHolder.gifHolderBottom = inflate.findViewById(ViewIds.item_gif_holder_bottom);
        templateViewHolder.image = (ImageView) inflate.findViewById(ViewIds.item_img);
        templateViewHolder.vipBadge = (ImageView) inflate.findViewById(ViewIds.item_vip);
        templateViewHolder.selectFrame = inflate.findViewById(ViewIds.item_select);
        templateViewHolder.showId = (TextView) inflate.findViewById(ViewIds.item_show_id);
        return templateViewHolder;
    }
}
