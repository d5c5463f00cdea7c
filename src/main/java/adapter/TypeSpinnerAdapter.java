/*
 * Backs the barcode-type drop-down. getCount takes the row count from textResIds, and getView
 * reuses or inflates item_type_list for each row. It then fills the row's icon, name and check
 * mark, and selectedIndex decides which single row shows the check.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutIds;
import app.ids.ViewIds;

/**
 * Rows of the barcode-type drop-down: one icon and one name per type, from the parallel arrays
 * imageResIds and textResIds. The row at selectedIndex shows its check mark.
 */
public class TypeSpinnerAdapter extends BaseAdapter {
    /**
     * Position of the checked row; a value outside 0..count-1 leaves every row unchecked.
     */
    public int selectedIndex = 0;
    public int[] textResIds = new int[0];
    public int[] imageResIds = new int[0];

    @Override
    public int getCount() {
        // The names array alone sets the count, so imageResIds may be shorter without an index
        // error in getView.
        return textResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return textResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_type_list, parent, false);
        }
        ImageView image = view.findViewById(ViewIds.input_type_img);
        TextView text = view.findViewById(ViewIds.input_type_text);
        View check = view.findViewById(ViewIds.input_type_check);
        // A row past the end of imageResIds keeps whatever icon its recycled view last had, or the
        // layout's own icon when freshly inflated.
        if (position < imageResIds.length) {
            image.setImageResource(imageResIds[position]);
        }
        text.setText(textResIds[position]);
        // INVISIBLE rather than GONE keeps the check mark's space in every row, so the row layout
        // does not shift when the selection moves.
        check.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
