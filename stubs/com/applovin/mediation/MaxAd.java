// A stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): called members only. Nothing
// goes to a network; loads complete on the main looper with a plain ad.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();
}
