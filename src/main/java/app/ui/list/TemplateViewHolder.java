/*
 * Caches a template card's cover image, GIF image with its four surrounding holder views, VIP
 * badge, selection frame and id label.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateViewHolder extends RecyclerView.ViewHolder {
    public ImageView gifImage;
    public View gifHolderEnd;
    public View gifHolderBottom;
    public View gifHolderStart;
    public View gifHolderTop;
    public ImageView image;
    public View selectFrame;
    public TextView showId;
    public ImageView vipBadge;

    public TemplateViewHolder(View view) {
        super(view);
    }
}
