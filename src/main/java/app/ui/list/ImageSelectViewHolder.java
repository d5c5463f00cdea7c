/*
 * Holds an image view, a selection frame view and a VIP badge view for one list row; each field
 * stays null until assigned.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageSelectViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View selectFrame;
    public View vipBadge;

    public ImageSelectViewHolder(View view) {
        super(view);
    }
}
