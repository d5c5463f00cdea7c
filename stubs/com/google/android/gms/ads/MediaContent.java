// A stand-in for the Google Mobile Ads SDK: called members only.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();

    Drawable getMainImage();
}
