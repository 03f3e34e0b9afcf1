// Stand-in (stubs/) for the Google Mobile Ads SDK's native ad and its image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
  /** The ad's wrapped form, handed to the SDK's NativeAdViewHolder. */
  public abstract Object a();

  public abstract static class Image {
    public abstract Drawable getDrawable();
  }
}
