/*
 * The show and hide calls work as a pair. customViewContent being non-null marks the shown state,
 * and the fields that onShowCustomView fills (original view, holder, callback and saved top
 * padding) are what onHideCustomView reads to put the screen back. While one custom view is open,
 * a second show is turned away at once, and each call ends quietly on an exception.
 */
package com.cyveria.qrcode.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import app.ids.ViewIds;

/**
 * Puts a caller-supplied view full screen over root_layout and hides the original view.
 * onHideCustomView restores both and tells the WebView's CustomViewCallback that the view is
 * hidden.
 */
public class CustomViewController {
    public final Activity activity;
    /**
     * Looked up once here; show and hide look root_layout up again to add and remove the holder,
     * but use this field for padding.
     */
    public View rootLayout = null;
    public View customView;
    public View customViewContent;

    /**
     * Holder for the full screen content
     */
    public FrameLayout fullscreenHolder;
    public final FrameLayout.LayoutParams holderLayoutParams = new FrameLayout.LayoutParams(-1, -1);

    /**
     * Custom view callback
     */
    public Object customViewCallback;
    /**
     * Top padding of root_layout, saved on show and put back on hide.
     */
    public int savedPaddingTop = 0;


    public CustomViewController(final Activity activity) {
        this.activity = activity;
        rootLayout = activity.getWindow().getDecorView().findViewById(ViewIds.root_layout);
    }

    /**
     * Turns the window's fullscreen flag on or off.
     */
    public final void setFullscreen(boolean enabled) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (enabled) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Resetting the content's system UI flags needs customViewContent, so onHideCustomView
            // calls this before it clears that field.
            if (customViewContent != null) {
                customViewContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(winParams);
    }


    public boolean isCustomViewShowing() {
        return customViewContent != null;
    }


    public void onHideCustomView() {
        final Activity activity = this.activity;
        try {
            if (customViewContent == null) {
                return;
            }

            // Show the original view again.
            if (customView != null) {
                customView.setVisibility(View.VISIBLE);
                setFullscreen(false);
                customView = null;
            }

            // Remove the custom view from its container.
            ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView().findViewById(ViewIds.root_layout);
            rootLayout.removeView(fullscreenHolder);
            fullscreenHolder = null;
            customViewContent = null;

            // Asks the activity to rebuild its options menu, as onShowCustomView also does.
            activity.invalidateOptionsMenu();

            ((WebChromeClient.CustomViewCallback) customViewCallback).onCustomViewHidden();

            // Only the top padding comes back; left, right and bottom are set to 0.
            this.rootLayout.setPadding(0, savedPaddingTop, 0, 0);
        } catch (Exception e) {
        }
    }


    public void onShowCustomView(View paramView, View paramCustomViewContent, Object paramCustomViewCallback) {
        final Activity activity = this.activity;
        try {
            // if a view already exists then immediately terminate the new one
            if (customViewContent != null) {
                // The view already on screen stays in place, and none of this call's arguments are
                // stored.
                try {
                    ((WebChromeClient.CustomViewCallback) paramCustomViewCallback).onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            customView = paramView;

            final ViewGroup rootLayout = activity.getWindow().getDecorView().findViewById(ViewIds.root_layout);
            this.fullscreenHolder = new FullscreenHolder(activity);

            // -1 sizes are MATCH_PARENT, so the holder fills root_layout and the content fills the
            // holder.
            this.fullscreenHolder.addView(paramCustomViewContent, holderLayoutParams);
            rootLayout.addView(this.fullscreenHolder, holderLayoutParams);
            this.customViewContent = paramCustomViewContent;
            setFullscreen(true);

            this.customViewCallback = paramCustomViewCallback;
            activity.invalidateOptionsMenu();

            paramView.setVisibility(View.GONE);

            // Zeroing the root's padding lets the full screen content reach the top edge; the old
            // top value is kept for the hide call.
            savedPaddingTop = this.rootLayout.getPaddingTop();
            this.rootLayout.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
        }
    }


    public class FullscreenHolder extends FrameLayout {


        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }


        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Taking every touch keeps taps that the content does not handle from reaching the
            // views under the holder.
            return true;
        }

    }

}
