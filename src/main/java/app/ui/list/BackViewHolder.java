/*
 * Holds the views of one background option tile, which CodeBackAdapter looks up once in
 * onCreateViewHolder and toggles on each bind.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class BackViewHolder extends RecyclerView.ViewHolder {
    public View actionView;
    public ImageView image;
    public View outlineView;
    public View selectView;
    public View vipView;

    public BackViewHolder(View view) {
        super(view);
    }
}
