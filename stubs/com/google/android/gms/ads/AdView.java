// Stand-in (stubs/) for the Google Mobile Ads SDK's banner view: a plain FrameLayout whose loads
// fail, since no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
  private AdListener adListener;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    AdListener.answerNoFill(adListener);
  }

  /** No ad is ever held here, so there is nothing to release. */
  public void destroy() {
  }
}
