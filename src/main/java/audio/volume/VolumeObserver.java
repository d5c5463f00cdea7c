/*
 * Turns each content change it is told about into a music-stream volume ratio; when the ratio
 * differs from the last one seen it is stored and sent to every ad session in the registry by
 * calling setDeviceVolume in that session's web view. lastVolume is shared between onChange and
 * dispatchVolumeToDevices, which sends the field rather than taking a fresh reading, so the field
 * must be updated before dispatching.
 */
package audio.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

import ad.omid.AdSession;
import adsession.AdSessionProxy;
import app.ads.AdListener2;
import dispatch.DeviceVolumeDispatcher;
import tracking.AdSessionRegistry;
import tracking.WebViewBridge;

/** ContentObserver to watch for changes to the device's volume settings. */
public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final AdListener2 controller;
    public final DeviceVolumeDispatcher dispatcher;
    /**
     * Starts at 0.0, so a first change that still reads silence is not dispatched, while any
     * nonzero first reading is.
     */
    public float lastVolume;

    public VolumeObserver(Handler h, Context c, AdListener2 controller, DeviceVolumeDispatcher dispatcher) {
        super(h);

        context = c;
        audioManager = (AudioManager) context.getSystemService("audio");
        this.controller = controller;
        this.dispatcher = dispatcher;
    }

    public final float getCurrentVolumeRatio() {
        int mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float ratio;
        // A zero or negative current or maximum gives 0.0; otherwise the ratio is clamped to 1.0,
        // for example 7 of 15 gives about 0.467.
        if (maxVolume > 0 && mCurrentVolume > 0) {
            ratio = (float) mCurrentVolume / maxVolume;
            if (ratio > 1.0f) {
                ratio = 1.0f;
            }
        } else {
            ratio = 0.0f;
        }
        return ratio;
    }

    public final void dispatchVolumeToDevices() {
        DeviceVolumeDispatcher volumeDispatcher = dispatcher;

        AdSessionRegistry registry;

        float f = lastVolume;
        volumeDispatcher.volume = f;

        // The dispatcher's registry is filled lazily with the shared AdSessionRegistry.instance on
        // first use.
        if (volumeDispatcher.registry == null) {
            volumeDispatcher.registry = AdSessionRegistry.instance;
        }
        registry = (AdSessionRegistry) volumeDispatcher.registry;
        {
            Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator();
            while (iterator.hasNext()) {
                AdSessionProxy baseAdSessionProxy = (AdSessionProxy) iterator.next();
                {
                    AdSession session = baseAdSessionProxy.adSession;
                    WebViewBridge.instance.invoke(session.getWebView(), "setDeviceVolume", f, session.sessionId);
                }
            }
        }
    }

    @Override public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = getCurrentVolumeRatio();
        if (currentVolume != lastVolume) {
            lastVolume = currentVolume;
            dispatchVolumeToDevices();
        }
    }
}
