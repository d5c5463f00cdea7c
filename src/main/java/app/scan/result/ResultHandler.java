/*
 * Shared by every result type. Subclasses supply the icon, title and buttons, while the base
 * renders the display text as one selectable row and gives buttons their intent helpers. Each
 * helper builds an Intent and sends it through startIntent, which catches
 * ActivityNotFoundException, so a missing app leaves the screen as it is. The static maybeAppend
 * and maybeAppendPrefix build labelled text. getTextView and getButtonView create views in code
 * and also add them to the caller's list.
 */
package app.scan.result;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyveria.qrcode.activity.ScanResultActivity;
import com.cyveria.qrcode.activity.ScanWebActivity;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

import app.ids.ColorResources;
import app.ids.DimenResources;

/**
 * Base of the per-type result handlers: the scan result screen asks it for the type's title and
 * icon, the content rows and the action buttons; the buttons' listeners use its actions (share,
 * web search, open a URI, send an SMS, add a contact, ...).
 */
public abstract class ResultHandler {
    /**
     * Starts every intent and serves as the context for the views built here.
     */
    public final Activity activity;
    /**
     * Callers cast it to the concrete type, for example ISBNParsedResult for books.
     */
    public final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public abstract ArrayList createButtons(ScanResultActivity activity);

    /** Sub-type saved with a history entry (the URI kind); 0 for the other types. */
    public int getTypeIndex() {
        return 0;
    }

    /** The result as text: shown, copied, shared and saved to history. */
    public CharSequence getDisplay() {
        // Dropping carriage returns turns CRLF line ends into single breaks: "a\r\nb" becomes
        // "a\nb".
        return result.getDisplayResult().replace("\r", "");
    }

