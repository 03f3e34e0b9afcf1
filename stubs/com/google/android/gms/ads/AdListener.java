// Stand-in (stubs/) for the Google Mobile Ads SDK's ad listener: every callback does nothing
// unless the app overrides it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
  /** The SDK's "no fill" error code. */
  static final int ERROR_CODE_NO_FILL = 3;

  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdOpened() {
  }

  public void onAdClicked() {
  }

  public void onAdClosed() {
  }

  /**
   * There is no ad server behind this stand-in: a load always fails, on the main thread, after
   * the moment that a request takes.
   */
  static void answerNoFill(AdListener listener) {
    if (listener != null) {
      new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL), 100);
    }
  }
}
