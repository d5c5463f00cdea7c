/*
 * Decides, when the app comes to the foreground, whether to show an open ad on the current
 * activity. It logs whether the network is up and skips excluded activities. It then either
 * schedules a found adapter to show after a delay or asks the loader to load one.
 */
package app.ids;

import android.app.Activity;
import android.util.Log;

import app.analytics.AdAnalytics;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.util.AdCallback;
import com.cyveria.qrcode.util.CodeUtils;

import java.util.ArrayList;

import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;

public final class AppOpenAdManager {
    public long lastShownTime;


    public final void onMoveToForeground(Activity currentActivity) {
        if (CodeUtils.isNetworkConnected()) {
            AdAnalytics analytics = AdAnalytics.instance;
            AdAnalytics.instance.logAdComeNetWork("open_ad");

            Log.e("opend", "onMoveToForeground show Check activity: " + currentActivity.toString().contains("SplashActivity"));

            // No open ad over the splash screen or over an ad network's own activity
            if (!currentActivity.toString().contains("SplashActivity") && !currentActivity.toString().contains("amazon") && !currentActivity.toString().contains("applovin") && !currentActivity.toString().contains("admob")) {
                // Both IDs go to findAdapter in this order, "adm_open_h" first, under the same
                // "open_ads" key that the else branch uses.
                ArrayList<String> ids = new ArrayList<>();
                ids.add("adm_open_h");
                ids.add("adm_open");
                AdAdapter adapter = AdLoader2.findAdapter(currentActivity, ids, true, "open_ads");
                Log.e("opend", "onMoveToForeground show Check ad: " + (adapter != null));

                if (adapter != null) {
                    ((BaseAdAdapter) adapter).stateListener = new AdCallback(28);
                    // The ad is not shown at once: the show task runs 600 ms later on the app's
                    // main handler, after the callback has been attached to the adapter.
                    App.instance.mainHandler.postDelayed(new OpenAdShowTask(this, adapter, currentActivity, 24), 600L);
                } else {
                    // With no adapter found, nothing is shown now; a load starts through the same
                    // "open_ads" loader instead.
                    AdLoader2.getLoader(currentActivity, "open_ads").load(currentActivity);
                }
            }
        } else {
            AdAnalytics analytics = AdAnalytics.instance;
            AdAnalytics.instance.logAdWithNoNetWork("open_ad");
        }
    }

}
