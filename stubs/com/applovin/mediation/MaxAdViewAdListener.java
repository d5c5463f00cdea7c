// A stand-in for the AppLovin MAX SDK: called members only. Events of a banner (MaxAdView).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
