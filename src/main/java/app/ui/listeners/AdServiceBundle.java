/*
 * Immutable holder that bundles nine ad-library collaborators and a scheduled future into one
 * value. The constructor does nothing but copy each argument into its final field, so the bundle
 * holds exactly what its builder passed, nulls included.
 */
package app.ui.listeners;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.zzbhz;
import com.google.android.gms.internal.ads.zzbib;
import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzcel;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzddc;

import java.util.concurrent.ScheduledFuture;

public final class AdServiceBundle {

    public AdServiceBundle(zza adClient, zzr overlayController, zzcel contentLoader, zzbhz signalProvider, zzbib adRenderer, zzac adTracker, zzcvp adPresenter, zzddc adStorage, zzbsr adNotifier, ScheduledFuture scheduledFuture) {
        this.adClient = adClient;
        this.overlayController = overlayController;
        this.contentLoader = contentLoader;
        this.signalProvider = signalProvider;
        this.adRenderer = adRenderer;
        this.adTracker = adTracker;
        this.adPresenter = adPresenter;
        this.adStorage = adStorage;
        this.adNotifier = adNotifier;
        // This is the only field whose name differs from its parameter: scheduledFuture is stored
        // as timeoutTask.
        this.timeoutTask = scheduledFuture;
    }

    public final zza adClient;
    /**
     * Kept as given. Nothing in this class starts, cancels or waits on it, so whoever holds the
     * bundle owns its lifecycle.
     */
    public final ScheduledFuture timeoutTask;
    public final zzbsr adNotifier;
    public final zzddc adStorage;
    public final zzcvp adPresenter;
    public final zzcel contentLoader;
    public final zzac adTracker;
    public final zzbhz signalProvider;
    public final zzbib adRenderer;
    public final zzr overlayController;
}
