/*
 * Holds the row views that CreateHistoryAdapter looks up once when it inflates a history item, so
 * later binds reuse them.
 */
package app.ui.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CreateHistoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView info;
    public ImageView more;
    public CheckBox checkBox;

    public CreateHistoryViewHolder(View view) {
        super(view);
    }
}
