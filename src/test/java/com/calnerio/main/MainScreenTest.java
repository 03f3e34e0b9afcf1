/*
 * Robolectric tests of the main screen, each starting a fresh MainActivity through start() and
 * reading rows of its RecyclerView by adapter position. Tapping a row's click area and then idling
 * the main looper drives playback through the shared ConstantsActivity state. The tests check that
 * state together with the row's image and equalizer. Other tests cover the volume bar and keys,
 * the store, More options and share buttons, and the ad fallback with interstitial counting. Time
 * moves through idleFor, so playback and ad callbacks run without real waiting.
 */
package com.calnerio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.calnerio.oldtelephoneringtones.R;
import com.calnerio.other.AppTest;
import com.calnerio.other.ConstantsActivity;
import com.calnerio.other.MoreOptions;
import com.calnerio.other.RingtoneAdapter;
import com.calnerio.other.RingtoneViewHolder;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class MainScreenTest extends AppTest {
  private MainActivity main;

  private MainActivity start() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    return main;
  }

  private RingtoneViewHolder row(int position) {
    RecyclerView list = main.findViewById(R.id.main_recclerView);
    return (RingtoneViewHolder) list.findViewHolderForAdapterPosition(position);
  }

  private void tap(int position) {
    row(position).clickArea.performClick();
    // Idling with zero delay runs the work the click posted to the main looper before the caller
    // checks anything.
    idleFor(0);
  }

  /**
   * A playing row shows the pause image and a visible, running equalizer; an idle row shows the
   * phone image and hides the equalizer.
   */
  private void assertRowPlaying(int position, boolean playing) {
    RingtoneViewHolder row = row(position);
    assertEquals(playing ? R.drawable.image_pause : R.drawable.image_phone, drawableRes(row.playPauseImage.getDrawable()));
    assertEquals(playing ? View.VISIBLE : View.GONE, row.equalizerAnim.getVisibility());
    assertEquals(playing, ((AnimationDrawable) row.equalizerAnim.getBackground()).isRunning());
  }

  @Test
  public void listShowsOneRowPerNameUnderTheToolbar() {
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    // The music stream is muted before start, so the screen should show its muted toast, which is
    // checked at the end.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    start();
    String[] names = main.getResources().getStringArray(R.array.ringtone_rowNames);
    RecyclerView list = main.findViewById(R.id.main_recclerView);
    assertEquals(names.length, list.getAdapter().getItemCount());
    // Only laid-out rows are children, so names are compared for those rows, not for the whole
    // array.
    for (int i = 0; i < list.getChildCount(); i++) {
      assertEquals(names[i], row(i).nameText.getText().toString());
      assertRowPlaying(i, false);
    }
    assertEquals(main.getString(R.string.app_name), main.mToolbar.getTitle());
    assertNotNull(main.mToolbar.getNavigationIcon());
    assertEquals("Your sound is muted. Increase the volume", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tapsPlayPauseResumeAndStopARow() {
    start();
    tap(0);
    assertTrue(ConstantsActivity.isPlaying);
    assertEquals(0, ConstantsActivity.playingPosition);
    assertRowPlaying(0, true);
    // After 500 ms of a 1250 ms sound the ring follower has run several times, so progress is
    // above zero.
    idleFor(500);
    assertTrue(row(0).seekBar.getProgress() > 0);

    tap(0);
    assertFalse(ConstantsActivity.player.isPlaying());
    assertRowPlaying(0, false);
    tap(0);
    assertTrue(ConstantsActivity.player.isPlaying());
    assertRowPlaying(0, true);

    // A long click stops playback fully: the shared flag clears and the ring resets to zero,
    // unlike the plain pause above.
    row(0).clickArea.performLongClick();
    idleFor(0);
    assertFalse(ConstantsActivity.isPlaying);
    assertRowPlaying(0, false);
    assertEquals(0, row(0).seekBar.getProgress());

    tap(0);
    MediaPlayer first = ConstantsActivity.player;
    // Tapping another row gives a new player and returns the first row to idle.
    tap(1);
    assertNotSame(first, ConstantsActivity.player);
    assertEquals(1, ConstantsActivity.playingPosition);
    assertRowPlaying(0, false);
    assertRowPlaying(1, true);

    // Letting the whole sound run out ends playback and clears the playing state without any tap.
    idleFor(SOUND_MS);
    assertFalse(ConstantsActivity.isPlaying);
    assertRowPlaying(1, false);

    tap(2);
    // Pausing a second main screen also stops playback, since the playing flag is shared static
    // state.
    Robolectric.buildActivity(MainActivity.class).setup().pause();
    assertFalse(ConstantsActivity.isPlaying);
  }

  @Test
  public void seekBarAndVolumeKeysSetTheMusicVolume() {
    start();
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    SeekBar seekBar = main.findViewById(R.id.volume_seekbar);
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar.getMax());
    assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), seekBar.getProgress());

    // The bar sets the music stream volume directly. The volume keys step it by one and move the
    // bar along, so 3 goes up to 4 and back down to 3.
    seekBar.setProgress(3);
    assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertEquals(4, seekBar.getProgress());
    main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
    assertEquals(3, seekBar.getProgress());
  }

  @Test
  public void buttonsAndMenuOpenTheStoreMoreOptionsAndShare() {
    start();
    String storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    String publisherPage = "http://play.google.com/store/apps/developer?id=" + main.getString(R.string.developer_name);
    // Store links are made to fail so that the buttons fall back to these web pages, which only a
    // browser answers.
    onlyBrowserAnswers(storePage, publisherPage);

    main.findViewById(R.id.rl_button_rateApp).performClick();
    assertEquals(Uri.parse(storePage), shadowOf(main).getNextStartedActivity().getData());
    // Rating is expected to store 50 under AppLaunchesCount.
    assertEquals(50, PreferenceManager.getDefaultSharedPreferences(app).getInt("AppLaunchesCount", 0));
    main.findViewById(R.id.rl_button_moreApps).performClick();
    assertEquals(Uri.parse(publisherPage), shadowOf(main).getNextStartedActivity().getData());

    // Activity checks are turned off so MoreOptions can start without a resolved entry.
    shadowOf(app).checkActivities(false);
    main.findViewById(R.id.rl_button_Info).performClick();
    assertEquals(MoreOptions.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    assertTrue(main.onOptionsItemSelected(main.mToolbar.getMenu().findItem(R.id.share)));
    Intent chooser = shadowOf(main).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("text/plain", share.getType());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));
  }

  @Test
  public void adsFallBackToTheBannerAndAskTheInterstitialAtTheThirteenthTap() throws Exception {
    ConstantsActivity.adsPersonalized = false;
    start();
    // With personalization off, both request builders carry an npa extra of "1".
    assertEquals("1", main.bannerRequestBuilder.build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    assertEquals("1", main.interstitialRequestBuilder.build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

    // The native banner's request fails first; only then is the banner asked, and it fails too.
    View nativeSlot = main.findViewById(R.id.nativeBannerPlaceMainActivity);
    View bannerSlot = main.findViewById(R.id.bannerPlaceMainActivity);
    // Both slots are made visible so the test can watch each failed request hide its slot in turn,
    // 100 ms of looper time apart.
    nativeSlot.setVisibility(View.VISIBLE);
    bannerSlot.setVisibility(View.VISIBLE);
    idleFor(100);
    assertEquals(View.GONE, nativeSlot.getVisibility());
    assertEquals(View.VISIBLE, bannerSlot.getVisibility());
    idleFor(100);
    assertEquals(View.GONE, bannerSlot.getVisibility());

    int[] loads = {0};
    AdRequest[] lastRequest = {null};
    // Reflection swaps the private interstitialAd for one that counts loadAd calls and keeps the
    // last request. The original ad is kept so its listener can be fired later.
    Field interstitial = MainActivity.class.getDeclaredField("interstitialAd");
    interstitial.setAccessible(true);
    Object shown = interstitial.get(main);
    interstitial.set(main, new InterstitialAd(main) {
      @Override
      public void loadAd(AdRequest request) {
        loads[0]++;
        lastRequest[0] = request;
      }
    });
    tap(0);
    MediaPlayer playing = ConstantsActivity.player;
    // A count of 12 makes the next tap the thirteenth.
    ConstantsActivity.clickCount = 12;
    // The 13th tap stops the playback before the ad, so this tap starts the sound anew.
    tap(0);
    assertEquals(1, loads[0]);
    assertNotSame(playing, ConstantsActivity.player);
    assertTrue(ConstantsActivity.player.isPlaying());
    // The adapter's paused flag stays false, so the restarted sound is not left paused.
    assertFalse(((RingtoneAdapter) ((RecyclerView) main.findViewById(R.id.main_recclerView)).getAdapter()).paused);

    // Closing an interstitial asks for the next one under the same consent choice.
    Field listener = InterstitialAd.class.getDeclaredField("adListener");
    listener.setAccessible(true);
    ((AdListener) listener.get(shown)).onAdClosed();
    assertEquals(2, loads[0]);
    assertEquals("1", lastRequest[0].getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
  }
}
