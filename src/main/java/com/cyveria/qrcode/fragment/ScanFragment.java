/*
 * Runs a live camera code scanner inside a fragment and reacts to what it finds. initView builds a
 * CaptureHelper around the surface view and viewfinder. Buttons, the seek bar and touch events are
 * passed on to that helper, and the fragment receives its result, torch and zoom callbacks. The
 * lifecycle methods all work through the captureHelper field: resuming or showing the fragment
 * calls resume, pausing or hiding calls release, and onDestroy stops the decode handler and the
 * camera thread. A decoded Result opens ScanResultActivity, and a picked gallery image is handed
 * to a background DispatchTask. When the fragment is shown to a non-premium user, a banner ad is
 * taken from a cache or loaded.
 */
package com.cyveria.qrcode.fragment;

import app.analytics.AdAnalytics;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.AdLoadTask;
import com.cyveria.qrcode.activity.ScanResultActivity;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.qr.ViewfinderView;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.DialogHelper;
import com.cyveria.qrcode.view.ToolbarView;

import app.keys.DispatchTask;
import app.keys.ScanToolbarListener;
import app.ads.AdListener2;
import nativead.AdViewConfig;
import callbacks.CameraPermissionCallback;
import camera.CameraManager;
import camera.TorchListener;
import camera.ZoomListener;
import capture.BatteryStatusReceiver;
import app.capture.BeepManager;
import app.capture.CaptureHandler;
import app.capture.CaptureHelper;
import app.capture.ProximitySensorListener;
import capture.ScanCallback;
import app.capture.ScanTask;
import app.history.actions.CameraConfigurator;
import events.EventMessage;
import gallery.ImagePermissionCallback;
import app.ids.ColorResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleIds;
import app.ids.ViewIds;
import prefs.StringPrefs;
import preview.CaptureTarget;
import app.task.TaskRunnable;
import app.settings.AppPreferences;
import util.MathUtils;
import ads.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;
import src.ad.adapters.IAdAdapter;

/**
 * The fragment implements these callbacks itself so that initCaptureHelper can register the same
 * instance with the helper as host, scan fragment and zoom listener, and as the click and seek bar
 * listener for its own views.
 */
public class ScanFragment extends BaseFragment implements View.OnClickListener, ScanCallback, SeekBar.OnSeekBarChangeListener, TorchListener, ZoomListener {

    public static final String KEY_RESULT = "SCAN_RESULT";

    public SurfaceView surfaceView;
    public ViewfinderView viewfinderView;
    public ImageView torchButton;
    public View flashDivider;
    public ImageView scanFromImg;

    public ImageView convertButton;
    public View cameraDivider;

    public TextView scanHint;
    public TextView decorateHint;
    public CaptureHelper captureHelper;
    public ToolbarView toolbar;
    public View statusbarHolder;
    public View statusbarHolder2;

    public LinearLayout bottomLayout;
    public ImageView btnZoomOut;
    public SeekBar zoomSeekBar;
    public ImageView btnZoomIn;

    /**
     * Decides the layout variant. When true, initView hides the bottom text and the ad group,
     * shows the decorate hint and the back toolbar, and asks for camera permission at once. The
     * same value is passed to the helper as portrait. Only a value set before initView changes the
     * initial layout.
     */
    public boolean decorateMode = false;
    /**
     * Set on every resume or show, then sent to ScanResultActivity as "start_time" together with
     * each result.
     */
    public long startTime;
    public int pendingCount = 0;
    public CardView adContainer;
    public ViewGroup adGroup;
    /**
     * The PHOTO code carries picked gallery images back to onActivityResult. The RETURN code is
     * used when launching ScanResultActivity, so its OK result can restart the preview.
     */
    public static final int REQUEST_CODE_PHOTO = 2;
    public static final int REQUEST_CODE_RETURN = 3;

