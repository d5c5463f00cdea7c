// A stand-in for the Amazon APS SDK (com.amazon.device.ads): called members only. Nothing goes to
// a network: loadAd answers on the main looper with a bid for the requested slots, or fails
// (REQUEST_ERROR) when no slot with a UUID was set.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public DTBAdRequest() {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(DTBAdCallback callback) {
        List<DTBAdSize> requested = new ArrayList<>(sizes);
        MAIN.post(() -> {
            boolean valid = !requested.isEmpty();
            for (DTBAdSize size : requested) {
                if (size == null || size.getSlotUUID() == null || size.getSlotUUID().isEmpty()) {
                    valid = false;
                }
            }
            if (valid) {
                callback.onSuccess(new DTBAdResponse(requested));
            } else {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No slot to bid on"));
            }
        });
    }
}
