/*
 * Base for the Robolectric tests. Before each test it fetches the application, gives every sound a
 * 1250 ms duration in the shadow MediaPlayer, and resets ConstantsActivity's static fields.
 * Helpers advance the main looper clock, tell which resource a drawable came from, and let only a
 * browser answer chosen pages.
 */
package com.calnerio.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Base of the app's tests: a fresh app state, and the host's audio decoder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /** Each sound lasts this long for the host's MediaPlayer. */
  public static final int SOUND_MS = 1250;
  protected Application app;

  @Before
  public void resetApp() {
    app = RuntimeEnvironment.getApplication();
    // Every data source gets the same 1250 ms length and no preparation delay, so the timings in
    // the tests stay fixed.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    // The app keeps its state in static fields, which outlive one test in the same sandbox.
    ConstantsActivity.isPlaying = false;
    ConstantsActivity.clickCount = 0;
    ConstantsActivity.adsPersonalized = true;
    ConstantsActivity.consentKnown = false;
    ConstantsActivity.selectedOrder = 0;
    ConstantsActivity.selectedSoundRes = 0;
  }

  /** No store app answers market: links, so starting one fails; a browser answers the given pages. */
  protected void onlyBrowserAnswers(String... pages) {
    // With activity checks on, starting an intent that nothing resolves throws, which is what
    // makes market links fail.
    shadowOf(app).checkActivities(true);
    for (String page : pages) {
      ResolveInfo browser = new ResolveInfo();
      browser.activityInfo = new ActivityInfo();
      browser.activityInfo.packageName = "browser";
      browser.activityInfo.name = "Browser";
      shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
    }
  }

  public static void idleFor(long ms) {
    // Runs the posted tasks that fall due within this much simulated time, moving the looper clock
    // forward.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  public static int drawableRes(android.graphics.drawable.Drawable drawable) {
    return shadowOf(drawable).getCreatedFromResId();
  }
}
