/*
 * Shows the launch animation and, for non-premium users, sets four ad loaders to auto-show and
 * schedules four staggered ad load tasks. initView first drops a duplicate launcher start, then
 * counts this app open, then starts the ad work and the GIF load, whose listener is SplashHolder.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import app.ids.ColorResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.settings.AppPreferences;
import src.ad.adapters.AdLoader2;

public class SplashActivity extends BaseActivity {

    public static final int defaultMode = 0;

    @Override
    public int getResID() {
        return LayoutIds.splash_activity;
    }

    @Override
    public void initView(View contentView) {

        // A launcher MAIN start into a task where this activity is not the root finishes at once,
        // so the existing task is shown instead of a second splash screen.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // The stored open count is read, raised by one and written back; on a first launch, 0
        // becomes 1.
        int openCount = App.instance.userPrefs.getAppOpenCount2() + 1;
        AppPreferences userPrefs = App.instance.userPrefs;
        userPrefs.appOpenCount2Pref.setValue(userPrefs, AppPreferences.delegatedProperties[53], openCount);

        if (!App.instance.isPremium()) {
            AdLoader2
                    .getLoader(this, "resultpage_native").autoShow = true;
            AdLoader2.getLoader(this, "splash_inter").autoShow = true;
            AdLoader2.getLoader(this, "lovin_inter").autoShow = true;
            AdLoader2.getLoader(this, "homepage_banner").autoShow = true;
            // Tasks 0 to 3 run 1000, 1400, 1800 and 2200 ms after posting, 400 ms apart. They are
            // posted on the content view, so they run on the main thread.
            contentView.postDelayed(new SplashAdLoadTask(this, 0), 1000);
            contentView.postDelayed(new SplashAdLoadTask(this, 1), 1400);
            contentView.postDelayed(new SplashAdLoadTask(this, 2), 1800);
            contentView.postDelayed(new SplashAdLoadTask(this, 3), 2200);

        }
        AdAnalytics.instance.logEvent("splash_show");
        // init view
        final ImageView imageView = (ImageView) findViewById(ViewIds.splash_img);
        // Glide decodes the splash GIF; SplashHolder is told whether loading succeeded or failed.
        Glide.with(this).asGif().load(DrawableIds.splash_gif)
                .listener(new SplashHolder(this)).into(imageView);
    }

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.black;
    }

    @Override
    public final boolean transparent() {
        return true;
    }

}
