package com.cyveria.qrcode.activity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyveria.qrcode.App;

// Once the GIF is loaded, plays it a single time and continues after a delay; a failed load
// continues too.
public final class SplashHolder implements RequestListener<GifDrawable> {
    public final SplashActivity activity;

    public SplashHolder(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
            DataSource dataSource, boolean isFirstResource) {
        resource.setLoopCount(1);
        // ActivityActionRunnable kind 8 runs on the main thread 3000 ms after the GIF is ready.
        App.instance.mainHandler.postDelayed(new ActivityActionRunnable(8, this), 3000L);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model,
            Target<GifDrawable> target, boolean isFirstResource) {
        // Without the animation the app still goes on to the main screen.
        App.instance.mainHandler.postDelayed(new ActivityActionRunnable(8, this), 3000L);
        return false;
    }
}
