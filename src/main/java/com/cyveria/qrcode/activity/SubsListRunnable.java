/*
 * Does one of two jobs for SubsListActivity, chosen by type. Type 0 reads the stored subscription
 * JSON from preferences, parses it with Gson and hands the list to the main thread. Any other
 * value refreshes the billing helper when the helper exists and the network is up.
 */
package com.cyveria.qrcode.activity;

import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.PurchaseData;
import com.cyveria.qrcode.util.CodeUtils;
import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public final class SubsListRunnable implements Runnable {
    public final int type;
    public final SubsListActivity activity;

    public SubsListRunnable(SubsListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AppPreferences userPrefs = App.instance.userPrefs;
                String json = (String) userPrefs.subsActiveListPrefPref.getValue(userPrefs,
                        AppPreferences.delegatedProperties[63]);
                ArrayList<PurchaseData> purchases = new ArrayList<>();

                // A null, empty or malformed value, or a null parse result, leaves purchases
                // empty, so purchases is never null.
                try {
                    List<PurchaseData> parsed = (List<PurchaseData>) new Gson().fromJson(json,
                            new SubsListActivity$4$1().getType());
                    if (parsed != null && parsed.size() > 0) {
                        purchases.addAll(parsed);
                    }
                } catch (Exception e) {
                    // malformed data leaves the list empty
                }

                androidx.fragment.app.g uiTask = new androidx.fragment.app.g(20, this, purchases, false);
                // runOnUiThread runs the task on the main thread, at once if the caller is already
                // there.
                this.activity.runOnUiThread(uiTask);
                return;
            }
            default:
                // Skipped after onDestroy, which sets the helper to null, and also when offline.
                if (this.activity.subscriptionManager != null && CodeUtils.isNetworkConnected()) {
                    this.activity.subscriptionManager.refresh();
                }
                return;
        }
    }
}
