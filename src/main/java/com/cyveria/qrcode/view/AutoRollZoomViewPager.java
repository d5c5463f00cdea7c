/*
 * Advances the pager one page every 3 seconds with a smooth scroll and pauses while a finger is
 * down. It uses the same start, stop and touch-pause scheme as the scrolling list, driven by a
 * self-reposting task reached through a WeakReference, and resumes on up, cancel or outside once
 * start has been called.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoRollZoomViewPager extends ZoomViewPager {
    public final AutoPollTask pollTask = new AutoPollTask(this);
    public boolean resumeAfterTouch;
    public boolean running;

    public AutoRollZoomViewPager(Context context, AttributeSet attrs) {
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
            stop();
        }
        resumeAfterTouch = true;
        running = true;
        // The first page change comes 3000 ms after start, and again 3000 ms after each touch
        // release.
        postDelayed(pollTask, 3000);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    public static class AutoPollTask implements Runnable {
        public final WeakReference pagerRef;

        public AutoPollTask(AutoRollZoomViewPager view) {
            this.pagerRef = new WeakReference(view);
        }

        @Override
        public void run() {
            AutoRollZoomViewPager view = (AutoRollZoomViewPager) pagerRef.get();
            if (view != null && view.running && view.resumeAfterTouch) {
                int position = view.getCurrentItem();
                // The usual case moves to the next item, for example 4 to 5 with animation; a
                // negative position, or one at Integer.MAX_VALUE - 1 or above, jumps to item 0
                // without animation, so position + 1 never goes past Integer.MAX_VALUE.
                if (position >= 0 && position < Integer.MAX_VALUE - 1) {
                    view.setCurrentItem(position + 1, true);
                } else {
                    view.setCurrentItem(0, false);
                }
                view.postDelayed(view.pollTask, 3000);
            }
        }
    }
}
