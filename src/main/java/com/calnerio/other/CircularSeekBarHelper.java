/*
 * Progress ring for the sound options screen whose per-step hook also makes the hosting
 * SoundOptions update its current time, so its context must be a SoundOptions.
 */
package com.calnerio.other;

import android.content.Context;
import android.util.AttributeSet;

import com.calnerio.main.SoundOptions;

/**
 * The sound options screen's progress ring: besides the ring, it moves the screen's current time
 * as the shared player plays.
 */
public class CircularSeekBarHelper extends CircularSeekBar {
  public CircularSeekBarHelper(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void startUpdating() {
    showProgress();
  }

  @Override
  protected void onPlayerPosition() {
    ((SoundOptions) getContext()).updateCurrentTime();
  }
}
