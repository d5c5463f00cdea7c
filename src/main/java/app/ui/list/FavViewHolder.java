/*
 * Holds the cover image and selection checkbox of one favourite card, filled in by
 * FavTemplateAdapter.onCreateViewHolder.
 */
package app.ui.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class FavViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView image;

    public FavViewHolder(View view) {
        super(view);
    }
}
