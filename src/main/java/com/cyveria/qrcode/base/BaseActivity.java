/*
 * Provides the shared activity lifecycle for the app's screens: onCreate is final and calls the
 * subclass hooks onPreOnCreate, getResID and initView in that order, then styles the status and
 * navigation bars. Each instance subscribes to the EventBus from onCreate until onDestroy. Photo
 * permission flows through checkCameraPermission, which stores a PermissionCallback that
 * onRequestPermissionsResult and onActivityResult answer later. The PreferenceProperty singleton
 * holds pending permission handlers and request names that all activities share. Back presses and
 * activity results are passed to fragments before, or instead of, the default handling.
 */
package com.cyveria.qrcode.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.EditResultActivity;
import com.cyveria.qrcode.activity.SplashActivity;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.LocaleUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ids.ColorResources;
import app.ids.StyleIds;
import app.ids.ViewIds;

import callbacks.PermissionCallback;

import permissions.PreferenceProperty;

import events.EventMessage;

import actions.PermissionHandler;

import de.greenrobot.event.EventBus;

import language.Languages;

public abstract class BaseActivity extends AppCompatActivity {

    public static Locale defaultLanguage = null;
    /**
     * Set by checkCameraPermission and answered in onRequestPermissionsResult or onActivityResult
     * when the request code is OBTAIN_PHOTO_PERMISSION; each new check replaces the earlier
     * callback.
     */
    public PermissionCallback permissionCallback;
    /**
     * Static and so shared by every subclass: each onResume adds one and each onPause subtracts
     * one, so the value counts BaseActivity instances currently between those two callbacks.
     */
    public static int mIsRunInBackground = 0;

    /**
     * Request code used for the permission request in checkCameraPermission and for matching
     * results in onRequestPermissionsResult and onActivityResult.
     */
    public final int OBTAIN_PHOTO_PERMISSION = 100001;

    public abstract int getResID();

    public abstract void initView(View rootView);

    /**
     * Runs inside onCreate after event bus registration and before setContentView; because
     * onCreate is final, this is the only hook a subclass can use that early.
     */
    public void onPreOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Holds at most one dialog at a time; showProgressDialog dismisses the previous one before
     * replacing it.
     */
    public ProgressDialog progressDialog;

