/*
 * Draws a progress ring and keeps it in step with the shared ConstantsActivity.player. Once
 * showProgress posts the follower runnable, it runs on the main thread every 100 ms. Each run
 * turns the position over the duration into a 0–1000 progress and redraws the ring. Polling
 * repeats only while the player reports playing, and stops quietly on IllegalStateException.
 * Subclasses hook onPlayerPosition, which runs on every step.
 */
package com.calnerio.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.calnerio.oldtelephoneringtones.R;

/**
 * Ring of playback progress drawn round a row's play button. Once shown, it follows the shared
 * ConstantsActivity.player every 100 ms while it plays, as a share of the sound's duration.
 */
public class CircularSeekBar extends View {
  private static final int MAX_PROGRESS = 1000;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF ring = new RectF();
  private int progress;

  private final Runnable follower = new Runnable() {
    @Override
    public void run() {
      try {
        MediaPlayer player = ConstantsActivity.player;
        int duration = player.getDuration();
        if (duration > 0) {
          // Widened to long so that position times 1000 cannot overflow int. For example, 625 ms
          // of a 1250 ms sound gives 625000 / 1250 = 500, which is half the ring. A zero duration
          // skips the update.
          setProgress((int) ((long) player.getCurrentPosition() * MAX_PROGRESS / duration));
        }
        onPlayerPosition();
        if (player.isPlaying()) {
          postDelayed(this, 100);
        }
      } catch (IllegalStateException e) {
        // The player was released: nothing is left to follow.
      }
    }
  };

  public CircularSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    paint.setColor(getResources().getColor(R.color.progress));
  }

  /** Called on each step of following the player. */
  protected void onPlayerPosition() {
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  public void showProgress() {
    // Removing first keeps a single follower queued, so repeated calls never speed up polling.
    removeCallbacks(follower);
    post(follower);
  }

  public void stopUpdating() {
    removeCallbacks(follower);
  }

  public void resetProgress() {
    stopUpdating();
    setProgress(0);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The inset of half the stroke keeps the line inside the view, and the arc starts at the top
    // (-90 degrees).
    float inset = paint.getStrokeWidth() / 2;
    ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
    canvas.drawArc(ring, -90, 360f * progress / MAX_PROGRESS, false, paint);
  }
}
