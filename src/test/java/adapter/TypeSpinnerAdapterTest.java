package adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ids.DrawableIds;
import app.ids.StringIds;
import app.ids.ViewIds;

/**
 * The barcode-type drop-down shows one row per type, with the check mark on the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypeSpinnerAdapterTest {

    @Test
    public void rowsShowTheNameAndMarkTheSelectedType() {
        TypeSpinnerAdapter adapter = new TypeSpinnerAdapter();
        adapter.textResIds = new int[]{StringIds.type_ean_8, StringIds.type_ean_13, StringIds.type_code_128};
        adapter.imageResIds = new int[]{DrawableIds.ic_type_barcode, DrawableIds.ic_type_barcode, DrawableIds.ic_type_barcode};
        adapter.selectedIndex = 1;
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getCount());
        View row0 = adapter.getView(0, null, parent);
        View row1 = adapter.getView(1, null, parent);
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.type_ean_13),
                ((TextView) row1.findViewById(ViewIds.input_type_text)).getText().toString());
        assertEquals(View.VISIBLE, row1.findViewById(ViewIds.input_type_check).getVisibility());
        assertEquals(View.INVISIBLE, row0.findViewById(ViewIds.input_type_check).getVisibility());
    }
}
