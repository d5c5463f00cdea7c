package app.ids;

import android.app.Activity;

import src.ad.adapters.AdAdapter;

/**
 * Kind 24: shows a ready app-open ad over the given activity (posted by
 * AppOpenAdManager.onMoveToForeground) and records the time, which ActionTask kind 4 measures its
 * 40 s gap from. A finishing activity gets no ad.
 */
public final class OpenAdShowTask implements Runnable {
    public final Object owner;
    public final Object adapter;
    public final Object activity;
    public final int kind;

    public OpenAdShowTask(Object owner, Object adapter, Object activity, int kind) {
        this.owner = owner;
        this.adapter = adapter;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity current = (Activity) activity;
        if (current.isFinishing()) {
            return;
        }
        ((AdAdapter) adapter).show(current, "open_ads");
        ((AppOpenAdManager) owner).lastShownTime = System.currentTimeMillis();
    }
}
