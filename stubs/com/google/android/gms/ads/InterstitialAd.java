// Stand-in (stubs/) for the Google Mobile Ads SDK's interstitial ad: its loads fail, since no ad
// server is reached, so it is never loaded and never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    AdListener.answerNoFill(adListener);
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