    /**
     * Holds the callback made by the latest checkCameraPermission call; each call replaces it with
     * a new one.
     */
    public CameraPermissionCallback permissionRequest;
    public ViewGroup permissionView;

    @Override
    public final boolean isHomeFragment() {
        return true;
    }

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.black;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_scan;
    }

    @Override
    public void initView(View view) {
        initStatusBar(view);
        initNavigationBar(view);
        bottomLayout = view.findViewById(ViewIds.scan_bottom_group);
        toolbar = (ToolbarView) view.findViewById(ViewIds.toolbar);
        statusbarHolder = view.findViewById(ViewIds.statusbar_holder);
        statusbarHolder2 = view.findViewById(ViewIds.statusbar_holder2);
        surfaceView = (SurfaceView) view.findViewById(ViewIds.surfaceView);
        viewfinderView = (ViewfinderView) view.findViewById(ViewIds.viewfinderView);
        scanFromImg = (ImageView) view.findViewById(ViewIds.scan_from_img);
        torchButton = (ImageView) view.findViewById(ViewIds.scan_flash);
        flashDivider = view.findViewById(ViewIds.scan_flash_divider);
        convertButton = (ImageView) view.findViewById(ViewIds.scan_camera);
        cameraDivider = view.findViewById(ViewIds.scan_camera_divider);
        btnZoomOut = (ImageView) view.findViewById(ViewIds.scan_zoom_out);
        zoomSeekBar = (SeekBar) view.findViewById(ViewIds.scan_seek_bar);
        btnZoomIn = (ImageView) view.findViewById(ViewIds.scan_zoom_in);
        LinearLayout seekBarContainer = view.findViewById(ViewIds.scan_zoom_group);
        scanHint = (TextView) view.findViewById(ViewIds.scan_hint);
        decorateHint = (TextView) view.findViewById(ViewIds.decorate_hint);
        adContainer = view.findViewById(ViewIds.ad_container_his);
        bottomLayout = view.findViewById(ViewIds.scan_bottom_group);
        adGroup = view.findViewById(ViewIds.ad_group);
        permissionView = view.findViewById(ViewIds.permission);
        View permissionAllow = view.findViewById(ViewIds.permission_allow);
        View permissionDeny = view.findViewById(ViewIds.permission_deny);
        ImageView permissionImg = view.findViewById(ViewIds.permission_img);
        TextView permissionTitle = view.findViewById(ViewIds.permission_title);
        TextView permissionMsg = view.findViewById(ViewIds.permission_msg);

        View bottomTextView = view.findViewById(ViewIds.bottom_view_holder);


        // Starts in the scanning state with the permission panel hidden. The deny button is never
        // made visible here, so the panel only offers the allow action.
        bottomLayout.setVisibility(View.VISIBLE);
        viewfinderView.setVisibility(View.VISIBLE);
        permissionView.setVisibility(View.GONE);
        permissionDeny.setVisibility(View.GONE);

        scanFromImg.setOnClickListener(this);
        torchButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);
        btnZoomOut.setOnClickListener(this);
        btnZoomIn.setOnClickListener(this);
        zoomSeekBar.setOnSeekBarChangeListener(this);

        permissionAllow.setOnClickListener(this);

        permissionImg.setImageResource(DrawableIds.ic_permission_camera);
        permissionTitle.setText(StringIds.permission_request_camera_title);
        permissionMsg.setText(StringIds.permission_request_camera_msg);
        permissionTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
        permissionMsg.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));

        // Both status bar placeholders get the real status bar height, so the content sits below
        // the transparent status area.
        ViewGroup.LayoutParams statusbarLp = statusbarHolder.getLayoutParams();
        statusbarLp.height = CodeUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(statusbarLp);

        ViewGroup.LayoutParams statusbarLp2 = statusbarHolder2.getLayoutParams();
        statusbarLp2.height = CodeUtils.getStatusBarHeight(App.instance);
        statusbarHolder2.setLayoutParams(statusbarLp2);

        // This must run after all the findViewById calls above, because it reads surfaceView,
        // viewfinderView, torchButton, flashDivider and the camera button fields.
        initCaptureHelper(decorateMode);

        toolbar.setToolbarBackShow(false);
        toolbar.setToolbarLayoutBackGround(ColorResources.transparent);

        // Decorate mode is handled after the helper exists, so the permission request made here
        // already has a helper to resume.
        if (decorateMode) {
            bottomTextView.setVisibility(View.GONE);
            decorateHint.setVisibility(View.VISIBLE);
            adGroup.setVisibility(View.GONE);
            initToolbar();
            checkCameraPermission();
        }
    }

    /**
     * Returns early before initView has run. Otherwise it shows a white back arrow and routes
     * toolbar clicks to ScanToolbarListener.
     */
    public final void initToolbar() {
        if (toolbar == null) {
            return;
        }
        toolbar.setToolbarBackShow(true);
        toolbar.setToolbarLeftResources(DrawableIds.ic_arrow_back_white_24dp);
        toolbar.setToolbarLeftBackground(DrawableIds.ripple_cycle_20dp);
        toolbar.setToolbarLayoutBackGround(ColorResources.transparent);
        toolbar.setOnToolbarClickListener(new ScanToolbarListener(this));
    }

    /**
     * Does nothing until the views exist. Once they do, it swaps every scanning control for the
     * permission panel.
     */
    public void showNeedPermission() {
        if (permissionView != null) {
            permissionView.setVisibility(View.VISIBLE);

            bottomLayout.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.GONE);
            scanHint.setVisibility(View.GONE);
            decorateHint.setVisibility(View.GONE);
            adGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the scanning controls. Only one of decorateHint or adGroup is shown again,
     * depending on decorateMode, and scanHint is left hidden.
     */
    public void hideNeedPermission() {
        if (permissionView != null) {
            permissionView.setVisibility(View.GONE);

            bottomLayout.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.VISIBLE);
            if (decorateMode) {
                decorateHint.setVisibility(View.VISIBLE);
            } else {
                adGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests only CAMERA and passes a fresh CameraPermissionCallback bound to this fragment,
     * which handles the answer. The context is cast to Activity, so the fragment must be attached
     * when this is called.
     */
    public void checkCameraPermission() {
        permissionRequest = new CameraPermissionCallback(25, this);
        StringPrefs.requestPermissions((Activity) this.getContext(), new String[]{Manifest.permission.CAMERA}, permissionRequest);
    }

    /**
     * Fills a new CaptureHelper field by field, then stores it in captureHelper and sets the torch
     * and camera buttons from it.
     */
    public void initCaptureHelper(boolean mode) {
        SurfaceView sv = surfaceView;
        ViewfinderView vf = viewfinderView;
        FragmentActivity act = getActivity();
        CaptureHelper helper = new CaptureHelper();
        // Starting values for the helper's state: scanning and preview marked on, active and
        // zooming off, zoom at 1.0, and a minimum swipe distance of -1.
        helper.cameraState = 1;
        helper.previewStarted = true;
        helper.flashAvailable = true;
        helper.isScanning = true;
        helper.initialZoom = 1.0f;
        helper.isActive = false;
        helper.isZooming = false;
        helper.minSwipeDistance = -1f;
        helper.isFocusing = false;
        // Five ScanTask runnables share this helper and differ only in the index passed, 0 to 4.
        helper.primaryAction = new ScanTask(helper, 0);
        helper.secondaryAction = new ScanTask(helper, 1);
        helper.previewReadyTask = new ScanTask(helper, 2);
        helper.focusTask = new ScanTask(helper, 3);
        helper.idleTask = new ScanTask(helper, 4);
        helper.activity = act;
        helper.surfaceView = sv;
        helper.viewfinder = vf;
        helper.portrait = mode;
        if (vf != null) vf.setNewActivityStyle(mode);
        // Camera work runs on its own HandlerThread. onDestroy quits it, and a new thread is
        // started every time this method runs.
        helper.cameraThread = new HandlerThread("ScanWorkThread");
        helper.cameraThread.start();
        helper.cameraHandler = new Handler(helper.cameraThread.getLooper());
        // The display width in pixels becomes maxPreviewSide; a screen 1080 pixels wide gives
        // 1080.
        Display display = ((WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        helper.maxPreviewSide = size.x;
        // torchOn holds whether the device reports a camera flash. The block below uses it to show
        // or hide the torch button and its divider.
        helper.torchOn = act.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        helper.surfaceReady = false;
        // The helper registers as the surface holder callback, so surface lifecycle events go to
        // it, and surfaceReady starts false.
        helper.surfaceHolder = sv.getHolder();
        helper.surfaceHolder.addCallback(helper);
        helper.batteryReceiverHolder = new BatteryStatusReceiver(act);
        helper.scanSession = new BeepManager(act);
        // The proximity listener reaches the helper through a CaptureTarget that wraps it.
        CaptureTarget target = new CaptureTarget(helper);
        ProximitySensorListener sensorListener = new ProximitySensorListener();
        sensorListener.target = target;
        helper.lightSensorListener = sensorListener;
        helper.infoText = App.instance.getString(StringIds.scan_view_hint1);
        helper.titleText = App.instance.getString(StringIds.scan_view_hint2);
        helper.subtitleText = App.instance.getString(StringIds.scan_view_hint3);
        captureHelper = helper;
        Objects.toString(helper);
        // The fragment registers here to receive results, hosting calls and zoom changes, and
        // scanHint becomes the helper's hint view.
        captureHelper.hostFragment = this;
        captureHelper.scanFragment = this;
        captureHelper.zoomFragment = this;
        captureHelper.hintView = scanHint;
        // The button starts selected only if a camera is already open and its flash mode reads as
        // on. With no open camera it starts unselected.
        if (captureHelper.torchOn) {
            torchButton.setVisibility(View.VISIBLE);
            flashDivider.setVisibility(View.VISIBLE);
            torchButton.setSelected(captureHelper.cameraManager != null && captureHelper.cameraManager.openCamera != null && CameraConfigurator.getFlashMode(captureHelper.cameraManager.openCamera.camera));
        } else {
            torchButton.setVisibility(View.GONE);
            flashDivider.setVisibility(View.GONE);
        }
        // The switch-camera button and its divider are always hidden, whatever the device offers.
        convertButton.setVisibility(View.GONE);
        cameraDivider.setVisibility(View.GONE);
    }

    /**
     * Marks the helper active and sets scanAgain on its scan handler. onDialogDismiss clears both
     * flags again.
     */
    public void onDialogShow() {
        if (captureHelper != null) {
            captureHelper.isActive = true;
            if (captureHelper.scanCallback != null) {
                captureHelper.scanCallback.scanAgain = true;
            }
        }
    }

    public void onDialogDismiss() {
        if (captureHelper != null) {
            captureHelper.isActive = false;
            if (captureHelper.scanCallback != null) {
                captureHelper.scanCallback.scanAgain = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toString();
        // A hidden fragment is skipped here because onHiddenChanged resumes it when it is shown.
        // Each resume restarts startTime and logs a show event named after the mode.
        if (captureHelper != null && !isHidden()) {
            captureHelper.resume();
            startTime = System.currentTimeMillis();
            if (decorateMode) {
                AdAnalytics.instance.logEvent("scan_decorate_show");
            } else {
                AdAnalytics.instance.logEvent("scan_show");
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Only event code 1002 is handled. Its work is posted with runOnUiThread, so it runs on
        // the UI thread.
        if (event.code == 1002) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new TaskRunnable(5, this));
            }
        }
    }

    /**
     * Zooms only while the camera is opened, the preview is started and the manager reports open.
     * Each click moves the zoom by a step of 0.1.
     */
    public final void zoomCamera(boolean increase) {
        if (captureHelper != null && captureHelper.cameraOpened && captureHelper.previewStarted && captureHelper.cameraManager != null && captureHelper.cameraManager.isOpen()) {
            captureHelper.adjustZoom(increase, captureHelper.cameraManager.openCamera.camera, 0.1f);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        toString();
        if (captureHelper != null) {
            // onStop resets sessionStartTime to 0 and hides the surface view. The camera itself is
            // released in onPause, which runs before onStop.
            SurfaceView sv = captureHelper.surfaceView;
            Objects.toString(sv);
            System.currentTimeMillis();
            if (captureHelper.sessionStartTime != 0) {
                captureHelper.sessionStartTime = 0;
            }
            sv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true on every path, including when the activity is gone or finishing, in which case
     * nothing is launched.
     */
    @Override
    public boolean onResultCallback(Result result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        // The Result becomes a History that is sent as an extra. If building or launching that
        // intent throws, the same activity is started again without the history extra.
        History history = CodeUtils.toHistory(result);
        try {
            Intent intent = new Intent(App.instance, ScanResultActivity.class);
            intent.putExtra("from_out", decorateMode);
            intent.putExtra("history", history);
            intent.putExtra("start_time", startTime);
            intent.putExtra("scan_result", true);
            intent.putExtra("from", "back");
            startActivityForResult(intent, REQUEST_CODE_RETURN);
        } catch (Exception e) {
            Intent intent = new Intent(App.instance, ScanResultActivity.class);
            intent.putExtra("from_out", decorateMode);
            intent.putExtra("start_time", startTime);
            intent.putExtra("scan_result", true);
            intent.putExtra("from", "back");
            startActivityForResult(intent, REQUEST_CODE_RETURN);
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (captureHelper != null) {
            // Hiding releases the camera, resets sessionStartTime, and hides both the surface view
            // and the hint.
            if (hidden) {
                captureHelper.release();
                CaptureHelper helper = captureHelper;
                SurfaceView surfaceView = helper.surfaceView;
                Objects.toString(surfaceView);
                System.currentTimeMillis();
                if (helper.sessionStartTime != 0) {
                    helper.sessionStartTime = 0L;
                }
                surfaceView.setVisibility(View.GONE);
                scanHint.setVisibility(View.GONE);
            } else {
                // Asks for permission again only when the permission panel is not showing, then
                // resumes the helper and logs a show event just as onResume does.
                if (permissionView.getVisibility() == View.GONE) {
                    checkCameraPermission();
                }
                captureHelper.resume();
                startTime = System.currentTimeMillis();
                if (decorateMode) {
                    AdAnalytics.instance.logEvent("scan_decorate_show");
                } else {
                    AdAnalytics.instance.logEvent("scan_show");
                }
            }
            if (!hidden) {
                App.instance.isPremium();
                CodeUtils.isNetworkConnected();
                if (getActivity() != null) {
                    // Banner flow: premium users get an empty, hidden container. Otherwise, with a
                    // network, a cached adapter is looked for among the three names in list order,
                    // and if none is found, an AdLoadTask bound to this fragment receives a fresh
                    // load.
                    AdAnalytics.instance.logAdCome("scanpage");
                    if (App.instance.isPremium()) {
                        AdAnalytics.instance.logAdClose("scanpage");
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }
                    } else {
                        AdAnalytics.instance.logAdOpen("scanpage");
                        if (CodeUtils.isNetworkConnected()) {
                            AdAnalytics.instance.logAdComeNetWork("scanpage");
                            // The order of this list is the order in which cached adapters are
                            // tried. The extra names after the list are the slots that findAdapter
                            // checks.
                            List<String> loadList = new ArrayList<>();
                            loadList.add("ab_banner_h");
                            loadList.add("lovin_banner");
                            loadList.add("ab_banner");
                            AdAdapter adAdapter = AdLoader2.findAdapter(getActivity(), loadList, true, "scanpage_banner", "homepage_banner", "lovin_banner");
                            if (adAdapter != null) {
                                showBannerAd(adAdapter);
                            } else {
                                // no cache
                                AdLoader2.getLoader(getActivity(), "scanpage_banner").load(getActivity(), new AdLoadTask(6, this));
                            }
                        } else {
                            AdAnalytics.instance.logAdWithNoNetWork("scanpage");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHelper != null) {
            // The camera is released on every pause, whether hidden or not, and the hint is hidden
            // with it.
            captureHelper.release();
            scanHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.scan_from_img) {
            // The image permission is chosen by pickByApiLevel from three sets: selected visual
            // media, media images, or external storage write. ImagePermissionCallback then handles
            // the outcome.
            StringPrefs.requestPermissions((Activity) this.getContext(), CodeUtils.pickByApiLevel(
                    new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}), new ImagePermissionCallback(29, this));
        } else if (id == ViewIds.scan_flash) {
            // The torch is toggled to the opposite of the current flash mode, and no open camera
            // counts as off. Any exception from the camera is swallowed, so a failed toggle leaves
            // the button unchanged.
            try {
                if (captureHelper != null) {
                    if (captureHelper.cameraManager != null && captureHelper.cameraManager.openCamera != null && CameraConfigurator.getFlashMode(captureHelper.cameraManager.openCamera.camera)) {
                        captureHelper.setTorch(false);
                    } else {
                        captureHelper.setTorch(true);
                    }
                }
            } catch (Exception e) {

            }
        } else if (id == ViewIds.scan_zoom_in) {
            zoomCamera(true);
        } else if (id == ViewIds.scan_zoom_out) {
            zoomCamera(false);
        } else if (id == ViewIds.permission_allow) {
            // The allow button on the permission panel simply repeats the permission request.
            checkCameraPermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captureHelper != null) {
            // cameraState is checked before it is overwritten with 5, which marks the helper as
            // torn down.
            MathUtils.checkState(captureHelper.cameraState);
            captureHelper.cameraState = 5;
            if (captureHelper.batteryReceiverHolder != null) {
                captureHelper.batteryReceiverHolder.shutdown();
            }
            CaptureHandler handler = captureHelper.scanCallback;
            if (handler != null) {
                // The handler's state is set to 3 and the preview stopped before the decode thread
                // is told to quit.
                handler.state = 3;
                handler.cameraManager.stopPreview();
                // ask the decode thread to quit, then drop pending decode results
                Message.obtain(handler.decodeThread.getHandler(), ViewIds.quit).sendToTarget();
                // Pending decode results are dropped, so a late result never reaches a handler
                // whose thread and camera are gone.
                handler.removeMessages(ViewIds.decode_succeeded);
                handler.removeMessages(ViewIds.decode_failed);
                captureHelper.scanCallback = null;
            }
            if (captureHelper.cameraThread != null) {
                // quitSafely lets tasks already queued on the camera thread finish before its
                // looper stops. The field is then cleared.
                captureHelper.cameraThread.quitSafely();
                captureHelper.cameraThread = null;
            }
        }
    }

    @Deprecated
    public CameraManager getCameraManager() {
        // Reads through captureHelper without a null check, so it must only be called after
        // initView has built the helper.
        return captureHelper.cameraManager;
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /**
     * Records decorate mode and, if the views already exist, shows the hint and the back toolbar.
     * Before initView the flag alone carries the mode into it.
     */
    public void showDecorateHint() {
        this.decorateMode = true;
        if (decorateHint != null) {
            decorateHint.setVisibility(View.VISIBLE);
            initToolbar();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void onTouchEvent(MotionEvent event) {
        try {
            // Forwards touches to the helper for gestures. Exceptions are swallowed, so a bad
            // touch never ends the fragment.
            if (captureHelper != null) {
                captureHelper.handleTouch(event);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (captureHelper != null) {
            // fromUser is not checked, so a progress set from onZoomChanged also calls
            // setZoomLevel with the same value.
            captureHelper.setZoomLevel(progress);
        }
    }


    @Override
    public void onTorchChanged(final boolean on) {
        if (getActivity() != null) {
            // The callback may arrive off the UI thread, so the button update is posted to it.
            // Nothing happens when the fragment is detached.
            getActivity().runOnUiThread(() -> torchButton.setSelected(on));
        }
    }

    @Override
    public void onZoomChanged(int changePerc) {
        // The percentage is used directly as seek bar progress.
        zoomSeekBar.setProgress(changePerc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<Uri> mResults = data.getParcelableArrayListExtra("extra_result_selection");
                    ArrayList<String> pathsList = data.getStringArrayListExtra("extra_result_selection_path");
                    // Both the Uri list and the path list must be non-empty, and only the first
                    // entry of each is used. The path is checked for emptiness, but only the Uri
                    // is passed to DispatchTask.
                    if (mResults != null && !mResults.isEmpty() && pathsList != null && !pathsList.isEmpty()) {
                        final String imagePath = pathsList.get(0);
                        final Uri uri = mResults.get(0);
                        if (!TextUtils.isEmpty(imagePath)) {
                            if (getActivity() != null) {
                                Activity activity = getActivity();
                                String message = App.instance.getString(StringIds.gallery_scan_loading);
                                // The progress dialog is shown only for a live activity, but the
                                // decode task is queued either way.
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    progressDialog = new ProgressDialog(activity, StyleIds.HomeProcessDialog);
                                    progressDialog.setMessage(message);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.show();
                                }
                            }
                            App.instance.execute(new DispatchTask(this, 2, uri));
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_RETURN) {
            if (resultCode == Activity.RESULT_OK) {
                AppPreferences preferences = App.instance.userPrefs;
                int resultShows = preferences.getResultTimes2();
                int dialogShows = preferences.getFivestarShowTimes();
                // The rating dialog appears at most once through this path. With resultShows 2 and
                // dialogShows 0, the counter is stored as 1 before showing, so every later return
                // fails the dialogShows == 0 test.
                if (resultShows >= 1 && dialogShows == 0) {
                    preferences.setFivestarShowTimes(dialogShows + 1);
                    DialogHelper.showFiveStarDialog(getActivity(), App.instance.getResources().getString(StringIds.five_star_dialog_title_scan));
                }
                // Restarting the preview through the scan handler lets scanning continue after the
                // result screen closes.
                if (captureHelper != null) {
                    if (captureHelper.scanCallback != null) {
                        captureHelper.scanCallback.restartPreview();
                    }
                }
            }
        }
    }

    public final void showBannerAd(AdAdapter adAdapter) {
        if (getActivity() == null) {
            return;
        }
        // The view config always comes from "scanpage_banner", even when the adapter was found
        // under another name.
        AdViewConfig adViewConfig = AdLoader2.getViewConfig("scanpage_banner");
        ((BaseAdAdapter) adAdapter).stateListener = new AdListener2(10);

        // createView may return null. In that case, or when there is no container, nothing is
        // shown and nothing is logged.
        View adView = adAdapter.createView(getActivity(), adViewConfig);
        if (adView != null) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);

                // The next banner is preloaded from the loader that matches this ad's source, so a
                // later show can find it in the cache.
                if (IAdAdapter.AdSource.lovin.equals(adAdapter.getAdSource())) {
                    AdLoader2.getLoader(getActivity(), "lovin_banner").preload(getActivity());
                } else {
                    AdLoader2.getLoader(getActivity(), "scanpage_banner").preload(getActivity());
                }

                AdAnalytics.instance.logAdShow("scanpage");
                AdManager.getInstance().trackAdShow(adAdapter, "ad_scanpage_adshow");
            }
        }
    }
}
