/*
 * Groups a list row's root view, an image, a text and a more icon.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    public View view;
    public ImageView imageView;
    public TextView textView;
    public ImageView moreView;
}