    /** One row with the display text. */
    public ArrayList createContentViews(ScanResultActivity activity) {
        // Sizes are read in pixels and later applied with COMPLEX_UNIT_PX, so density scaling
        // happens once and is not applied twice.
        int textSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_size);
        int padding = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding);
        int color = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black_v3);
        ArrayList<TextView> views = new ArrayList<>();
        // padding is used as top padding only; the shorter getTextView leaves the bottom padding
        // at 0.
        getTextView(activity, textSize, padding, color, getDisplay(), views);
        return views;
    }

    public static void shareContent(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with no title lets the user pick the target app each time, even when one is
        // set as default.
        startIntent(activity, Intent.createChooser(intent, null));
    }

    /** A Google search for the text, in the in-app browser. */
    public final void searchWeb(String query) {
        Intent intent = new Intent(activity, ScanWebActivity.class);
        // ScanWebActivity receives the raw, unencoded query in the "query" extra.
        intent.putExtra("query", query);
        startIntent(intent);
    }

    public final void openUri(String uri) {
        // A scheme-less address ("www.example.com") is opened as http.
        if (!uri.contains("://") && !uri.contains(":")) {
            uri = "http://" + uri;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // CATEGORY_BROWSABLE limits handlers to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startIntent(intent);
    }

    public final void sendSms(String number, String body) {
        // smsto: with the number opens a conversation with that recipient; the text travels in the
        // sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        // Asks the messaging app to return to this app once the message is sent.
        intent.putExtra("compose_mode", true);
        startIntent(intent);
    }

    public final void searchAmazon(String code) {
        // Uri.encode escapes the code, so spaces or an ampersand in it stay inside the k
        // parameter.
        openUri("https://www.amazon.com/s?k=" + Uri.encode(code));
    }

    public final void searchEbay(String code) {
        openUri("https://www.ebay.com/sch/i.html?_nkw=" + Uri.encode(code));
    }

    /**
     * Opens the contacts app's insert screen with the given fields; null entries are left out.
     */
    public final void addContact(String[] names, String[] nicknames, String pronunciation, String[] phoneNumbers,
                                 String[] phoneTypes, String[] emails, String[] emailTypes, String note,
                                 String instantMessenger, String address, String addressType, String org,
                                 String title, String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // Only the first entry of names is sent as the contact's name.
        putExtra(intent, ContactsContract.Intents.Insert.NAME, names != null && names.length > 0 ? names[0] : null);
        putExtra(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
        String[] phoneKeys = {ContactsContract.Intents.Insert.PHONE, ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE};
        if (phoneNumbers != null) {
            // Up to three numbers fill the primary, secondary and tertiary phone slots; a fourth
            // and later numbers are dropped.
            for (int i = 0; i < Math.min(phoneNumbers.length, phoneKeys.length); i++) {
                putExtra(intent, phoneKeys[i], phoneNumbers[i]);
            }
        }
        String[] emailKeys = {ContactsContract.Intents.Insert.EMAIL, ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                ContactsContract.Intents.Insert.TERTIARY_EMAIL};
        if (emails != null) {
            // Same three-slot limit as the phone numbers, applied to e-mail addresses.
            for (int i = 0; i < Math.min(emails.length, emailKeys.length); i++) {
                putExtra(intent, emailKeys[i], emails[i]);
            }
        }
        // URLs, birthday and note share the one notes field. zxing's maybeAppend skips null or
        // empty values and puts a newline between entries, so one URL and a birthday give
        // "url\nbirthday".
        StringBuilder notes = new StringBuilder();
        if (urls != null) {
            for (String url : urls) {
                ParsedResult.maybeAppend(url, notes);
            }
        }
        ParsedResult.maybeAppend(birthday, notes);
        ParsedResult.maybeAppend(note, notes);
        // An empty builder sends null, so putExtra adds no notes extra at all.
        putExtra(intent, ContactsContract.Intents.Insert.NOTES, notes.length() > 0 ? notes.toString() : null);
        putExtra(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        putExtra(intent, ContactsContract.Intents.Insert.POSTAL, address);
        putExtra(intent, ContactsContract.Intents.Insert.COMPANY, org);
        putExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, title);
        startIntent(intent);
    }

    private static void putExtra(Intent intent, String key, String value) {
        // Null or empty values add no extra, so the contacts screen leaves those fields blank
        // instead of showing empty text.
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    public final void startIntent(Intent intent) {
        startIntent(activity, intent);
    }

    public static void startIntent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the action: nothing happens.
            android.util.Log.w("ResultHandler", "Nothing can handle " + intent);
        }
    }

    /** "label" over "value", the label in labelColor and the value in valueColor. */
    public static SpannableString maybeAppend(String label, String value, int labelColor, int valueColor) {
        // A null value becomes an empty second line. label must be non-null, since its length
        // bounds both spans: "Tel" with "123" gives "Tel\n123", with the label colour on 0..3 and
        // the value colour on 3..7, newline included.
        String text = label + "\n" + (value == null ? "" : value);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(labelColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(valueColor), label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** As above with several values, one a line. */
    public static SpannableString maybeAppend(String label, String[] values, int labelColor, int valueColor) {
        // The values are joined with newlines into one value, so each sits on its own line under
        // the label; a null array gives an empty value line.
        return maybeAppend(label, values == null ? null : TextUtils.join("\n", values), labelColor, valueColor);
    }

    /** "label: value", or null when there is no value (zxing's maybeAppend then skips it). */
    public static String maybeAppendPrefix(String label, String value) {
        // ("Tel", "123") gives "Tel: 123"; ("Tel", "") and ("Tel", null) give null.
        return TextUtils.isEmpty(value) ? null : label + ": " + value;
    }

    public static String maybeAppendPrefix(String label, String[] values) {
        // Joins with ", " before prefixing: ("Tel", ["1", "2"]) gives "Tel: 1, 2"; a null or empty
        // array gives null.
        return values == null || values.length == 0 ? null : maybeAppendPrefix(label, TextUtils.join(", ", values));
    }

    /** A content row; added to views and returned. */
    public static TextView getTextView(Activity activity, int textSizePx, int paddingTop, int color, CharSequence text,
                                       ArrayList views) {
        return getTextView(activity, textSizePx, paddingTop, 0, color, text, views);
    }

    public static TextView getTextView(Activity activity, int textSizePx, int paddingTop, int paddingBottom, int color,
                                       CharSequence text, ArrayList views) {
        TextView view = new TextView(activity);
        // Full width and as tall as its text, suited to a vertical list of rows.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        view.setPadding(0, paddingTop, 0, paddingBottom);
        view.setTextColor(color);
        // Selectable text lets the user copy part of a row with a long press.
        view.setTextIsSelectable(true);
        view.setText(text);
        views.add(view);
        return view;
    }

    /**
     * An action button: the icon (iconSize square) over its label. Added to views and returned.
     */
    public static ViewGroup getButtonView(Activity activity, int width, int iconSize, int textSizePx, int marginLeft,
                                          int paddingTop, int color, int iconRes, int labelRes, ArrayList views) {
        LinearLayout button = new LinearLayout(activity);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        // The caller fixes the button's width; marginLeft is the only margin set.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        button.setLayoutParams(params);
        // Clickable so the whole column, icon and label together, takes the touch; the caller
        // attaches the listener.
        button.setClickable(true);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        // The icon is a square of iconSize pixels, placed above the label.
        button.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView label = new TextView(activity);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        label.setTextColor(color);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, paddingTop, 0, 0);
        label.setTypeface(Typeface.DEFAULT);
        label.setText(labelRes);
        button.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Like getTextView, the button is added to the caller's list as well as returned.
        views.add(button);
        return button;
    }
}