    /**
     * Delivers a result depth first: the fragment itself first, then each non-null child from its
     * child fragment manager, recursing so nested fragments at any depth receive it.
     */
    public static void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment child : children) {
                if (child != null)
                    dispatchActivityResult(child, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The index stored in LocaleUtils decides the locale, and super attaches the context
        // returned by LocaleUtils.applyLocale, so this activity's resources resolve with that
        // locale.
        int languageIndex = LocaleUtils.getInstance(newBase).getLanguageIndex();
        Locale newLocale;
        // Index 0 follows the system locale. Any other index is looked up in Languages.supportedLocales.
        if (languageIndex == 0) {
            newLocale = LocaleUtils.getSystemLocale();
        } else {
            newLocale = Languages.supportedLocales.get(languageIndex);
        }
        super.attachBaseContext(LocaleUtils.applyLocale(newBase, newLocale));
    }

    /**
     * Below API 33 the permission is checked and, when not granted, requested under
     * OBTAIN_PHOTO_PERMISSION, and onRequestPermissionsResult answers the callback later. When it
     * is already granted, or on API 33 and later, onPermissionReady is called at once.
     */
    public void checkCameraPermission(PermissionCallback cb) {
        this.permissionCallback = cb;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                            : Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(CodeUtils.pickByApiLevel(
                        new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}), OBTAIN_PHOTO_PERMISSION);
                return;
            } else {
                cb.onPermissionReady();
            }
        } else {
            cb.onPermissionReady();
        }
    }

    /**
     * Registers the activity with the event bus, inflates {@link #getResID()} and styles the system bars.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister call is in onDestroy.
        EventBus.getDefault().register(this);
        onPreOnCreate(savedInstanceState);
        setContentView(getResID());
        // SplashActivity keeps its own layout background; every other screen gets the global
        // background on the decor root view.
        if (!(this instanceof SplashActivity)) getWindow().getDecorView().getRootView()
                .setBackgroundResource(ColorResources.global_background);
        // initView gets the decor root rather than the inflated layout, so findViewById on it
        // searches the whole window.
        initView(getWindow().getDecorView().getRootView());
        // By default only EditResultActivity takes this branch: it draws under a transparent
        // status bar and only the icon style is set. Other screens get the colour from
        // getStatusBarColorId.
        if (transparent()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            CodeUtils.applyStatusBarIconStyle(this, ContextCompat.getColor(App.instance, getStatusBarColorId()));
        } else {
            CodeUtils.setStatusBarColor2(this, ContextCompat.getColor(App.instance, getStatusBarColorId()));
        }

        // Runs for every screen after either branch above.
        CodeUtils.makeStatusBarTransparent(this);

        // EditResultActivity also gets a transparent navigation bar, with content fitted inside
        // the system bars.
        if (isEditResultActivity()) {
            Window window = getWindow();
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Overridable switch for the transparent status bar branch of onCreate; isEditResultActivity
     * makes the same test but drives only the navigation bar step.
     */
    public boolean transparent() {
        return this instanceof EditResultActivity;
    }

    /**
     * Colour resource that onCreate applies to the status bar or uses for its icon style;
     * subclasses override it to change the colour.
     */
    public int getStatusBarColorId() {
        return ColorResources.global_shadow_start;
    }

    /**
     * Does nothing when no dialog exists or it is not showing; any exception from dismiss is
     * swallowed, so callers need no handling.
     */
    public final void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public final void showProgressDialog(Context context, String msg) {
        // A null context, or an activity that is finishing or destroyed, shows nothing and leaves
        // any existing dialog in place.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // A new dialog replaces the field after any earlier one is dismissed. Because it can't be
        // cancelled, only dismissProgressDialog closes it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context, StyleIds.HomeProcessDialog);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public boolean isEditResultActivity() {
        return this instanceof EditResultActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pending handler list is a shared singleton: only the handlers whose screen went with
        // this activity are dropped, and those that a newer activity queued wait for their result.
        Iterator iterator = PreferenceProperty.getInstance().pendingActions.iterator();
        while (iterator.hasNext()) {
            // Entries are removed through the iterator so the shared list can be changed while it
            // is walked.
            if (!((PermissionHandler) iterator.next()).isWaiting()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }

    /**
     * Empty subscriber defaults: this EventBus finds handler methods by the names onEvent and
     * onEventMainThread, and delivers the latter on the main thread; subclasses override whichever
     * they need.
     */
    public void onEvent(EventMessage event) {
    }

    public void onEventMainThread(EventMessage event) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OBTAIN_PHOTO_PERMISSION reaches the stored callback, which gets the result Intent
        // as delivered, possibly null.
        if (requestCode == OBTAIN_PHOTO_PERMISSION) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(data);
            }
        }
        // Every top-level fragment, and through dispatchActivityResult each nested child, also
        // receives the result, whatever the request code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsRunInBackground++;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsRunInBackground--;
    }

    @Override
    public void onBackPressed() {
        // Each visible BaseFragment votes, and the default back action runs only when none returns
        // false. The call sits left of && so every visible fragment is still asked after an
        // earlier one returned false. Example: two visible fragments returning true and false give
        // false, so the activity stays.
        boolean canFragmentHandle = true;
        List<Fragment> fragList = this.getSupportFragmentManager().getFragments();
        for (Fragment frag : fragList) {
            if (frag.isVisible()) {
                if (frag instanceof BaseFragment) {
                    canFragmentHandle = ((BaseFragment) frag).onBackPressed() && canFragmentHandle;
                }

            }
        }

        if (canFragmentHandle) {
            super.onBackPressed();
        }
    }

    /**
     * Only on API 35 and later: the navbar_holder view, if the layout has one, is resized to the
     * navigation bar height, or to 1 pixel when that height is zero or less.
     */
    public void initNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View navView = this.findViewById(
                    ViewIds.navbar_holder);
            if (navView != null) {
                ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
                final int navHeight = CodeUtils.getNavigationBarHeight(this);
                if (navHeight > 0) {
                    layoutParams.height = navHeight;
                } else {
                    layoutParams.height = 1;
                }
                navView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sizes statusbar_holder and statusbar_holder2, each only when present, to the status bar
     * height, falling back to 1 pixel when the height is not positive.
     */
    public void initStatusBar() {
        View statusView = this.findViewById(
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

        View statusView2 = this.findViewById(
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PreferenceProperty preferenceProperty = PreferenceProperty.getInstance();
        // Locks the shared PreferenceProperty singleton so this code changes the handler list and
        // the request set in one step.
        synchronized (preferenceProperty) {
            // Takes the shorter of the two arrays so both are indexed in bounds; for example, 2
            // permissions with 1 result give size 1, and only the first pair is used.
            int size = permissions.length;
            if (grantResults.length < size) {
                size = grantResults.length;
            }
            // Drop every pending handler that is done with one of the reported results
            Iterator iterator = preferenceProperty.pendingActions.iterator();
            while (iterator.hasNext()) {
                // A handler stays unless onResult returns true for one of the results, which are
                // tried in order; a null entry is also removed, but only when at least one result
                // was reported.
                PermissionHandler handler = (PermissionHandler) iterator.next();
                for (int i = 0; i < size; i++) {
                    if (handler == null || handler.onResult(grantResults[i], permissions[i])) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // Each reported permission name leaves the pending request set, whether it was granted
            // or not.
            for (int i = 0; i < size; i++) {
                preferenceProperty.pendingRequests.remove(permissions[i]);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == OBTAIN_PHOTO_PERMISSION) {
            if (permissionCallback != null) {
                // An empty result array counts as denied, which happens when the request is
                // interrupted; a denial passes an empty Intent to onPermissionResult instead of
                // making a separate denial call.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback.onPermissionGranted();
                } else {
                    Intent intent = new Intent();
                    permissionCallback.onPermissionResult(intent);
                }
            }
        }
    }

}
