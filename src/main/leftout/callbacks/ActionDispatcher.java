/*
 * Lets one final object stand in for many single-method callback interfaces at once, holding a
 * kind number and a target reference that are set in the constructor and never change. Each
 * interface method casts target to the type that method expects and passes it to a library call;
 * six of them also switch on kind to choose between target types. Nothing ties kind to target at
 * construction, so the creator must pair them, and a mismatch appears only later as a
 * ClassCastException inside the callback that is actually invoked.
 */
package callbacks;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.util.ApsMraidHandler;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;
import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.sdk.ad.e_2;
import com.applovin.impl.sdk.c_2;
import com.applovin.impl.sdk.d_2;
import com.applovin.impl.v4_2;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.x_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.EditResultSelectPicActivity;
import com.cyveria.qrcode.activity.FavTemplateActivity;
import com.cyveria.qrcode.activity.HistoryCreateActivity;
import com.cyveria.qrcode.activity.HistoryScanActivity;
import com.cyveria.qrcode.view.ToolbarView;
import com.tiktok.appevents.a_2;
import app.analytics.AdAnalytics;
import app.prefs.AppConfig;
import sensors.LightSensorListener;
import viewactions.PathConstants;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ActionDispatcher implements DTBMRAIDCloseButtonListener,
        BinarySearchSeeker.SeekTimestampConverter, ApsAsyncUtil.ApsExecutionListener,
        ApsAsyncUtil.ApsReturnRunnable, LightSensorListener, c_2.b_2, ListenerSet.Event,
        PathConstants,
        CanvasCompat.CanvasOperation, AnimatableView.Listener, Deferred.DeferredHandler,
        Continuation, ObjectConstructor, ToolbarView.OnToolbarRightCheckClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read only by construct, invoke, onRefresh, run(Canvas), then and useCustomButtonUpdated;
     * every other method ignores it.
     */
    public final int kind;
    public final Object target;

    /**
     * Stores both values without checks, so a null or mismatched target is accepted here and any
     * error surfaces inside whichever callback later uses it.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(c_2.a_2 result) {
        d_2.b((d_2) this.target, result);
    }

    @Override
    public Object apply(Object t) {
        // Both the argument and target are cast before delegating, so a wrong type on either side
        // throws ClassCastException before the static call runs.
        return b_2.z((e_2) this.target, (v4_2) t);
    }

    @Override
    public boolean perform(View view) {
        int dragHandleValue = BottomSheetDragHandleView.j;
        return ((BottomSheetDragHandleView) this.target).a();
    }

    @Override
    public Object construct() {
        // Kind 23 treats target as a Constructor; any other kind, 0 included, treats it as a
        // Class, so a Constructor target paired with kind 22 fails at the cast.
        switch (kind) {
            case 23:
                return ConstructorConstructor.s((Constructor) this.target);
            default:
                return ConstructorConstructor.e((Class) this.target);
        }
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public void invoke(Object listener) {
        int currentKind = kind;
        // The listener is cast before the switch, so an argument that is not a Player.Listener
        // throws for every kind, even where target would have matched.
        Player.Listener playerListener = (Player.Listener) listener;
        switch (currentKind) {

            // Kinds 7 to 13 each pick one listener callback; any other value, such as 14 or 0,
            // falls to the default and casts target to VideoSize.
            case 7:
                playerListener.onMediaMetadataChanged((MediaMetadata) this.target);
                return;

            case 8:
                playerListener.onAudioAttributesChanged((AudioAttributes) this.target);
                return;

            case 9:
                playerListener.onTrackSelectionParametersChanged((TrackSelectionParameters) this.target);
                return;

            case 10:
                playerListener.onCues((List) this.target);
                return;

            case 11:
                playerListener.onMediaMetadataChanged(((x_2) this.target).a.Q);
                return;

            case 12:
                playerListener.onMetadata((Metadata) this.target);
                return;

            case 13:
                playerListener.onDeviceInfoChanged((DeviceInfo) this.target);
                return;

            default:
                playerListener.onVideoSizeChanged((VideoSize) this.target);
        }
    }

    @Override
    public void onRefresh() {
        Object mTarget = this.target;
        // Kinds 26 and 27 cast target to FavTemplateActivity and HistoryCreateActivity; every
        // other kind casts it to HistoryScanActivity.
        switch (kind) {

            case 26:
                int i = FavTemplateActivity.MODE_DEFAULT;
                FavTemplateActivity templateActivity = (FavTemplateActivity) mTarget;
                // getClass() dereferences the activity, so a null target throws
                // NullPointerException before a_2.v() is reached.
                templateActivity.getClass();
                AppConfig config = App.appComponent;
                a_2 componentAccessor = a_2.v();
                // The activity's field is read when the refresh fires, so whatever it holds at
                // that moment is what gets passed on.
                componentAccessor.a(templateActivity.dataListener);
                return;

            case 27:
                int j = HistoryCreateActivity.MODE_DEFAULT;
                HistoryCreateActivity asyncTask = (HistoryCreateActivity) mTarget;
                asyncTask.getClass();
                AppConfig config1 = App.appComponent;
                a_2 componentAccessor1 = a_2.v();
                componentAccessor1.a(asyncTask.dataListener);
                return;

            default:
                int k = HistoryScanActivity.DEFAULT_MODE;
                HistoryScanActivity activity = (HistoryScanActivity) mTarget;
                activity.getClass();
                AppConfig config2 = App.appComponent;
                a_2 componentAccessor2 = a_2.v();
                componentAccessor2.a(activity.reloadTask);
        }
    }

    /**
     * Starts the target AnimatorSet each time an end is reported; if this listener is notified for
     * that same set, the set replays after every run.
     */
    @Override
    public void onAnimationEnd() {
        ((AnimatorSet) this.target).start();
    }

    @Override
    public void onExecutionCompleted(ApsResult status, Object obj) {
        // obj is cast to AdRegistration while status is passed through unchanged, so any other
        // result object throws before Aps.a runs.
        Aps.a((ApsInitializationListener) this.target, status, (AdRegistration) obj);
    }

    @Override
    public void onRightCheckClicked(View view) {
        int initialState = EditResultSelectPicActivity.INITIAL_STATE;
        ((EditResultSelectPicActivity) this.target).requestStoragePermission();
        AdAnalytics adAnalytics = AdAnalytics.instance;
        // This runs only after requestStoragePermission returns, so a target that is not an
        // EditResultSelectPicActivity throws at the cast and the event is not logged.
        com.bumptech.glide.d_2.q().i("addtopic_save");
    }

    @Override
    public Object run() {
        // target goes in uncast, so this method cannot throw ClassCastException itself, and kind
        // plays no part.
        return ApsAsyncUtil.e(this.target);
    }

    @Override
    public void run(Canvas canvas) {
        // Kind 16 draws through NavigationView; any other kind takes target as a
        // MaskableFrameLayout.
        switch (kind) {
            case 16:
                NavigationView.b((NavigationView) this.target, canvas);
                return;
            default:
                MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
        }
    }

    @Override
    public Object then(Task task) {
        // Kind 21 hands the task to SessionReportingCoordinator; any other kind takes target as
        // the CountDownLatch passed along with the task.
        switch (kind) {
            case 21:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            default:
                return Utils.c((CountDownLatch) this.target, task);
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // The returned value is the sample number FlacStreamMetadata derives from timeUs, so the
        // seeker's targets are in samples rather than microseconds.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override
    public void useCustomButtonUpdated() {
        // Kind 0 routes to ApsMraidHandler; any other kind casts target to
        // ApsInterstitialActivity.
        switch (kind) {
            case 0:
                ApsMraidHandler.e((ApsMraidHandler) this.target);
                return;
            default:
                ApsInterstitialActivity.a((ApsInterstitialActivity) this.target);
        }
    }
}
