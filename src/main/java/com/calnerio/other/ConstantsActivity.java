/*
 * Application subclass that keeps process-wide static state for the screens: the MediaPlayer, its
 * playing flag and position, the ringtone picked for the options screen, a click counter and the
 * ad-consent flags. onCreate stores the instance, so getAppContext works only after the
 * application has been created. Before that, instance is null and the call throws. The class also
 * formats durations, checks connectivity and checks the settings-write permission.
 */
package com.calnerio.other;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class ConstantsActivity extends Application {
  private static ConstantsActivity instance;
  public static MediaPlayer player = new MediaPlayer();
  public static Boolean isPlaying = false;
  public static int playingPosition, clickCount, selectedSoundRes, selectedOrder, selectedPosition;
  public static String selectedName;
  public static boolean pendingRefresh;
  public static boolean adsPersonalized = true;
  public static boolean consentKnown = false;

  /**
   * Builds h:m:ss, drops the hour part when it is zero and zero-pads only the seconds. For
   * example, 3,725,000 ms gives 1:2:05 and 65,000 ms gives 1:05.
   */
  public static String formatDuration(long durationMs) {
    int hours = (int) (durationMs / 3_600_000);
    int minutes = (int) (durationMs % 3_600_000) / 60_000;
    int seconds = (int) (durationMs % 60_000) / 1_000;

    String formatted = "";
    if (hours > 0) formatted += hours + ":";
    formatted += minutes + ":";
    formatted += seconds < 10 ? "0" + seconds : seconds;

    return formatted;
  }

  public static boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager)
      ConstantsActivity.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // A null active network counts as offline.
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static boolean canWriteSettings(Context context) {
    // Settings.System.canWrite exists only from API 23, so callers must check the version first.
    return Settings.System.canWrite(context);
  }

  public static Context getAppContext() {
    return instance.getApplicationContext();
  }

  private void initialize() {
  }

  static public void stopPlayback() {
    try {
      if (player == null) return;

      try {
        isPlaying = false;
        player.stop();
        // A released player cannot be started again, so the row-tap handler assigns a new one from
        // MediaPlayer.create before playing.
        player.release();
        isPlaying = false;
      } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    this.initialize();
  }
}
