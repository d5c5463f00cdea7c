/*
 * AdMob banner adapter. On first use, load builds one anchored adaptive AdView sized to the screen
 * width minus 32 dp and wires it to AdListenerAdapter kind 0. Each load then starts the timeout
 * and requests an ad. createView hands back that same AdView and counts it through markShown.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import config.AdConfig;
import nativead.AdViewConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner banner wrapper.
 */
public class BannerAdAdapter extends BaseAdAdapter {

    public AdView bannerView;

    public BannerAdAdapter(String adUnitId, String logTag) {
        super(adUnitId, logTag);
    }

    @Override
    public String getAdKey() {
        return "ab_banner";
    }

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.admob;
    }

    @Override
    public final View createView(FragmentActivity activity, AdViewConfig config) {
        // Returns the shared AdView even if no load has succeeded yet, and null before the first
        // load.
        markShown();
        return bannerView;
    }

    @Override
    public final void load(Context context, AdAdapterListener resource) {
        System.currentTimeMillis();
        this.listener = resource;
        // The AdView is created once and reused on later loads, so only the first call's context
        // sizes it.
        if (this.bannerView == null) {
            this.bannerView = new AdView(context);
            this.bannerView.setAdUnitId(this.adUnitId);
            AdView ad = this.bannerView;
            // The context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float widthPixels = (float) metrics.widthPixels;
            float density = metrics.density;
            float adWidthPixels = widthPixels;
            Resources.getSystem().getDisplayMetrics();
            // Width in dp is widthPixels / density minus 32. For 1080 px at density 2.75 that is
            // (1080 - 88) / 2.75 = 360.7, truncated to 360.
            int adWidth = (int) ((adWidthPixels - 32.0F * metrics.density) / density);
            AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

            ad.setAdSize(size);
            this.bannerView.setAdListener(new AdListenerAdapter(this, 0));
        }

        boolean TESTValog = AdConfig.debug;
        this.startTimeout();
        AdView view = this.bannerView;
        AdRequest request = (new AdRequest.Builder()).build();
        view.loadAd(request);
    }

    @Override
    public final void onTimeout() {
        if (listener != null) listener.onAdError("TIME_OUT");
    }

}
