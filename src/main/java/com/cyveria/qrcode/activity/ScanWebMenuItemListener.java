/*
 * Dispatches the web page popup menu of ScanWebActivity by item id: refresh reloads the page, copy
 * puts the activity's url on the clipboard, and open in browser sends the url to another app with
 * a VIEW intent. If no app can take that intent, a message dialog is built instead. Every item,
 * recognised or not, is reported as consumed.
 */
package com.cyveria.qrcode.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.PopupMenu;

import com.cyveria.qrcode.util.ClipboardAndRating;
import com.cyveria.qrcode.util.DialogBuilder;
import app.ids.StringIds;
import app.ids.ViewIds;

public final class ScanWebMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The view the menu was opened from; its context is used only for copying.
     */
    public final View anchorView;
    public final ScanWebActivity activity;

    public ScanWebMenuItemListener(ScanWebActivity activity, View view) {
        this.activity = activity;
        this.anchorView = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.item_refresh) {
            WebView webView = activity.webView;
            // The error layout is hidden before reload so a stale error does not cover the new
            // load. Nothing happens without a WebView.
            if (webView != null) {
                activity.errorLayout.setVisibility(View.GONE);
                activity.webView.reload();
            }
        } else if (menuItem.getItemId() == ViewIds.item_copy) {
            ClipboardAndRating.copyText(anchorView.getContext(), activity.url);
        } else {
            if (menuItem.getItemId() == ViewIds.item_open_browser) {
                String url = activity.url;
                // A null url makes this item do nothing.
                if (url != null) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        // addFlags keeps whatever flags the intent already has and adds these.
                        intent.addFlags(524288);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.setPositiveEnabled(true);
                        dialogBuilder.setWrapCustomView(true);
                        dialogBuilder.setContext(activity);
                        int i = StringIds.app_name;
                        dialogBuilder.setShowMessage(true);
                        // Each text is first cleared and then resolved through the builder's
                        // context, staying null when the builder has no context; the message
                        // becomes the app name.
                        dialogBuilder.setMessage(null);
                        Context context = dialogBuilder.getContext();
                        dialogBuilder.setMessage(context != null ? context.getString(i) : null);
                        int i2 = StringIds.msg_intent_failed;
                        dialogBuilder.setShowTitle(true);
                        // The title takes the intent-failed string in the same clear-then-resolve
                        // way.
                        dialogBuilder.setTitle(null);
                        Context context2 = dialogBuilder.getContext();
                        dialogBuilder.setTitle(context2 != null ? context2.getString(i2) : null);
                        dialogBuilder.setShowPositive(true);
                        dialogBuilder.setPositiveEnabled(true);
                        dialogBuilder.setPositiveText(null);
                        Context context3 = dialogBuilder.getContext();
                        dialogBuilder.setPositiveText(context3 != null ? context3.getString(android.R.string.ok) : null);
                        // The positive button gets the platform OK label and no callback attached.
                        dialogBuilder.setPositiveCallback(null);
                        dialogBuilder.build();
                    }
                }
            }
        }
        // True is returned on every path, so ids not matched above are still reported as handled.
        return true;
    }
}
