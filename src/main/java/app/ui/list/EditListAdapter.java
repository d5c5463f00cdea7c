/*
 * Shows CodeEyeBean thumbnails in a list. A frame marks the row at selectedIndex and a badge marks
 * VIP rows. onCreateViewHolder inflates each row and caches its views in an EditListViewHolder.
 * onBindViewHolder fills those views from beans and attaches a SelectionClickListener that
 * receives the adapter, bean, holder and position. beans must be set before the adapter is
 * attached, because getItemCount reads it directly. clearSelection redraws the old selected row
 * and resets selectedIndex to -1.
 */
package app.ui.list;

import android.graphics.Bitmap;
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
import com.cyveria.qrcode.model.CodeEyeBean;

import java.util.ArrayList;

public final class EditListAdapter extends RecyclerView.Adapter {
    public ArrayList<CodeEyeBean> beans;
    public MultiTypeHolder listener;
    /**
     * Position of the selected row, or -1 after clearSelection; only the row at exactly this
     * position shows the frame.
     */
    public int selectedIndex;

    public final int getItemCount() {
        return this.beans.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EditListViewHolder editListViewHolder = (EditListViewHolder) viewHolder;
        CodeEyeBean codeEyeBean = (CodeEyeBean) this.beans.get(i);
        if (this.selectedIndex == i) {
            editListViewHolder.selectFrame.setVisibility(View.VISIBLE);
        } else {
            editListViewHolder.selectFrame.setVisibility(View.GONE);
        }
        if (codeEyeBean.getVip()) {
            editListViewHolder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            editListViewHolder.vipBadge.setVisibility(View.GONE);
        }
        Bitmap bitmap;
        // A non-empty cover wins over picName. With both empty the image is set to null, so a
        // recycled row drops the bitmap of its previous item. Example: cover empty and picName
        // "x.png" loads "x.png".
        if (!TextUtils.isEmpty(codeEyeBean.getCover())) {
            String cover = codeEyeBean.getCover();
            bitmap = TemplateManager.loadTemplateBitmap(cover);
        } else if (!TextUtils.isEmpty(codeEyeBean.getPicName())) {
            String picName = codeEyeBean.getPicName();
            bitmap = TemplateManager.loadTemplateBitmap(picName);
        } else {
            bitmap = null;
        }
        editListViewHolder.image.setImageBitmap(bitmap);
        editListViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, codeEyeBean, editListViewHolder, i, 1));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_edit_list, viewGroup, false);
        EditListViewHolder editListViewHolder = new EditListViewHolder(inflate);
        editListViewHolder.image = (ImageView) inflate.findViewById(ViewIds.item_img);
        editListViewHolder.selectFrame = inflate.findViewById(ViewIds.item_select);
        editListViewHolder.vipBadge = inflate.findViewById(ViewIds.item_vip);
        editListViewHolder.selectFrame.setBackgroundResource(DrawableIds.shape_edit_select_bg);
        int dimensionPixelOffset = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_10dp);
        // The same 10dp offset goes on all four sides, so the picture is drawn 10dp in from each
        // edge of the image view.
        editListViewHolder.image.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        return editListViewHolder;
    }

    public final void clearSelection() {
        int current = this.selectedIndex;
        // The range check skips the notify when nothing is selected (-1) or the list has shrunk.
        // The rebind runs on a later layout pass, when selectedIndex is already -1, so the frame
        // is hidden.
        if (current >= 0 && current < this.beans.size()) {
            notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = -1;
    }
}
