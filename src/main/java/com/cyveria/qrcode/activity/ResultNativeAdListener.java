package com.cyveria.qrcode.activity;

import ads.sdk.loader.AdListener;
import ads.sdk.loader.NativeAd;

import app.qr.core.analytics.Analytics;

/**
 * Only impressions are reported. Close, failure and load callbacks do nothing.
 */
public final class ResultNativeAdListener implements AdListener {
   @Override
   public void onAdClosed(NativeAd ad) {
   }

   @Override
   public void onAdFailed(String error) {
   }

   @Override
   public void onAdImpression(NativeAd ad) {
      Analytics.logAdImpression(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
   }

   @Override
   public void onAdLoaded(NativeAd ad) {
   }
}
