/*
 * Presents a scanned URI and recognises which app or brand it points to. URI_TYPE.of classifies
 * the URI once, in the constructor, by scheme prefix or host suffix. The resulting uriType then
 * chooses the icon, the title, the saved type index and the open button's icon. createButtons
 * builds share, copy and open buttons wired to UriActionListener modes 0 to 2. createContentViews
 * shows the URI as underlined, clickable text that opens it through mode 3, with an empty subtitle
 * line that ResultTextHelper fills in.
 */
package app.scan.result;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.cyveria.qrcode.activity.ScanResultActivity;
import java.util.Locale;

import helper.ResultTextHelper;
import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.StringIds;

import java.util.ArrayList;

public final class UriResultHandler extends ResultHandler {
    /**
     * Only the share and copy buttons use these arrays. The third button takes its icon from
     * typeIconIds and always uses the fixed open label.
     */
    public static final int[] labelIds = new int[]{StringIds.scan_result_btn_share, StringIds.scan_result_btn_copy};
    public static final int[] iconIds = new int[]{DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy};
    /**
     * One icon per URI_TYPE constant, in declaration order, 12 of each. createButtons indexes this
     * by ordinal, so a new constant needs a matching entry here or that lookup throws
     * ArrayIndexOutOfBoundsException. The plain URI type uses the connect icon.
     */
    public static final int[] typeIconIds = new int[]{
            DrawableIds.ic_btn_connect, DrawableIds.ic_btn_open_instagram, DrawableIds.ic_btn_open_youtube,
            DrawableIds.ic_btn_open_facebook, DrawableIds.ic_btn_open_spotify, DrawableIds.ic_btn_open_viber,
            DrawableIds.ic_btn_open_paypal, DrawableIds.ic_btn_open_twitter, DrawableIds.ic_btn_open_whatsapp,
            DrawableIds.ic_type_line, DrawableIds.ic_type_linkedin, DrawableIds.ic_type_tiktok
    };
    /**
     * The brand or app the URI belongs to; its ordinal indexes typeIconIds and is saved with the
     * history entry, so the order is fixed.
     */
    public enum URI_TYPE {
        URI, INSTAGRAM, YOUTUBE, FACEBOOK, SPOTIFY, VIBER, PAYPAL, TWITTER, WHATSAPP, LINE, LINKEDIN, TIKTOK;

        /** The type of a scanned URI, by its scheme or host; URI when none matches. */
        public static URI_TYPE of(String uri) {
            // Trimming and lower-casing with Locale.ROOT make every check case-insensitive and
            // independent of the device's language settings.
            String u = uri.trim().toLowerCase(Locale.ROOT);
            // Strips a leading scheme followed by //. Schemes without //, such as spotify:track:x,
            // stay whole here and are caught by the startsWith tests.
            String host = u.replaceFirst("^[a-z][a-z0-9+.-]*://", "");
            int end = host.indexOf('/');
            host = (end >= 0 ? host.substring(0, end) : host).replaceFirst("^www\\.", "");
            // Checks run in this order and the first match wins. endsWith also accepts subdomains,
            // so m.facebook.com gives FACEBOOK.
            if (u.startsWith("instagram:") || host.endsWith("instagram.com")) return INSTAGRAM;
            if (u.startsWith("vnd.youtube:") || host.endsWith("youtube.com") || host.equals("youtu.be")) return YOUTUBE;
            if (u.startsWith("fb:") || host.endsWith("facebook.com") || host.equals("fb.me")) return FACEBOOK;
            if (u.startsWith("spotify:") || host.endsWith("spotify.com")) return SPOTIFY;
            if (u.startsWith("viber:") || host.endsWith("viber.com")) return VIBER;
            if (host.endsWith("paypal.com") || host.equals("paypal.me")) return PAYPAL;
            if (u.startsWith("twitter:") || host.endsWith("twitter.com") || host.equals("x.com")) return TWITTER;
            if (u.startsWith("whatsapp:") || host.endsWith("whatsapp.com") || host.equals("wa.me")) return WHATSAPP;
            if (u.startsWith("line:") || host.endsWith("line.me")) return LINE;
            if (u.startsWith("linkedin:") || host.endsWith("linkedin.com")) return LINKEDIN;
            if (host.endsWith("tiktok.com")) return TIKTOK;
            // Anything that matches no rule, including a blank string, is the generic URI type.
            return URI;
        }
    }

    /**
     * Set once in the constructor. The icon, title, type index and open button icon are all
     * derived from it.
     */
    public final URI_TYPE uriType;

