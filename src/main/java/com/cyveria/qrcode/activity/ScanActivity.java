/*
 * Hosts the scan screen in one ScanFragment. initView makes the navigation bar transparent and
 * hides it, reuses a fragment already attached under a fixed tag or adds a new one, shows a
 * decorate hint when opened from "home_decorate_click", and keeps the screen on. Events are
 * ignored.
 */
package com.cyveria.qrcode.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.WindowCompat;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import events.EventMessage;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.fragment.ScanFragment;

public class ScanActivity extends BaseActivity  {
    public ScanFragment scanFragment = null;

    @Override
    public int getResID() {
        return LayoutIds.activity_scan;
    }

    @Override
    public final boolean isEditResultActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        initStatusBar();
        initNavigationBar();
        Window window = getWindow();
        final int SDK_INT = Build.VERSION.SDK_INT;
        // Translucent navigation is cleared and the activity draws the system bar backgrounds
        // itself, which setNavigationBarColor needs in order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // API 30 and above hide the navigation bar through the insets controller; older versions
        // use the deprecated layout flags instead.
        if (SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
            }
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, FragmentManager restores the fragment under this tag,
        // so looking it up first stops a second scanner from being added.
        Fragment fragment = fragmentManager.findFragmentByTag("SCAN-FRAGMENT2");
        if (fragment instanceof ScanFragment) {
            scanFragment = (ScanFragment) fragment;
        }
        if (scanFragment == null) {
            scanFragment = new ScanFragment();
            fragmentManager.beginTransaction()
                    .add(ViewIds.content_frame, scanFragment, "SCAN-FRAGMENT2")
                    .commitAllowingStateLoss();
        }

        // 显示tip
        if (getIntent() != null && TextUtils.equals(getIntent().getStringExtra("from"), "home_decorate_click")) {
            if (scanFragment != null) {
                scanFragment.showDecorateHint();
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean transparent() {
        return true;
    }

    @Override
    public void onEvent(EventMessage event) {

    }
}
