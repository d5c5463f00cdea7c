/*
 * Runnable that shows one toast chosen by mode. saveImageToGallery posts it on the UI thread with
 * mode 1 and the saved file name.
 */
package com.cyveria.qrcode.util;

import android.widget.Toast;

import com.cyveria.qrcode.App;

import app.ids.StringIds;
import src.ad.adapters.AdLoader2;

public final class ToastTask implements Runnable {
    public final int mode;
    public final String message;

    public ToastTask(String message, int mode) {
        this.mode = mode;
        this.message = message;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 show a long toast built from a string resource. Modes 2 to 4 and any other
        // value, negatives included, show the message text itself as a short toast.
        switch (mode) {
            case 0: {
                // The message fills the placeholder of toast_save_img_success, for example the
                // date-based file name that saveImageToGallery passes.
                String str = App.instance.getResources().getString(
                        StringIds.toast_save_img_success, message);
                Toast.makeText(App.instance, str, Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                String str = App.instance.getResources().getString(
                        StringIds.toast_save_img_success, message);
                Toast.makeText(App.instance, str, Toast.LENGTH_LONG).show();
                break;
            }
            case 2: {
                // The short-toast modes use AdLoader2.context instead of App.instance, so that
                // field must be set before this runs.
                Toast.makeText(AdLoader2.context, message, Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                Toast.makeText(AdLoader2.context, message, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                Toast.makeText(AdLoader2.context, message, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(AdLoader2.context, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
