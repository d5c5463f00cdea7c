/*
 * Supplies the phone-number result screen's title, type icon, display text and four action
 * buttons. createButtons builds share, copy, add-contact and call buttons in the order of the two
 * parallel arrays. Button i is bound to a TelActionListener with code i. getDisplay returns the
 * decoded number with carriage returns removed and formatted by PhoneNumberUtils.
 */
package app.scan.result;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.client.result.ParsedResult;
import com.cyveria.qrcode.activity.ScanResultActivity;

import app.ids.DrawableIds;
import app.ids.DimenResources;
import app.ids.ColorResources;
import app.ids.StringIds;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class TelResultHandler extends ResultHandler {
    /**
     * The index of each label is also the action code TelActionListener runs for that button: 0
     * share, 1 copy, 2 add contact, 3 call.
     */
    public static final int[] buttonTextIds = {
            StringIds.scan_result_btn_share,
            StringIds.scan_result_btn_copy,
            StringIds.scan_result_btn_add_contact,
            StringIds.scan_result_btn_call
    };
    /**
     * Icons parallel to buttonTextIds; keep both arrays the same length and order.
     */
    public static final int[] buttonIconIds = {
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_add_contact,
            DrawableIds.ic_btn_call
    };

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        // Sizes shared by every button, read as whole-pixel offsets.
        int button_width = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int button_height = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int button_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int button_icon_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int button_text_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int button_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);
        ArrayList<ViewGroup> views = new ArrayList<ViewGroup>();
        // getButtonView adds each new button to views, so the returned list keeps the array order.
        View button_r1_c1 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[0], buttonTextIds[0], views);
        View button_r1_c2 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[1], buttonTextIds[1], views);
        View button_r1_c3 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[2], buttonTextIds[2], views);
        View button_r1_c4 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[3], buttonTextIds[3], views);
        button_r1_c1.setOnClickListener(new TelActionListener(this, 0));
        button_r1_c2.setOnClickListener(new TelActionListener(this, 1));
        button_r1_c3.setOnClickListener(new TelActionListener(this, 2));
        // Code 3 reaches the default branch of TelActionListener, which opens the dialer.
        button_r1_c4.setOnClickListener(new TelActionListener(this, 3));
        return views;
    }

    @Override
    public final String getDisplay() {
        // Carriage returns are stripped before formatting so they do not reach PhoneNumberUtils;
        // this formatted text is for display, while share and copy in TelActionListener use the
        // raw number.
        return PhoneNumberUtils.formatNumber(result.getDisplayResult().replace("\r", ""));
    }

    @Override
    public final int getTitleRes() {
        return StringIds.scan_result_tel;
    }

    @Override
    public final int getIconRes() {
        return DrawableIds.ic_type_tel;
    }

    public TelResultHandler(final Activity activity, final ParsedResult result) {
        super(activity, result);

    }
}
