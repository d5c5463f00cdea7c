/*
 * Holds a template tile's views: the GIF, the four holder views placed around it, the cover image,
 * the VIP badge and a selection view.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView gifImage;
    public View startHolder;
    public View endHolder;
    public View topHolder;
    public View bottomHolder;
    public ImageView image;
    public ImageView vipBadge;
    public View selectBox;

    public TemplateViewHolder2(View view) {
        super(view);
    }
}
