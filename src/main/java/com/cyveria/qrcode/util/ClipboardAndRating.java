package com.cyveria.qrcode.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import rating.RateUsListener;

/**
 * The app's clipboard helpers and its rate-us prompt.
 */
public final class ClipboardAndRating {
    private ClipboardAndRating() {
    }

    /** Copies the text to the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The text on the clipboard, or an empty string. */
    public static CharSequence clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText();
    }

    /**
     * Shows the rate-us prompt (the title, or the default one when null). "Rate now" reports the
     * chosen number of stars to the listener, "later" reports that; both close the prompt.
     */
    public static void showRateDialog(Activity activity, String title, RateUsListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutIds.dialog_five_star);
        TextView titleView = dialog.findViewById(ViewIds.fivestar_title);
        titleView.setText(title != null ? title : activity.getString(StringIds.dialog_fivestar_title));
        RatingBar rating = dialog.findViewById(ViewIds.fivestar_rate);
        dialog.findViewById(ViewIds.fivestar_rate_now).setOnClickListener(v -> {
            dialog.dismiss();
            int stars = Math.round(rating.getRating());
            if (stars <= 1) {
                listener.onRateUsOneStart();
            } else if (stars == 2) {
                listener.onRateUsTwoStart();
            } else if (stars == 3) {
                listener.onRateUsThreeStart();
            } else if (stars == 4) {
                listener.onRateUsFourStart();
            } else {
                listener.onRateUsFiveStart();
            }
        });
        dialog.findViewById(ViewIds.fivestar_later).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onRateUsLater();
        });
        dialog.show();
        listener.onRateUsShown();
    }
}
