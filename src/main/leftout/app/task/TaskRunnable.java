/*
 * A single Runnable that runs one of many small jobs, chosen by a type code and applied to a
 * target whose class that code fixes. Besides the template, scan and focus jobs, it clears an
 * expired app set ID, logs a referrer event from cached data, builds and wires an uploader's
 * components, destroys an ad WebView, runs a constraint-tracking worker's delegate, reports ad
 * load failures and queues a holder task. The three extra constructors fix the code to 7, 10 or 9.
 * Any code with no case of its own, negatives included, falls to the default case, which treats
 * target as a PendingLoad.
 */
package app.task;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzfg;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.s0_2;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.measurement.internal.zzfq;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zzkd;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzr;
import com.google.common.reflect.m0;
import com.google.common.util.concurrent.ListenableFuture;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.fragment.EditTemplatePageFragment;
import com.cyveria.qrcode.fragment.HomeFragment;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.fragment.TemplatePageFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.TabConfigBean;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import adload.AdLoadTask;

import callbacks.TargetHolder;

import camera.AutoFocusHelper;
import camera.CameraManager;

import app.capture.CaptureHandler;
import app.capture.CaptureHelper;
import app.capture.ScanTask;

import constraints.ConstraintChecker;

import app.keys.DispatchTask;

import measurement.ConfigComponent;
import measurement.QueueComponent;
import measurement.ServiceLink;
import measurement.StoreComponent;

import pending.PendingLoad;

import queue.HolderTask;
import queue.QueuedTask;

import app.work.queue.MultiTypeHolder;
import records.WorkSpecEntry;

import runtime.WorkRuntime;

import src.ad.adapters.BaseAdAdapter;

import ad.omid.HtmlAdSession;

import work.FailureResult;
import work.RetryResult;
import work.WorkLogger;

