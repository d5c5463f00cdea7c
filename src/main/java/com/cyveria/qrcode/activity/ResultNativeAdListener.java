/*
 * Receives callbacks for the result page's native ad; only an impression does anything, logging an
 * ad show for "addtopic_resultpage".
 */
package com.cyveria.qrcode.activity;

import ads.sdk.loader.AdListener;
import ads.sdk.loader.NativeAd;

import app.analytics.AdAnalytics;

public final class ResultNativeAdListener implements AdListener {
   @Override
   public void onAdClosed(NativeAd ad) {
   }

   @Override
   public void onAdFailed(String error) {
   }

   @Override
   public void onAdImpression(NativeAd ad) {
      AdAnalytics.instance.logAdShow("addtopic_resultpage");
   }

   @Override
   public void onAdLoaded(NativeAd ad) {
   }
}
