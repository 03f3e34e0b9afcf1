// Stand-in (stubs/) for the Google Mobile Ads SDK's native ad media view: a plain FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignored here; the SDK shows this content.
   */
  public void setMediaContent(MediaContent mediaContent) {
  }
}