    @Override
    public final int getTypeIndex() {
        return uriType.ordinal();
    }

    @Override
    public final int getIconRes() {
        // Cases follow the enum's declaration order, so reordering constants changes these
        // mappings. Ordinal 2, for example, yields the YouTube icon. Default falls back to the URL
        // icon.
        switch (uriType.ordinal()) {
            case 0: return DrawableIds.ic_type_url;
            case 1: return DrawableIds.ic_type_instagram;
            case 2: return DrawableIds.ic_type_youtube;
            case 3: return DrawableIds.ic_type_facebook;
            case 4: return DrawableIds.ic_type_spotify;
            case 5: return DrawableIds.ic_type_viber;
            case 6: return DrawableIds.ic_type_paypal;
            case 7: return DrawableIds.ic_type_twitter;
            case 8: return DrawableIds.ic_type_whatsapp;
            case 9: return DrawableIds.ic_type_line;
            case 10: return DrawableIds.ic_type_linkedin;
            case 11: return DrawableIds.ic_type_tiktok;
            default: return DrawableIds.ic_type_url;
        }
    }

    @Override
    public final int getTitleRes() {
        // Same ordinal order as getIconRes. Any unmatched value gets the generic URL title.
        switch (uriType.ordinal()) {
            case 0: return StringIds.scan_result_url;
            case 1: return StringIds.scan_result_instagram;
            case 2: return StringIds.scan_result_youtube;
            case 3: return StringIds.scan_result_facebook;
            case 4: return StringIds.scan_result_spotify;
            case 5: return StringIds.scan_result_viber;
            case 6: return StringIds.scan_result_paypal;
            case 7: return StringIds.scan_result_twitter;
            case 8: return StringIds.scan_result_whatsapp;
            case 9: return StringIds.scan_result_line;
            case 10: return StringIds.scan_result_linkedin;
            case 11: return StringIds.scan_result_tiktok;
            default: return StringIds.scan_result_url;
        }
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int textSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int marginLeft = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int paddingTop = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int textColor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);

        ArrayList<ViewGroup> views = new ArrayList<>();
        View shareBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[0], labelIds[0], views);
        View copyBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[1], labelIds[1], views);
        // The open button's icon follows the detected type: a YOUTUBE URI, ordinal 2, gets
        // ic_btn_open_youtube, while ordinal 0 gets the connect icon.
        View openBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, typeIconIds[uriType.ordinal()], StringIds.scan_result_btn_open, views);

        // These modes must match UriActionListener's switch: 0 shares, 1 copies, 2 opens.
        shareBtn.setOnClickListener(new UriActionListener(this, 0));
        copyBtn.setOnClickListener(new UriActionListener(this, 1));
        openBtn.setOnClickListener(new UriActionListener(this, 2));
        return views;
    }

    @Override
    public final ArrayList createContentViews(ScanResultActivity activity) {
        int contentTextSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_size);
        int contentPadding = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding);
        int contentPaddingBottom = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding_bottom);
        int primaryTextColor = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black_v3);
        int secondaryTextSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_subtext_size);
        int secondaryTextColor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);

        ArrayList<TextView> views = new ArrayList<>();
        // Carriage returns are dropped so CRLF line endings inside the scanned URI don't show. The
        // underline then covers the whole cleaned string, from 0 to its length.
        String uri = ((URIParsedResult) result).getURI().replace("\r", "");
        SpannableString contentText = new SpannableString(uri);
        contentText.setSpan(new UnderlineSpan(), 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View titleTextView = ResultHandler.getTextView(activity, contentTextSize, contentPadding, contentPaddingBottom, primaryTextColor, contentText, views);
        // The content text is made focusable and clickable and takes focus. Mode 3 sends clicks on
        // it to openUri through the listener's default branch.
        titleTextView.setFocusable(true);
        titleTextView.setClickable(true);
        titleTextView.requestFocus();
        titleTextView.setOnClickListener(new UriActionListener(this, 3));

        // Starts empty and is filled afterwards by ResultTextHelper.setupActions. END ellipsizing cuts
        // long text at its end.
        TextView subtitleTextView = ResultHandler.getTextView(activity, secondaryTextSize, 0, secondaryTextColor, new SpannableString(""), views);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView.setOnClickListener(null);
        ResultTextHelper.setupActions(subtitleTextView, result, activity);
        return views;
    }

    public UriResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
        // result must be a URIParsedResult, or this cast throws. The type is computed here once
        // and never recomputed.
        uriType = URI_TYPE.of(((URIParsedResult) result).getURI());
    }
}
