// Stand-in (stubs/) for the Google Mobile Ads SDK's native ad options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
  private NativeAdOptions() {
  }

  public static class Builder {
    /**
     * Ignored here; the SDK keeps these options.
     */
    public Builder setVideoOptions(VideoOptions videoOptions) {
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions();
    }
  }
}
