// A stand-in for the AppLovin MAX SDK: called members only. The layout and the ids of its asset
// views; -1 (or 0) means the layout has no such view.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    public final int layoutResourceId;
    public final int titleTextViewId;
    public final int bodyTextViewId;
    /**
     * Kept but never used by these stubs: MaxNativeAdView.render fills only the title, body and
     * call-to-action views, while the MAX SDK also fills the advertiser, icon, media and options
     * views.
     */
    public final int advertiserTextViewId;
    public final int iconImageViewId;
    public final int mediaContentViewGroupId;
    public final int optionsContentViewGroupId;
    public final int callToActionButtonId;

    MaxNativeAdViewBinder(Builder b) {
        layoutResourceId = b.layoutResourceId;
        titleTextViewId = b.titleTextViewId;
        bodyTextViewId = b.bodyTextViewId;
        advertiserTextViewId = b.advertiserTextViewId;
        iconImageViewId = b.iconImageViewId;
        mediaContentViewGroupId = b.mediaContentViewGroupId;
        optionsContentViewGroupId = b.optionsContentViewGroupId;
        callToActionButtonId = b.callToActionButtonId;
    }

    public static class Builder {
        final int layoutResourceId;
        int titleTextViewId = -1;
        int bodyTextViewId = -1;
        int advertiserTextViewId = -1;
        int iconImageViewId = -1;
        int mediaContentViewGroupId = -1;
        int optionsContentViewGroupId = -1;
        int callToActionButtonId = -1;

        public Builder(int layoutResourceId) {
            this.layoutResourceId = layoutResourceId;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            advertiserTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaContentViewGroupId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            optionsContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
