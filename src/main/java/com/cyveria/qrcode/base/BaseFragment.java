/*
 * Gives fragments a common base: onCreateView is final, subscribing to the EventBus and inflating
 * getResID, and onViewCreated passes the view to initView before setting up the host window's
 * navigation bar. The subscription lasts until onDestroyView. Whenever the fragment resumes or is
 * shown, updateStatusBar restyles the host activity's status bar: transparent for HomeFragment and
 * coloured otherwise. onBackPressed is the vote that BaseActivity collects from visible fragments
 * before its own back handling.
 */
package com.cyveria.qrcode.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.HomeFragment;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.util.CodeUtils;

import app.ids.ColorResources;
import app.ids.ViewIds;

import de.greenrobot.event.EventBus;

import events.EventMessage;

public abstract class BaseFragment extends Fragment {

    public abstract int getResID();

    public abstract void initView(View rootView);

    /**
     * Registers the fragment with the event bus and inflates {@link #getResID()}.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroyView, so the subscription follows
        // the view lifecycle and a recreated view registers again.
        EventBus.getDefault().register(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getResID(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only onEvent is open to subclasses; onEventMainThread is final and empty, so main-thread
     * delivery does nothing in any fragment.
     */
    public void onEvent(EventMessage event) {
    }

    public final void onEventMainThread(EventMessage event) {
    }

    /**
     * Uses the same holder ids and 1 pixel fallback as BaseActivity.initStatusBar, but searches
     * the given root view instead of the activity.
     */
    public void initStatusBar(View rootView) {
        View statusView = rootView.findViewById(
                ViewIds.statusbar_holder);
        if (statusView != null) {
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            final int statusHeight = CodeUtils.getStatusBarHeight(App.instance);
            if (statusHeight > 0) {
                layoutParams.height = statusHeight;
            } else {
                layoutParams.height = 1;
            }
            statusView.setLayoutParams(layoutParams);
        }

        View statusView2 = rootView.findViewById(
                ViewIds.statusbar_holder2);
        if (statusView2 != null) {
            ViewGroup.LayoutParams layoutParams = statusView2.getLayoutParams();
            final int statusHeight = CodeUtils.getStatusBarHeight(App.instance);
            if (statusHeight > 0) {
                layoutParams.height = statusHeight;
            } else {
                layoutParams.height = 1;
            }
            statusView2.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only on API 35 and later; the navigation bar height is read through the host activity.
     */
    public void initNavigationBar(View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View navView = rootView.findViewById(
                    ViewIds.navbar_holder);
            if (navView != null) {
                ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
                final int navHeight = CodeUtils.getNavigationBarHeight(getActivity());
                if (navHeight > 0) {
                    layoutParams.height = navHeight;
                } else {
                    layoutParams.height = 1;
                }
                navView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Both branches give the host window the same setup: it fits system windows, translucent
        // navigation is cleared and the navigation bar is transparent.
        if (this instanceof ScanFragment) {
            Window window = getActivity().getWindow();
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            if (getActivity() != null) {
                Window window = getActivity().getWindow();
                WindowCompat.setDecorFitsSystemWindows(window, true);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    public ProgressDialog progressDialog;

    /**
     * Selects the transparent status bar branch in updateStatusBar; subclasses may override it.
     */
    public boolean isHomeFragment() {
        return this instanceof HomeFragment;
    }

    public int getStatusBarColorId() {
        return ColorResources.global_shadow_start;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyling on resume and again when shown lets whichever fragment becomes visible set the
        // status bar of the shared window.
        updateStatusBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateStatusBar();
    }

    public final void updateStatusBar() {
        // Hidden fragments return here, so a fragment hidden behind others cannot overwrite the
        // style set by the visible one.
        if (isHidden()) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (isHomeFragment()) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
                CodeUtils.applyStatusBarIconStyle(getActivity(), ContextCompat.getColor(App.instance, getStatusBarColorId()));
            } else {
                CodeUtils.setStatusBarColor2(getActivity(), ContextCompat.getColor(App.instance, getStatusBarColorId()));
            }

            CodeUtils.makeStatusBarTransparent(getActivity());
        }
    }

    /**
     * The default true lets BaseActivity go ahead with its own back action; a subclass returns
     * false to stop the activity from doing so and handle back itself.
     */
    public boolean onBackPressed() {
        return true;
    }

}
