// A stand-in for the Google Mobile Ads SDK: called members only.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    NativeAdOptions() {
    }

    public static class Builder {
        /**
         * Each setter here ignores its argument, so build() gives empty options.
         */
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean multiple) {
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean urls) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
