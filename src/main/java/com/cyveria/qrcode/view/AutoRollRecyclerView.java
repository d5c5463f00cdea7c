/*
 * Scrolls the list on its own by a small step every 16 ms until stopped, pausing while a finger is
 * down. start and stop toggle running, and a self-reposting task reached through a WeakReference
 * does the scrolling. Touch events stop it on down and restart it on up, cancel or outside once
 * start has been called.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AutoRollRecyclerView extends RecyclerView {
    public final AutoPollTask pollTask = new AutoPollTask(this);
    /**
     * Set by start and never cleared here, so after the first start every touch release restarts
     * scrolling, even after stop.
     */
    public boolean resumeAfterTouch;
    public boolean running;

    public AutoRollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (resumeAfterTouch) {
                    start();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void start() {
        if (running) {
            // Removing the pending task first keeps two repost chains from running at once.
            stop();
        }
        resumeAfterTouch = true;
        running = true;
        postDelayed(pollTask, 16);
    }

    public void stop() {
        // Clearing running also keeps a task that is already executing from posting itself again.
        running = false;
        removeCallbacks(pollTask);
    }

    public static class AutoPollTask implements Runnable {
        public final WeakReference viewRef;

        public AutoPollTask(AutoRollRecyclerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void run() {
            AutoRollRecyclerView view = (AutoRollRecyclerView) viewRef.get();
            if (view != null && view.running && view.resumeAfterTouch) {
                // Scroll horizontally the other way for right-to-left locales.
                boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_RTL;
                // Each tick moves 2 px on each axis; RecyclerView scrolls only along the axes its
                // layout manager allows.
                view.scrollBy(isRtl ? -2 : 2, 2);

                view.postDelayed(view.pollTask, 16);
            }
        }
    }
}
