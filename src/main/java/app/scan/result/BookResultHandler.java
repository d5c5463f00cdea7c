/*
 * Builds the result screen for a book scan: a main text view with the decoded text, a one-line
 * subtext view, and six labeled buttons. Each button's tap goes to a BookButtonListener holding
 * this handler and an action code. The two static arrays are read in parallel, index i giving both
 * the label and the icon of button i. getTitleRes and getIconRes supply the screen's heading and
 * type icon, and the constructor passes the activity and parsed result up to ResultHandler.
 */
package app.scan.result;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.cyveria.qrcode.activity.ScanResultActivity;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.StringIds;
import androidx.core.content.ContextCompat;

import helper.ResultTextHelper;

import java.util.ArrayList;

public final class BookResultHandler extends ResultHandler {
    /**
     * Labels by button position; keep the same length and order as buttonIconIds, because
     * createButtons reads both arrays at the same index for indices 0 through 5.
     */
    public static final int[] buttonTextIds = {
            StringIds.scan_result_btn_share,
            StringIds.scan_result_btn_copy,
            StringIds.scan_result_btn_search_web,
            StringIds.scan_result_btn_search_book,
            StringIds.scan_result_btn_search_amazon,
            StringIds.scan_result_btn_search_ebay
    };
    /**
     * Icons by button position, parallel to buttonTextIds.
     */
    public static final int[] buttonIconIds = {
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_search_web,
            DrawableIds.ic_btn_search_book,
            DrawableIds.ic_btn_amazon,
            DrawableIds.ic_btn_ebay
    };

    @Override
    public final ArrayList createContentViews(ScanResultActivity activity) {
        // Pixel offsets drop any fractional pixel, so each size here is a whole int.
        int mainresult_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_size);
        int mainresult_textpadding = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding);
        int mainresult_textpadding_bottom = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding_bottom);
        int mainresult_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black_v3);
        int mainresult_subtextsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_subtext_size);
        int subresult_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);

        ArrayList<TextView> views = new ArrayList<TextView>();

        ParsedResult result = this.result;
        // Removing carriage returns makes CRLF line ends show as single line breaks instead of
        // leaving a stray character.
        String text = result.getDisplayResult().replace("\r", "");
        SpannableString mainresult_textcontent = new SpannableString(text);
        SpannableString mainresult_subtextcontent = new SpannableString("");
        // The seven-argument overload also sets a bottom padding for the main text; the views list
        // is handed to each getTextView call and returned as the content.
        ResultHandler.getTextView(activity, mainresult_textsize, mainresult_textpadding, mainresult_textpadding_bottom, mainresult_textcolor, mainresult_textcontent, views);
        // The shorter overload gives the subtext view one padding value of 0 and the secondary
        // color, and returns the view so it can be configured further.
        TextView subresult_wordview = ResultHandler.getTextView(activity, mainresult_subtextsize, 0, subresult_textcolor, mainresult_subtextcontent, views);
        // One line only, with overflow cut off by a trailing ellipsis.
        subresult_wordview.setMaxLines(1);
        subresult_wordview.setEllipsize(TextUtils.TruncateAt.END);
        // Clearing any listener before setupActions runs means only what the helper attaches, if
        // anything, stays on the view.
        subresult_wordview.setOnClickListener(null);
        ResultTextHelper.setupActions(subresult_wordview, result, activity);
        return views;
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        // Fixed button size, text size and paddings come from dimension resources and are shared
        // by all six buttons.
        int button_width = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int button_height = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int button_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int button_icon_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int button_text_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int button_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);
        ArrayList<ViewGroup> views = new ArrayList<ViewGroup>();
        // Each getButtonView call receives views, so the list returned holds the buttons in
        // creation order, which is also their array index.
        View button_r1_c1 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[0], buttonTextIds[0], views);
        View button_r1_c2 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[1], buttonTextIds[1], views);
        View button_r1_c3 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[2], buttonTextIds[2], views);
        View button_r1_c4 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[3], buttonTextIds[3], views);
        View button_r1_c5 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[4], buttonTextIds[4], views);
        View button_r1_c6 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[5], buttonTextIds[5], views);
        // Codes 0 through 3 follow the button positions one to one.
        button_r1_c1.setOnClickListener(new BookButtonListener(this, 0));
        button_r1_c2.setOnClickListener(new BookButtonListener(this, 1));
        button_r1_c3.setOnClickListener(new BookButtonListener(this, 2));
        button_r1_c4.setOnClickListener(new BookButtonListener(this, 3));
        // the sixth button takes action 4, the fifth action 5
        button_r1_c6.setOnClickListener(new BookButtonListener(this, 4));
        button_r1_c5.setOnClickListener(new BookButtonListener(this, 5));
        return views;
    }

    @Override
    public final int getTitleRes() {
        return StringIds.scan_result_book;
    }

    @Override
    public final int getIconRes() {
        return DrawableIds.ic_type_book;
    }

    public BookResultHandler(final Activity activity, final ParsedResult result) {
        super(activity, result);
    }
}
