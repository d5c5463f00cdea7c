/*
 * Caches a logo row's image, action tile, outline, selection frame and VIP badge views, assigned
 * by LogoListAdapter.onCreateViewHolder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoListViewHolder extends RecyclerView.ViewHolder {
    public View actionButton;
    public ImageView image;
    public View outline;
    public View selectFrame;
    public ImageView vipBadge;

    public LogoListViewHolder(View view) {
        super(view);
    }
}
