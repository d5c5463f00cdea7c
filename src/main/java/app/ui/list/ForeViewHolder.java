/*
 * Holds the image, outline, add-action, check and vip views of one foreground tile, looked up once
 * by CodeForeAdapter.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ForeViewHolder extends RecyclerView.ViewHolder {
    public View actionView;
    public ImageView image;
    public View outlineView;
    public View selectView;
    public View vipView;

    public ForeViewHolder(View view) {
        super(view);
    }
}
