/*
 * One Runnable class that runs one of several small jobs, picked by the type code given at
 * construction and applied to a target whose class depends on that code. Template cases load code
 * lists off the UI thread, save a cover for each code that lacks one, drop vCard codes when the
 * fragment hides them, and hand the list back through runOnUiThread in a DispatchTask. Scan cases
 * dismiss a progress dialog, set up the zoom bar, restart the preview and reschedule a delayed
 * action on the app's main handler, and focus cases clear or reschedule autofocus. Codes outside 1
 * to 6 and 11 to 15 do nothing.
 */
package app.task;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.widget.ProgressBar;

import com.cyveria.qrcode.qr.camera.open.OpenCamera;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.fragment.EditTemplatePageFragment;
import com.cyveria.qrcode.fragment.HomeFragment;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.fragment.TemplatePageFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.TabConfigBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import preview.CaptureTarget;

import camera.AutoFocusHelper;
import camera.CameraManager;

import app.capture.CaptureHandler;
import app.capture.CaptureHelper;
import app.capture.ScanTask;

import app.keys.DispatchTask;

import src.ad.adapters.BaseAdAdapter;

public final class TaskRunnable
implements Runnable {
    /**
     * Selects the switch case in run. It also fixes which class target must be, and a mismatch
     * throws ClassCastException when the job runs.
     */
    public final int type;
    public final Object target;
    public TaskRunnable(int type,Object target){
        this.type = type;
        this.target = target;
    }
    @Override
    public final void run() {
        List editCodes,pageCodes;
        switch (this.type) {
            // Case 1: the target is an ad adapter, and its timeout handler runs.
            case 1:
                ((BaseAdAdapter) this.target).onTimeout();
                return;
            case 2:
                EditTemplatePageFragment editTemplatePageFragment = (EditTemplatePageFragment) this.target;
                // Tab id 0 loads through loadTemplateIds. Any other id loads the codes listed in
                // the tab configuration, and with no configuration an empty list is used so the
                // later steps still run and post an empty result.
                if (editTemplatePageFragment.tabId == 0) {
                    editCodes = TemplateManager.loadTemplateIds();
                } else if (editTemplatePageFragment.tabConfig != null) {
                    ArrayList list = editTemplatePageFragment.tabConfig.getList();
                    editCodes = TemplateManager.loadTemplateCodes(list);
                } else {
                    editCodes = new ArrayList();
                }
                // Covers are saved for every code before the vCard filter, so codes removed below
                // still get their cover saved.
                for (int i = 0; i < editCodes.size(); i++) {
                    CodeBean codeBean = (CodeBean) editCodes.get(i);
                    TemplateManager.saveCoverIfMissing(codeBean);
                }
                if (!editTemplatePageFragment.showVcard) {
                    // Removal goes through the iterator, so the list can shrink while it is walked
                    // without a ConcurrentModificationException.
                    Iterator it = editCodes.iterator();
                    while (it.hasNext()) {
                        CodeBean codeBean2 = (CodeBean) it.next();
                        if (codeBean2.getVCard() != null && codeBean2.getVCard().isVcard()) {
                            it.remove();
                        }
                    }
                }
                // The list is posted only while the activity exists and is not finishing;
                // otherwise the loaded list is dropped. The DispatchTask carries this runnable,
                // code 0 and the list onto the UI thread.
                if (editTemplatePageFragment.getActivity() != null && !editTemplatePageFragment.getActivity().isFinishing()) {
                    editTemplatePageFragment.getActivity().runOnUiThread(new DispatchTask(this, 0, editCodes));
                    return;
                }
                return;
            case 3:
                // Case 3 always loads through loadTemplateIds and applies no vCard filter, unlike
                // cases 2 and 6.
                List homeCodes = TemplateManager.loadTemplateIds();
                for (int i2 = 0; i2 < homeCodes.size(); i2++) {
                    CodeBean codeBean3 = (CodeBean) homeCodes.get(i2);
                    TemplateManager.saveCoverIfMissing(codeBean3);
                }
                HomeFragment homeFragment = (HomeFragment) this.target;
                if (homeFragment.getActivity() != null && !homeFragment.getActivity().isFinishing()) {
                    // Posted with DispatchTask code 1 under the same activity check as case 2.
                    homeFragment.getActivity().runOnUiThread(new DispatchTask(this,1,homeCodes));
                    return;
                }
                return;
            case 4:
                // The target is a DispatchTask whose own target must be a ScanFragment. The
                // getClass call throws NullPointerException for a null fragment, and it sits
                // before the try, so that exception is not swallowed.
                BaseFragment fragment = (ScanFragment) ((DispatchTask) this.target).target;
                fragment.getClass();
                // Any exception while reading or dismissing the dialog ends the job silently.
                try {
                    Dialog dialog = fragment.progressDialog;
                    // Dismisses only a dialog that exists and is showing; otherwise nothing
                    // happens.
                    if (dialog != null && dialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 5:
                ScanFragment scanFragment = (ScanFragment) this.target;
                // The whole zoom setup runs inside try, so any exception ends the job and skips
                // whatever steps remain.
                try {
                    CaptureHelper captureHelper = scanFragment.captureHelper;
                    // Zoom counts as supported only when the helper, its camera manager and the
                    // opened camera all exist and the camera parameters report zoom support.
                    if (captureHelper != null) {
                        boolean isZoomSupported = false;
                        CameraManager cameraManager = captureHelper.cameraManager;
                        if (cameraManager != null) {
                            OpenCamera cameraHolder = cameraManager.openCamera;
                            if (cameraHolder != null) {
                                isZoomSupported = cameraHolder.camera.getParameters().isZoomSupported();
                            }
                        }
                        // With zoom, the bar is shown, its maximum becomes the camera's maximum
                        // zoom, and both the bar and the camera are reset to zoom 0 so they start
                        // in step.
                        if (isZoomSupported) {
                            scanFragment.zoomSeekBar.setVisibility(View.VISIBLE);
                            ProgressBar zoomBar = scanFragment.zoomSeekBar;
                            CameraManager currentManager = scanFragment.captureHelper.cameraManager;
                            // maxZoom stays 0 when the manager is null or the parameters report no
                            // zoom, which leaves the bar with no range.
                            int maxZoom = 0;
                            if (currentManager != null) {
                                Camera.Parameters parameters = currentManager.openCamera.camera.getParameters();
                                if (parameters.isZoomSupported()) {
                                    maxZoom = parameters.getMaxZoom();
                                }
                            }
                            zoomBar.setMax(maxZoom);
                            scanFragment.zoomSeekBar.setProgress(0);
                            scanFragment.captureHelper.setZoomLevel(0);
                            return;
                        }
                        // GONE, so the bar takes no layout space when zoom is unavailable.
                        scanFragment.zoomSeekBar.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                TemplatePageFragment templatePageFragment = (TemplatePageFragment) this.target;
                // Same flow as case 2, keyed on templateId instead of tabId, and posted with
                // DispatchTask code 3.
                if (templatePageFragment.templateId == 0) {
                    pageCodes = TemplateManager.loadTemplateIds();
                } else {
                    TabConfigBean tabConfigBean = templatePageFragment.tabConfig;
                    if (tabConfigBean != null) {
                        ArrayList list2 =tabConfigBean.getList();
                        pageCodes = TemplateManager.loadTemplateCodes(list2);
                    } else {
                        pageCodes = new ArrayList();
                    }
                }
                // As in case 2, covers are saved before the vCard filter runs.
                for (int i3 = 0; i3 < pageCodes.size(); i3++) {
                    CodeBean codeBean4 = (CodeBean) pageCodes.get(i3);
                    TemplateManager.saveCoverIfMissing(codeBean4);
                }
                if (!templatePageFragment.showVcard) {
                    Iterator it2 = pageCodes.iterator();
                    while (it2.hasNext()) {
                        CodeBean codeBean5 = (CodeBean) it2.next();
                        if (codeBean5.getVCard() != null && codeBean5.getVCard().isVcard()) {
                            it2.remove();
                        }
                    }
                }
                if (templatePageFragment.getActivity() != null && !templatePageFragment.getActivity().isFinishing()) {
                    templatePageFragment.getActivity().runOnUiThread(new DispatchTask(this,3, pageCodes));
                    return;
                }
                return;
            case 11:
                // Any exception thrown while restarting the preview is swallowed.
                try {
                    ((CaptureHandler) this.target).restartPreview();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 12:
                ScanTask scanTask = (ScanTask) this.target;
                // cameraRotation is reset on every run. When a hint view exists, primaryAction is
                // removed and then posted again with a 5000 ms delay, so only one post is pending
                // and its countdown starts over.
                scanTask.host.cameraRotation = 0;
                if (scanTask.host.hintView != null) {
                    App.instance.mainHandler.removeCallbacks(scanTask.host.primaryAction);
                    App.instance.mainHandler.postDelayed(scanTask.host.primaryAction, 5000L);
                    return;
                }
                return;
            case 13:
                CaptureHelper captureHelper2 = ((ScanTask) this.target).host;
                // Cancels the pending primaryAction only when the hint view exists.
                if (captureHelper2.hintView != null) {
                    App.instance.mainHandler.removeCallbacks(captureHelper2.primaryAction);
                    return;
                }
                return;
            // Case 14: the target wraps a CaptureHelper, and only its isFocusing flag is cleared.
            case 14:
                ((CaptureHelper) ((CaptureTarget) this.target).target).isFocusing = false;
                return;
            case 15:
                // When the static autoFocusEnabled flag is set, focus starts now. Otherwise
                // focusRunnable is posted again after 500 ms unless focus is locked, and with a
                // locked focus nothing happens.
                if (AutoFocusHelper.autoFocusEnabled) {
                    ((AutoFocusHelper) this.target).startFocus();
                    return;
                } else if (!((AutoFocusHelper) this.target).focusLocked) {
                    App.instance.mainHandler.postDelayed(((AutoFocusHelper) this.target).focusRunnable, 500L);
                    return;
                } else {
                    return;
                }
        }
    }
}
