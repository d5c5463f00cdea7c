package com.cyveria.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AdAnalytics;
import com.cyveria.qrcode.util.CodeUtils;
import prefs.IntPrefs;

/**
 * Buttons that need no screen of their own to act: kind 1 keeps the subscription and closes the
 * cancel flow (event 1020 finishes both of its screens); the Home tab's kind 3 opens the type grid,
 * kind 4 the scanner in decorate mode and kind 5 the barcode form.
 */
public final class HomeActionListener implements View.OnClickListener {
    public final int kind;

    public HomeActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        switch (kind) {
            case 1:
                IntPrefs.post(1020);
                break;
            case 3: {
                CodeUtils.defaultText = null;
                Intent intent = new Intent(context, InputActivity.class);
                intent.putExtra("from", "home");
                context.startActivity(intent);
                AdAnalytics.instance.logEvent("home_createqr_click");
                break;
            }
            case 4: {
                Intent intent = new Intent(context, ScanActivity.class);
                intent.putExtra("from", "home_decorate_click");
                context.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(context, BarcodeInputActivity.class);
                intent.putExtra("from", "home");
                context.startActivity(intent);
                break;
            }
        }
    }
}