public final class TaskRunnable
implements Runnable {
    /**
     * Selects the switch case in run and so decides the class target must have; a mismatch throws
     * ClassCastException when the job runs.
     */
    public final int type;
    public final Object target;
    public TaskRunnable(int type,Object target){
        this.type = type;
        this.target = target;
    }
    /**
     * Fixes the code to 7 with the link as target, so run calls x() on the link's service.
     */
    public TaskRunnable(ServiceLink link,boolean flag){
        this.type = 7;
        this.target = link;
    }
    /**
     * Stores the session's WebView, read at construction time, rather than the session, so case 10
     * destroys that view.
     */
    public TaskRunnable(HtmlAdSession htmlAdSession){
        this.type = 10;
        this.target = htmlAdSession.webView;
    }
    /**
     * Fixes the code to 9 with the service as target for the uploader setup.
     */
    public TaskRunnable(zzli service,zzlj marker){
        this.type = 9;
        this.target = service;
    }
    @Override
    public final void run() {
        List editCodes,pageCodes;
        switch (this.type) {
            case 0:
                // Case 0 clears a stored app set ID once it has expired. A missing last-used time
                // reads as -1 and leaves expiry at -1, so nothing is cleared.
                zzl appSetIdClientImpl = (zzl) this.target;
                long lastUsed = zzl.a(appSetIdClientImpl.a).getLong("app_set_id_last_used_time", -1L);
                long expiry = -1;
                if (lastUsed != -1) {
                    // The app set ID expires 390 days after its last use.
                    expiry = lastUsed + 33696000000L;
                }
                // Example: lastUsed 1,000 gives expiry 33,696,001,000, and the ID is cleared only
                // once the clock passes that value.
                if (expiry != -1 && DefaultClock.getInstance().currentTimeMillis() > expiry) {
                    Context context = appSetIdClientImpl.a;
                    // A failed commit is only logged with the package name, and the second removal
                    // still runs after a failure here.
                    if (!zzl.a(context).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        // When the package name is empty, the message is logged with nothing
                        // appended.
                        Log.e("AppSet", packageName.length()!=0 ? "Failed to clear app set ID generated for App ".concat(packageName) :new String("Failed to clear app set ID generated for App "));
                    }
                    // The last-used time is removed from app_set_id_storage directly, while the ID
                    // itself is removed through zzl.a(context).
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName2 = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName2.length()!=0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) :new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            // Case 1: the target is an ad adapter, and its timeout handler runs.
            case 1:
                ((BaseAdAdapter) this.target).onTimeout();
                return;
            case 2:
                EditTemplatePageFragment editTemplatePageFragment = (EditTemplatePageFragment) this.target;
                // Tab id 0 loads through loadTemplateIds. Any other id loads the codes listed in
                // the tab configuration, and with no configuration an empty list is used so later
                // steps still run.
                if (editTemplatePageFragment.tabId == 0) {
                    // Calling getClass on TemplateManager.instance throws NullPointerException
                    // when the instance is null, before the static loader runs.
                    TemplateManager.instance.getClass();
                    editCodes = TemplateManager.loadTemplateIds();
                } else if (editTemplatePageFragment.tabConfig != null) {
                    TemplateManager templateManager = TemplateManager.instance;
                    ArrayList list = editTemplatePageFragment.tabConfig.getList();
                    templateManager.getClass();
                    editCodes = TemplateManager.loadTemplateCodes(list);
                } else {
                    editCodes = new ArrayList();
                }
                // Covers are saved for every code before the vCard filter, so codes removed below
                // still get their cover saved.
                for (int i = 0; i < editCodes.size(); i++) {
                    TemplateManager templateManager2 = TemplateManager.instance;
                    CodeBean codeBean = (CodeBean) editCodes.get(i);
                    templateManager2.getClass();
                    TemplateManager.saveCoverIfMissing(codeBean);
                }
                // The filter removes through the iterator, so the list shrinks safely while it is
                // walked.
                if (!editTemplatePageFragment.showVcard) {
                    Iterator it = editCodes.iterator();
                    while (it.hasNext()) {
                        CodeBean codeBean2 = (CodeBean) it.next();
                        if (codeBean2.getVCard() != null && codeBean2.getVCard().isVcard()) {
                            it.remove();
                        }
                    }
                }
                // The list is posted only while the activity exists and is not finishing;
                // otherwise it is dropped. DispatchTask code 0 carries it to the UI thread.
                if (editTemplatePageFragment.getActivity() != null && !editTemplatePageFragment.getActivity().isFinishing()) {
                    editTemplatePageFragment.getActivity().runOnUiThread(new DispatchTask(this, 0, editCodes));
                    return;
                }
                return;
            case 3:
                // Case 3 always loads through loadTemplateIds and applies no vCard filter.
                TemplateManager.instance.getClass();
                List homeCodes = TemplateManager.loadTemplateIds();
                for (int i2 = 0; i2 < homeCodes.size(); i2++) {
                    TemplateManager templateManager3 = TemplateManager.instance;
                    CodeBean codeBean3 = (CodeBean) homeCodes.get(i2);
                    templateManager3.getClass();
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
                // The target is a DispatchTask whose target must be a ScanFragment. The getClass
                // call throws for a null fragment before the try, so that exception is not
                // swallowed.
                BaseFragment fragment = (ScanFragment) ((DispatchTask) this.target).target;
                fragment.getClass();
                try {
                    Dialog dialog = fragment.progressDialog;
                    // Dismisses only a dialog that exists and is showing; any exception ends the
                    // job silently.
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
                // the remaining steps.
                try {
                    CaptureHelper captureHelper = scanFragment.captureHelper;
                    // Zoom counts as supported only when the helper, manager and camera holder
                    // exist and the Camera stored in the holder's d field reports zoom support.
                    if (captureHelper != null) {
                        boolean isZoomSupported = false;
                        CameraManager cameraManager = captureHelper.cameraManager;
                        if (cameraManager != null) {
                            s0_2 cameraHolder = cameraManager.cameraHolder;
                            if (cameraHolder != null) {
                                isZoomSupported = ((Camera) cameraHolder.d).getParameters().isZoomSupported();
                            }
                        }
                        if (isZoomSupported) {
                            // 0 is View.VISIBLE, and the 8 below is View.GONE.
                            scanFragment.zoomSeekBar.setVisibility(0);
                            ProgressBar zoomBar = scanFragment.zoomSeekBar;
                            CameraManager currentManager = scanFragment.captureHelper.cameraManager;
                            // maxZoom stays 0 when the manager is null or zoom is unsupported. The
                            // bar and the camera are both reset to zoom 0 so they start in step.
                            int maxZoom = 0;
                            if (currentManager != null) {
                                Camera.Parameters parameters = ((Camera) currentManager.cameraHolder.d).getParameters();
                                if (parameters.isZoomSupported()) {
                                    maxZoom = parameters.getMaxZoom();
                                }
                            }
                            zoomBar.setMax(maxZoom);
                            scanFragment.zoomSeekBar.setProgress(0);
                            scanFragment.captureHelper.setZoomLevel(0);
                            return;
                        }
                        scanFragment.zoomSeekBar.setVisibility(8);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                TemplatePageFragment templatePageFragment = (TemplatePageFragment) this.target;
                // Same flow as case 2, keyed on templateId and posted with DispatchTask code 3.
                if (templatePageFragment.templateId == 0) {
                    TemplateManager.instance.getClass();
                    pageCodes = TemplateManager.loadTemplateIds();
                } else {
                    TabConfigBean tabConfigBean = templatePageFragment.tabConfig;
                    if (tabConfigBean != null) {
                        TemplateManager templateManager4 = TemplateManager.instance;
                        ArrayList list2 =tabConfigBean.getList();
                        templateManager4.getClass();
                        pageCodes = TemplateManager.loadTemplateCodes(list2);
                    } else {
                        pageCodes = new ArrayList();
                    }
                }
                for (int i3 = 0; i3 < pageCodes.size(); i3++) {
                    TemplateManager templateManager5 = TemplateManager.instance;
                    CodeBean codeBean4 = (CodeBean) pageCodes.get(i3);
                    templateManager5.getClass();
                    TemplateManager.saveCoverIfMissing(codeBean4);
                }
                // Codes whose vCard reports isVcard are removed only when the fragment hides
                // vCards.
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
            // Case 7 calls x() on the service held by the link.
            case 7:
                ((ServiceLink) this.target).service.x();
                return;
            case 8:
                // Case 8 logs a referrer event built from cached referrer data.
                zzin measurementTask = (zzin) this.target;
                zzr tracker = measurementTask.n;
                zzgi measurement = tracker.a;
                // zzaA().zzg() runs first on every call, before any state is read.
                measurement.zzaA().zzg();
                // Nothing happens unless tracker.b() holds. When c() also holds, the cached
                // referrer is cleared and an intent-sourced event with count 1 is logged instead
                // of parsing a referrer.
                if (tracker.b()) {
                    if (tracker.c()) {
                        measurement.zzm().t.zzb(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        measurement.zzq().c("auto", "_cmpx", bundle);
                    } else {
                        String referrer = measurement.zzm().t.zza();
                        // An empty referrer only logs a message. Otherwise the referrer's path
                        // becomes the event source, and each of its query parameters is copied
                        // into the bundle.
                        if (TextUtils.isEmpty(referrer)) {
                            measurement.zzaz().zzh().zza("Cache still valid but referrer not found");
                        } else {
                            // Rounds the stored time down to a whole hour and steps back one hour.
                            // Example: a stored 7,500,000 gives 2 whole hours, minus one, so
                            // 3,600,000.
                            long timestamp = ((measurement.zzm().u.zza() / 3600000) - 1) * 3600000;
                            String path = Uri.parse(referrer).getPath();
                            BaseBundle bundle2 = new Bundle();
                            Pair pair = new Pair<>(path, bundle2);
                            Uri uri = Uri.parse(referrer);
                            for (String key : uri.getQueryParameterNames()) {
                                bundle2.putString(key, uri.getQueryParameter(key));
                            }
                            ((Bundle) pair.second).putLong("_cc", timestamp);
                            Object first = pair.first;
                            // When the parsed path is null, the event is logged under source app.
                            String source = first == null ? "app" : (String) first;
                            measurement.zzq().c(source, "_cmp", (Bundle) pair.second);
                        }
                        // The cached referrer is cleared on both the empty path and the logged
                        // path.
                        measurement.zzm().t.zzb(null);
                    }
                    // The stored time in u is reset to 0 after either branch has run.
                    measurement.zzm().u.zzb(0L);
                    return;
                }
                return;
            case 9:
                // Case 9 builds each uploader component in a fixed order, calling zzX() on each
                // before assigning it to its field.
                zzli uploader = (zzli) this.target;
                uploader.zzaA().zzg();
                uploader.k = new zzfq(uploader);
                StoreComponent store = new StoreComponent(uploader);
                store.zzX();
                uploader.c = store;
                uploader.zzg().c = Preconditions.checkNotNull(uploader.a);
                zzkd timestampStore = new zzkd(uploader);
                timestampStore.zzX();
                uploader.i = timestampStore;
                QueueComponent queueComponent = new QueueComponent(uploader);
                queueComponent.zzX();
                uploader.f = queueComponent;
                ConfigComponent configComponent = new ConfigComponent(uploader);
                configComponent.zzX();
                uploader.h = configComponent;
                zzku uploadComponent = new zzku(uploader);
                uploadComponent.zzX();
                uploader.e = uploadComponent;
                uploader.d = new ServiceLink(uploader);
                // q and r are compared once setup is done. A mismatch is only logged, and setup
                // continues.
                if (uploader.q != uploader.r) {
                    uploader.zzaz().zzd().zzc("Not all upload components initialized", Integer.valueOf(uploader.q), Integer.valueOf(uploader.r));
                }
                // m is set to true only after every component has been assigned.
                uploader.m = true;
                uploader.zzaA().zzg();
                StoreComponent storeRef = uploader.c;
                zzli.C(storeRef);
                storeRef.zzz();
                // A stored value of 0 is replaced with the current time, while a nonzero value is
                // kept.
                if (uploader.i.zzc.zza() == 0) {
                    uploader.i.zzc.zzb(uploader.zzaw().currentTimeMillis());
                }
                // x() runs last, after the components and the stored time are in place.
                uploader.x();
                return;
            // Case 10 destroys the WebView taken from the ad session at construction.
            case 10:
                ((WebView) this.target).destroy();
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
                // cameraRotation is reset on every run. When textCaptureInfo exists, primaryAction
                // is removed and posted again with a 5000 ms delay, so only one post is pending
                // and its countdown starts over.
                scanTask.host.cameraRotation = 0;
                if (scanTask.host.textCaptureInfo != null) {
                    App.instance.mainHandler.removeCallbacks(scanTask.host.primaryAction);
                    App.instance.mainHandler.postDelayed(scanTask.host.primaryAction, 5000L);
                    return;
                }
                return;
            case 13:
                CaptureHelper captureHelper2 = ((ScanTask) this.target).host;
                // The pending primaryAction is cancelled only when textCaptureInfo exists.
                if (captureHelper2.textCaptureInfo != null) {
                    App.instance.mainHandler.removeCallbacks(captureHelper2.primaryAction);
                    return;
                }
                return;
            // Case 14: the target is a TargetHolder wrapping a CaptureHelper, and only its
            // isFocusing flag is cleared.
            case 14:
                ((CaptureHelper) ((TargetHolder) this.target).target).isFocusing = false;
                return;
            case 15:
                // When the static autoFocusEnabled flag is set, focus starts now. Otherwise
                // focusRunnable is posted again after 500 ms unless focus is locked.
                if (AutoFocusHelper.autoFocusEnabled) {
                    ((AutoFocusHelper) this.target).startFocus();
                    return;
                } else if (!((AutoFocusHelper) this.target).focusLocked) {
                    App.instance.mainHandler.postDelayed(((AutoFocusHelper) this.target).focusRunnable, 500L);
                    return;
                } else {
                    return;
                }
            case 16:
                // Case 16 looks up the class named in the worker's input data, builds that
                // delegate worker and starts it only when its constraints are met now. A missing
                // class name, a null delegate or no stored work spec each end with FailureResult.
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                String className = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().logMessage(ConstraintTrackingWorker.k, "No worker to delegate to.");
                    constraintTrackingWorker.i.set(new FailureResult());
                } else if ((constraintTrackingWorker.j = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.f)) == null) {
                    WorkLogger.get().logEvent();
                    constraintTrackingWorker.i.set(new FailureResult());
                } else {
                    // The work spec is found by this worker's own id string.
                    WorkSpecEntry workSpec = WorkRuntime.from(constraintTrackingWorker.getApplicationContext()).database.workSpecDao().findSpec(constraintTrackingWorker.getId().toString());
                    if (workSpec == null) {
                        constraintTrackingWorker.i.set(new FailureResult());
                    } else {
                        // The checker tracks only this worker's spec, and isSatisfied is then
                        // asked about the same id.
                        ConstraintChecker checker = new ConstraintChecker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                        checker.track(Collections.singletonList(workSpec));
                        String uuid = constraintTrackingWorker.getId().toString();
                        if (checker.isSatisfied(uuid)) {
                            WorkLogger.get().logEvent();
                            try {
                                ListenableFuture startWork = constraintTrackingWorker.j.startWork();
                                // The listener is a DispatchTask with code 18 and the future. It
                                // runs on the background executor once the delegate's future
                                // completes.
                                startWork.addListener(new DispatchTask(constraintTrackingWorker, 18, startWork), constraintTrackingWorker.getBackgroundExecutor());
                            } catch (Throwable throwable) {
                                WorkLogger.get().logError(throwable);
                                // Under lock g, flag h picks RetryResult over FailureResult when
                                // starting the delegate throws.
                                synchronized (constraintTrackingWorker.g) {
                                    if (constraintTrackingWorker.h) {
                                        WorkLogger.get().logEvent();
                                        constraintTrackingWorker.i.set(new RetryResult());
                                    } else {
                                        constraintTrackingWorker.i.set(new FailureResult());
                                    }
                                }
                            }
                        } else {
                            WorkLogger.get().logEvent();
                            // Unmet constraints give RetryResult rather than failure.
                            constraintTrackingWorker.i.set(new RetryResult());
                        }
                    }
                }
                return;
            case 17:
                // Case 17 reports a load failure with code 1 to the loader's listener when one is
                // set. A RemoteException from that call is logged, not thrown.
                zzbk listener = ((AdLoadTask) this.target).loader.listener;
                if (listener != null) {
                    try {
                        listener.zze(1);
                        return;
                    } catch (RemoteException e) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            case 18:
                // Same report as case 17, but the listener is field a of the zzfg target.
                zzbk listener2 = ((zzfg) this.target).a;
                if (listener2 != null) {
                    try {
                        listener2.zze(1);
                        return;
                    } catch (RemoteException e) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // The default case wraps the holder in a HolderTask, sets the task's owner to the
                // holder's secondary object, and appends the task to that object's deque c.
                MultiTypeHolder multiTypeHolder = ((PendingLoad) this.target).holder;
                // getClass throws NullPointerException for a null holder before any task is
                // created.
                multiTypeHolder.getClass();
                QueuedTask task = new HolderTask(multiTypeHolder);
                m0 taskQueue = (m0) multiTypeHolder.secondary;
                task.owner = taskQueue;
                ((ArrayDeque) taskQueue.c).add(task);
                // a() is called only when d is null; when d is already set, the task is only
                // enqueued.
                if (((QueuedTask) taskQueue.d) == null) {
                    taskQueue.a();
                    return;
                }
                return;
        }
    }
}
