/*
 * Caches the outer item view, card container, title and description views of one subscription row,
 * assigned by SubscriptionAdapter.onCreateViewHolder.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup card;
    public TextView description;
    public View item;
    public TextView title;

    public SubscriptionViewHolder(View view) {
        super(view);
    }
}
