package com.cyveria.qrcode.activity;

import com.bumptech.glide.load.engine.GlideException;
import com.cyveria.qrcode.App;
import gif.GifResource;
import loading.LoadListener;

// Once the GIF is loaded, plays it a single time and continues after a delay.
public final class SplashHolder implements LoadListener {
    public final SplashActivity activity;

    public SplashHolder(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady(Object obj) {
        ((GifResource) obj).loopCount = 1;
        // ActivityActionRunnable kind 8 runs on the main thread 3000 ms after the GIF is ready.
        App.instance.mainHandler.postDelayed(new ActivityActionRunnable(8, this), 3000L);
    }

    @Override
    public final void onFailed(GlideException glideException) {
        // no-op
    }
}
