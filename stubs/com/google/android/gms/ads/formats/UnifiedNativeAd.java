// Stand-in (stubs/) for the Google Mobile Ads SDK's unified native ad: with no ad server, no such
// ad is ever loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

public abstract class UnifiedNativeAd {
  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();

  public abstract NativeAd.Image getIcon();

  public abstract String getPrice();

  public abstract String getStore();

  public abstract Double getStarRating();

  public abstract MediaContent getMediaContent();

  public abstract void destroy();

  /** The ad's wrapped form, handed to the SDK's NativeAdViewHolder. */
  public abstract Object m();

  public interface OnUnifiedNativeAdLoadedListener {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
  }
}
