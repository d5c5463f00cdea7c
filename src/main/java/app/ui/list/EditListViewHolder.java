/*
 * Caches an edit-list row's image, selection frame and VIP badge views, assigned by
 * EditListAdapter.onCreateViewHolder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class EditListViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View selectFrame;
    public View vipBadge;

    public EditListViewHolder(View view) {
        super(view);
    }
}
