/*
 * Binds CodeLogoBean entries to logo rows. Entries whose picName is "add" or "del" are drawn as
 * action tiles, and every other entry is drawn as a logo image loaded with Glide. Rows are built
 * in onCreateViewHolder and cached in a LogoListViewHolder. onBindViewHolder decides which views
 * are visible and attaches a SelectionClickListener with the adapter, bean, position and holder.
 * selectedIndex marks the selected row, and clearSelection resets it to -1 after redrawing the old
 * row.
 */
package app.ui.list;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.SelectionClickListener;
import com.cyveria.qrcode.model.CodeLogoBean;
import app.wrapper2.MultiTypeHolder;

import java.io.File;
import java.util.ArrayList;

public final class LogoListAdapter extends RecyclerView.Adapter {
    public ArrayList<CodeLogoBean> items;
    public MultiTypeHolder logoManager;
    public int selectedIndex;

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LogoListViewHolder logoListViewHolder = (LogoListViewHolder) viewHolder;
        CodeLogoBean codeLogoBean = (CodeLogoBean) this.items.get(i);
        // A recycled holder may carry views turned on for a previous item, so the optional views
        // are hidden before this item decides what to show.
        logoListViewHolder.actionButton.setVisibility(View.GONE);
        logoListViewHolder.outline.setVisibility(View.GONE);
        logoListViewHolder.vipBadge.setVisibility(View.GONE);
        if (this.selectedIndex == i) {
            logoListViewHolder.selectFrame.setVisibility(View.VISIBLE);
        } else {
            logoListViewHolder.selectFrame.setVisibility(View.GONE);
        }
        if (codeLogoBean.getVip()) {
            logoListViewHolder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            logoListViewHolder.vipBadge.setVisibility(View.GONE);
        }
        // The add tile shows its icon, its outline and the VIP badge regardless of getVip. It
        // hides the selection frame even when it sits at the selected position.
        if (TextUtils.equals(codeLogoBean.getPicName(), "add")) {
            logoListViewHolder.actionButton.setBackgroundResource(DrawableIds.ic_btn_add_pic);
            logoListViewHolder.actionButton.setVisibility(View.VISIBLE);
            logoListViewHolder.outline.setVisibility(View.VISIBLE);
            logoListViewHolder.selectFrame.setVisibility(View.GONE);
            logoListViewHolder.vipBadge.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(codeLogoBean.getPicName(), "del")) {
            logoListViewHolder.actionButton.setBackgroundResource(DrawableIds.ic_btn_clear);
            logoListViewHolder.actionButton.setVisibility(View.VISIBLE);
            logoListViewHolder.outline.setVisibility(View.VISIBLE);
            logoListViewHolder.selectFrame.setVisibility(View.GONE);
            logoListViewHolder.vipBadge.setVisibility(View.GONE);
        } else {
            // A copy under the app's files directory in template/ takes priority; otherwise the
            // same name is loaded from the template folder of the APK assets. Example: picName
            // "x.png" checks filesDir/template/x.png first.
            File file = new File(App.instance.getFilesDir() + File.separator + "template/" + codeLogoBean.getPicName());
            if (file.exists()) {
                RequestBuilder apply = Glide.with(logoListViewHolder.itemView.getContext()).as(Drawable.class).load(file).placeholder(ColorResources.global_background);
                apply.into(logoListViewHolder.image);
            } else {
                RequestBuilder apply2 = Glide.with(logoListViewHolder.itemView.getContext()).load("file:///android_asset/template/" + codeLogoBean.getPicName()).placeholder(ColorResources.global_background);
                apply2.into(logoListViewHolder.image);
            }
        }
        logoListViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, codeLogoBean, i, logoListViewHolder, 2));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_logo_list, viewGroup, false);
        LogoListViewHolder logoListViewHolder = new LogoListViewHolder(inflate);
        logoListViewHolder.image = (ImageView) inflate.findViewById(ViewIds.item_img);
        logoListViewHolder.selectFrame = inflate.findViewById(ViewIds.item_select);
        logoListViewHolder.actionButton = inflate.findViewById(ViewIds.item_action);
        logoListViewHolder.vipBadge = (ImageView) inflate.findViewById(ViewIds.item_vip);
        logoListViewHolder.outline = inflate.findViewById(ViewIds.item_outline);
        return logoListViewHolder;
    }

    /**
     * The old row is redrawn only if its position is in range, then the index becomes -1 so no row
     * matches it.
     */
    public final void clearSelection() {
        int current = this.selectedIndex;
        if (current >= 0 && current < this.items.size()) {
            notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = -1;
    }
}
