/*
 * Holds eleven views of one screen as final public fields, so callers reach them without repeated
 * lookups. Nothing is found here: the constructor only stores the references it is given, with no
 * null or type checks, so a view missing from the layout shows up later as a null field.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.cyveria.qrcode.view.RippleTransitionView;
import com.cyveria.qrcode.view.ToolbarView;
import com.cyveria.qrcode.view.photoview.PhotoView;

/**
 * View binding of layout activity_create_result (EditResultActivity, which looks the views up
 * itself and hands them in).
 */
public final class EditShowBinding {
    public final View navbarHolder;
    public final PhotoView photoView;
    public final RippleTransitionView photoViewLayout;
    public final View statusbarHolder;
    public final View statusbarHolder2;
    public final ToolbarView toolbar;
    public final CardView viewcodeAdCard;
    public final LinearLayout viewcodeAddBtn;
    public final LinearLayout viewcodeBtn;
    public final ImageView viewcodeImgContent;
    public final LinearLayout viewcodeShareBtn;

    /**
     * Parameters follow the field order, which is alphabetical. The three LinearLayout parameters
     * sit side by side, so passing two of them in swapped order still compiles and silently swaps
     * those fields.
     */
    public EditShowBinding(View navbarHolder, PhotoView photoView, RippleTransitionView photoViewLayout,
                           View statusbarHolder, View statusbarHolder2, ToolbarView toolbar,
                           CardView viewcodeAdCard, LinearLayout viewcodeAddBtn, LinearLayout viewcodeBtn,
                           ImageView viewcodeImgContent, LinearLayout viewcodeShareBtn) {
        this.navbarHolder = navbarHolder;
        this.photoView = photoView;
        this.photoViewLayout = photoViewLayout;
        this.statusbarHolder = statusbarHolder;
        this.statusbarHolder2 = statusbarHolder2;
        this.toolbar = toolbar;
        this.viewcodeAdCard = viewcodeAdCard;
        this.viewcodeAddBtn = viewcodeAddBtn;
        this.viewcodeBtn = viewcodeBtn;
        this.viewcodeImgContent = viewcodeImgContent;
        this.viewcodeShareBtn = viewcodeShareBtn;
    }
}
