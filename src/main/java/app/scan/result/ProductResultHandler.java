/*
 * Builds the result screen for a retail product barcode and supplies the product-code lookup that
 * BookActionListener uses for its searches. createContentViews shows the decoded text above an
 * empty one-line subtext view that ResultTextHelper configures. createButtons makes six buttons,
 * each taking its label and icon from the same index of the two arrays, and wires each one to a
 * BookActionListener holding this handler and an action code. extractCode turns the parsed result
 * into the string sent to the web, Google products, eBay and Amazon searches, or null when there
 * is nothing to search.
 */
package app.scan.result;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.cyveria.qrcode.activity.ScanResultActivity;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.StringIds;
import androidx.core.content.ContextCompat;

import helper.ResultTextHelper;

import java.util.ArrayList;

public final class ProductResultHandler extends ResultHandler {
    /**
     * Label per button position; the fourth entry is the product search, unlike the book
     * handler's.
     */
    public static final int[] buttonTextIds = {
            StringIds.scan_result_btn_share,
            StringIds.scan_result_btn_copy,
            StringIds.scan_result_btn_search_web,
            StringIds.scan_result_btn_search_product,
            StringIds.scan_result_btn_search_amazon,
            StringIds.scan_result_btn_search_ebay
    };
    /**
     * Icon per button position, read at the same index as buttonTextIds.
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
        // All sizes are read as whole-pixel offsets from dimension resources.
        int mainresult_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_size);
        int mainresult_textpadding = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding);
        int mainresult_textpadding_bottom = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding_bottom);
        int mainresult_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black_v3);
        int mainresult_subtextsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_subtext_size);
        int subresult_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);

        ArrayList<TextView> views = new ArrayList<TextView>();

        ParsedResult result = this.result;
        // Carriage returns are stripped so CRLF text shows one line break per line end.
        String text = result.getDisplayResult().replace("\r", "");
        SpannableString mainresult_textcontent = new SpannableString(text);
        SpannableString mainresult_subtextcontent = new SpannableString("");
        // The views list is passed to each getTextView call and returned, so the main text view
        // comes before the subtext view.
        ResultHandler.getTextView(activity, mainresult_textsize, mainresult_textpadding, mainresult_textpadding_bottom, mainresult_textcolor, mainresult_textcontent, views);
        // This overload takes a single padding of 0 and returns the view for the single-line setup
        // that follows.
        TextView subresult_wordview = ResultHandler.getTextView(activity, mainresult_subtextsize, 0, subresult_textcolor, mainresult_subtextcontent, views);
        subresult_wordview.setMaxLines(1);
        subresult_wordview.setEllipsize(TextUtils.TruncateAt.END);
        // The listener is cleared before ResultTextHelper.setupActions so that any listener the
        // helper sets is the one that remains.
        subresult_wordview.setOnClickListener(null);
        ResultTextHelper.setupActions(subresult_wordview, result, activity);
        return views;
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        int button_width = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int button_height = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int button_textsize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int button_icon_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int button_text_padding = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int button_textcolor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);
        ArrayList<ViewGroup> views = new ArrayList<ViewGroup>();
        // Buttons enter views in the order they are built, matching indices 0 to 5 of both arrays.
        View button_r1_c1 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[0], buttonTextIds[0], views);
        View button_r1_c2 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[1], buttonTextIds[1], views);
        View button_r1_c3 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[2], buttonTextIds[2], views);
        View button_r1_c4 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[3], buttonTextIds[3], views);
        View button_r1_c5 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[4], buttonTextIds[4], views);
        View button_r1_c6 = ResultHandler.getButtonView(activity, button_width, button_height, button_textsize, button_icon_padding, button_text_padding, button_textcolor, buttonIconIds[5], buttonTextIds[5], views);
        // Codes 0 to 3 give share, copy, web search and the Google products page, lining up with
        // the first four labels.
        button_r1_c1.setOnClickListener(new BookActionListener(this, 0));
        button_r1_c2.setOnClickListener(new BookActionListener(this, 1));
        button_r1_c3.setOnClickListener(new BookActionListener(this, 2));
        button_r1_c4.setOnClickListener(new BookActionListener(this, 3));
        // the sixth button takes action 4, the fifth action 5
        button_r1_c6.setOnClickListener(new BookActionListener(this, 4));
        button_r1_c5.setOnClickListener(new BookActionListener(this, 5));
        return views;
    }

    /**
     * Returns the code to search for, or null for any other result type; each search branch in
     * BookActionListener checks for null and then does nothing.
     */
    public static String extractCode(ParsedResult result) {
        if (result instanceof ProductParsedResult) {
            // A plain product result gives its normalized product ID rather than the text as
            // scanned.
            return ((ProductParsedResult) result).getNormalizedProductID();
        } else if (result instanceof ExpandedProductParsedResult) {
            // An expanded product result has no single ID here, so its whole raw text becomes the
            // search string.
            return ((ExpandedProductParsedResult) result).getRawText();
        }
        return null;
    }

    @Override
    public final int getTitleRes() {
        return StringIds.scan_result_product;
    }

    @Override
    public final int getIconRes() {
        return DrawableIds.ic_type_product;
    }

    public ProductResultHandler(final Activity activity, final ParsedResult result) {
        super(activity, result);
    }
}
