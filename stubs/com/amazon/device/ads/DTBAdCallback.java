// A stand-in for the Amazon APS SDK (com.amazon.device.ads): called members only. The answer of a
// bid request, delivered on the main looper.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
