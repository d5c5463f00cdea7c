/*
 * Holds a history row's checkbox, image, title, subtitle and badge views; the constructor only
 * passes the row view on, so each field starts null until assigned.
 */
package app.ui.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView image;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView badgeView;

    public HistoryViewHolder(View view) {
        super(view);
    }
}
