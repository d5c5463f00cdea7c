/*
 * Presents a scanned Wi-Fi network in four fields: SSID, security, password and hidden.
 * createContentViews renders each field as a styled row built with ResultHandler.maybeAppend.
 * getDisplay builds the same fields, in the same order, as one plain string, and the listeners
 * share or copy that string. createButtons builds share, copy, an optional copy-password button
 * and connect, and wires them to WifiActionListener. Every method casts result to
 * WifiParsedResult, so only Wi-Fi results may be passed in.
 */
package app.scan.result;

import android.app.Activity;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.ScanResultActivity;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.StringIds;

import java.util.ArrayList;

public final class WifiResultHandler extends ResultHandler {
    /**
     * Parallel to iconIds. Entry 2 is used only when the network has a password, and entry 3 is
     * always used.
     */
    public static final int[] labelIds = new int[]{
            StringIds.scan_result_btn_share, StringIds.scan_result_btn_copy,
            StringIds.scan_result_btn_copy_password, StringIds.scan_result_btn_connect
    };
    public static final int[] iconIds = new int[]{
            DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_copy_password, DrawableIds.ic_btn_connect
    };

    @Override
    public final int getIconRes() {
        return DrawableIds.ic_type_wifi;
    }

    @Override
    public final int getTitleRes() {
        return StringIds.scan_result_wifi;
    }

    @Override
    public final ArrayList createContentViews(ScanResultActivity activity) {
        // Pixel sizes and colours are resolved once and shared by all four rows.
        int textSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_size);
        int paddingTop = activity.getResources().getDimensionPixelOffset(DimenResources.result_content_text_padding);
        int primaryTextColor = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black_v3);
        int secondaryTextColor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);

        // Rows appear in the order SSID, security, password, hidden. getDisplay() builds its text in
        // the same order.
        WifiParsedResult wifi = (WifiParsedResult) result;
        String ssidLabel = activity.getResources().getString(StringIds.scan_result_wifi_ssid);
        String passwordLabel = activity.getResources().getString(StringIds.scan_result_wifi_password);
        String securityLabel = activity.getResources().getString(StringIds.scan_result_wifi_security);
        String hiddenLabel = activity.getResources().getString(StringIds.scan_result_wifi_hidden);
        String yesText = activity.getResources().getString(StringIds.scan_result_yes);
        String noText = activity.getResources().getString(StringIds.scan_result_no);

        SpannableString ssidSpan = ResultHandler.maybeAppend(ssidLabel, wifi.getSsid(), primaryTextColor, secondaryTextColor);
        SpannableString securitySpan = ResultHandler.maybeAppend(securityLabel, wifi.getNetworkEncryption(), primaryTextColor, secondaryTextColor);
        SpannableString passwordSpan = ResultHandler.maybeAppend(passwordLabel, wifi.getPassword(), primaryTextColor, secondaryTextColor);
        // The hidden row always has a value, the yes or the no text, so it is never empty, unlike
        // SSID, security or password, which may be missing.
        SpannableString hiddenSpan = ResultHandler.maybeAppend(hiddenLabel, wifi.isHidden() ? yesText : noText, primaryTextColor, secondaryTextColor);

        ArrayList<TextView> views = new ArrayList<>();
        // Rows go into the list in call order. The view's base colour is the primary one, and the
        // span carries any per-part colouring.
        ResultHandler.getTextView(activity, textSize, paddingTop, primaryTextColor, ssidSpan, views);
        ResultHandler.getTextView(activity, textSize, paddingTop, primaryTextColor, securitySpan, views);
        ResultHandler.getTextView(activity, textSize, paddingTop, primaryTextColor, passwordSpan, views);
        ResultHandler.getTextView(activity, textSize, paddingTop, primaryTextColor, hiddenSpan, views);
        return views;
    }

    @Override
    public final String getDisplay() {
        // Reads from App.instance because getDisplay() has no activity argument. The labels
        // therefore come from the application's resources.
        Resources resources = App.instance.getResources();
        String ssidLabel = resources.getString(StringIds.scan_result_wifi_ssid);
        String passwordLabel = App.instance.getResources().getString(StringIds.scan_result_wifi_password);
        String securityLabel = App.instance.getResources().getString(StringIds.scan_result_wifi_security);
        String hiddenLabel = App.instance.getResources().getString(StringIds.scan_result_wifi_hidden);
        String yesText = App.instance.getResources().getString(StringIds.scan_result_yes);
        String noText = App.instance.getResources().getString(StringIds.scan_result_no);

        WifiParsedResult wifi = (WifiParsedResult) result;
        StringBuilder stringBuilder = new StringBuilder(100);
        // ZXing's ParsedResult.maybeAppend skips null or empty strings and puts a newline between
        // entries, so missing fields leave no blank lines.
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(ssidLabel, wifi.getSsid()), stringBuilder);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(securityLabel, wifi.getNetworkEncryption()), stringBuilder);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(passwordLabel, wifi.getPassword()), stringBuilder);
        // Because yes or no is always supplied, the hidden line is always part of the output.
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(hiddenLabel, wifi.isHidden() ? yesText : noText), stringBuilder);
        return stringBuilder.toString();
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int textSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int marginLeft = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int paddingTop = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int textColor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);
        WifiParsedResult wifi = (WifiParsedResult) result;

        ArrayList<ViewGroup> views = new ArrayList<>();
        View shareBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[0], labelIds[0], views);
        View copyBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[1], labelIds[1], views);
        View passwordBtn = null;
        // the copy-password button only exists when the network has a password
        if (!TextUtils.isEmpty(wifi.getPassword())) {
            passwordBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[2], labelIds[2], views);
        }
        View connectBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[3], labelIds[3], views);

        // Modes are tied to actions, not positions. With no password, the list holds three
        // buttons, but connect still gets mode 3 and not 2, so it never triggers the copy-password
        // branch.
        shareBtn.setOnClickListener(new WifiActionListener(this, 0));
        copyBtn.setOnClickListener(new WifiActionListener(this, 1));
        if (passwordBtn != null)
            passwordBtn.setOnClickListener(new WifiActionListener(this, 2));
        connectBtn.setOnClickListener(new WifiActionListener(this, 3));
        return views;
    }

    public WifiResultHandler(Activity activity, ParsedResult result) {
        // result must be a WifiParsedResult, since each method casts it.
        super(activity, result);
    }
}
