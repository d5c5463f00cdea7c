/*
 * Handles plain-text scan results. It supplies the type icon and title, and builds a row of three
 * action buttons: share, copy and web search. The two static arrays describe those buttons in
 * order. createButtons turns each array entry into a button view and attaches a TextActionListener
 * whose mode equals that entry's index. At click time the listener calls back into this handler
 * for the text and for the share or search action. The constructor only hands the activity and
 * parsed result to the base class.
 */
package app.scan.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.client.result.ParsedResult;
import com.cyveria.qrcode.activity.ScanResultActivity;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.StringIds;

import java.util.ArrayList;

public final class TextResultHandler extends ResultHandler {
    /**
     * Parallel to iconIds: entry i of each array belongs to the same button, and i is also the
     * mode that button's listener receives.
     */
    public static final int[] labelIds = new int[]{
            StringIds.scan_result_btn_share, StringIds.scan_result_btn_copy, StringIds.scan_result_btn_search_web
    };
    public static final int[] iconIds = new int[]{
            DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy, DrawableIds.ic_btn_search_web
    };

    @Override
    public final int getIconRes() {
        return DrawableIds.ic_type_text;
    }

    @Override
    public final int getTitleRes() {
        return StringIds.scan_result_text;
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity activity) {
        // Each dimension is resolved to whole pixels once and reused for all three buttons, so
        // they share one size, margin and padding.
        int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenResources.size_70dp);
        int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenResources.size_40dp);
        int textSize = activity.getResources().getDimensionPixelOffset(DimenResources.result_btn_text_size);
        int marginLeft = activity.getResources().getDimensionPixelOffset(DimenResources.size_8dp);
        int paddingTop = activity.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        int textColor = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black);

        ArrayList<ViewGroup> views = new ArrayList<>();
        // The same views list goes into every getButtonView call and is returned unchanged, so
        // buttons are created in share, copy, search order.
        View shareBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[0], labelIds[0], views);
        View copyBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[1], labelIds[1], views);
        View searchBtn = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, marginLeft, paddingTop, textColor, iconIds[2], labelIds[2], views);

        // These modes must match TextActionListener's switch: 0 shares, 1 copies, and any other
        // value searches.
        shareBtn.setOnClickListener(new TextActionListener(this, 0));
        copyBtn.setOnClickListener(new TextActionListener(this, 1));
        searchBtn.setOnClickListener(new TextActionListener(this, 2));
        return views;
    }

    public TextResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
