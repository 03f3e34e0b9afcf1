/*
 * Builds the main screen: a ringtone list read from a string array and index-matched resource
 * arrays, a seek bar tied to the music stream volume, store and share links, and three kinds of
 * ads. onCreate requests a native banner first, and the regular banner is requested only when that
 * native load fails; each banner container stays hidden until its ad arrives. The interstitial is
 * loaded up front and reloaded after each close, and the public maybeShowInterstitial shows it
 * only at fixed click counts. Lifecycle methods toggle the static ConstantsActivity.pendingRefresh
 * flag and stop playback while the screen is hidden.
 */
package com.calnerio.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.VideoOptions;
import com.calnerio.oldtelephoneringtones.R;
import com.calnerio.other.ConstantsActivity;
import com.calnerio.other.MoreOptions;
import com.calnerio.other.RingtoneAdapter;
import com.calnerio.other.RingtoneApplication;
import com.calnerio.other.RingtoneItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so one audio service handle is shared by every instance; within this class onCreate
     * assigns it and reads it only for the muted check.
     */
    public static AudioManager mAudioManager;
    public RingtoneAdapter mRecyclerViewAdapter;
    public Toolbar mToolbar;
    /**
     * Display names from R.array.ringtone_rowNames; their count sets how many rows are built, so
     * each RingtoneApplication array indexed alongside must be at least this long.
     */
    String[] rowNames;

    /**
     * Container for the regular banner; hidden in onCreate and shown only from that banner's
     * onAdLoaded.
     */
    FrameLayout bannerPlace;
    AdRequest.Builder bannerRequestBuilder;

    /**
     * Rows handed to RingtoneAdapter; typed as Object, though onCreate adds only RingtoneItem
     * entries.
     */
    public List<Object> items;
    /**
     * Built in the constructor, so it binds to the constructing thread's looper; its queue is
     * cleared in onBackPressed, onPause and onDestroy so no queued callback runs after the screen
     * leaves.
     */
    final Handler handler;
    private InterstitialAd interstitialAd;
    AdRequest.Builder interstitialRequestBuilder;

    FrameLayout nativeBannerPlace;

    /**
     * The native ad currently on screen, held so it can be destroyed when a newer one replaces it
     * or in onDestroy.
     */
    private UnifiedNativeAd nativeBannerAd;
    private AdRequest.Builder nativeRequestBuilder;
    private AudioManager ringToneSetterAudioManager;
    RecyclerView ringtoneList;
    /**
     * Next id for a RingtoneItem; post-incremented per row, so on a fresh instance ids run 0, 1, 2
     * in list order.
     */
    int rowId;
    /**
     * Mirrors STREAM_MUSIC volume: onCreate sets its range and position, drags write the volume
     * back, and onKeyDown resyncs it after hardware key presses.
     */
    private SeekBar volumeSeekBar;

    /**
     * Sets up only fields that need no Context; views and system services are fetched later in
     * onCreate.
     */
    public MainActivity() {
        this.volumeSeekBar = null;
        this.ringToneSetterAudioManager = null;
        this.handler = new Handler();
        this.items = new ArrayList();
        this.rowId = 0;

    }

    /**
     * Binds each asset view of the inflated layout to the ad view and fills it from nativeAd, then
     * calls setNativeAd last so the ad is registered against views that already hold content.
     * Headline and media are filled without a null check, so the layout must contain both ids.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.native_banner_ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.native_banner_ad_store));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        unifiedNativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body or call to action uses INVISIBLE, which keeps its layout space. Icon,
        // price, store and stars use GONE, which removes it.
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
            // With no icon the media view is forced visible as the image source; with an icon its
            // visibility is left as inflated.
            unifiedNativeAdView.getMediaView().setVisibility(View.VISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Does nothing unless ConstantsActivity.pendingRefresh is true. It is set true in onCreate and onResume and
     * false in onPause and onDestroy.
     */
    public void maybeShowInterstitial() {
        if (ConstantsActivity.pendingRefresh) {
            // Only the exact counts 13, 25, 40, 60 and 90 trigger anything; the first four call
            // ConstantsActivity.stopPlayback() before touching the ad.
            if (ConstantsActivity.clickCount == 13) {
                ConstantsActivity.stopPlayback();
                // isLoaded chooses between showing now and starting a load. A load started here is
                // not shown when it completes; it only waits for the next matching count, e.g. a
                // load begun at 13 is shown at 25.
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                } else {
                    // The request comes from interstitialRequestBuilder, so it carries npa=1
                    // whenever ConstantsActivity.adsPersonalized is false.
                    this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
                }
            }
            if (ConstantsActivity.clickCount == 25) {
                ConstantsActivity.stopPlayback();
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                } else {
                    this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
                }
            }
            if (ConstantsActivity.clickCount == 40) {
                ConstantsActivity.stopPlayback();
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                } else {
                    this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
                }
            }
            if (ConstantsActivity.clickCount == 60) {
                ConstantsActivity.stopPlayback();
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                } else {
                    this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
                }
            }
            if (ConstantsActivity.clickCount == 90) {
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                } else {
                    this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
                }
            }
        }
    }

    /**
     * finish runs before super.onBackPressed, and the handler queue is emptied in between so no
     * pending callback touches the closing activity.
     */
    public void onBackPressed() {
        finish();
        this.handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    /**
     * The content view must be set before any findViewById. The banner request builder is filled
     * before the native loader is built, because that loader's failure listener builds its request
     * from it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys act on the stream the ringtones play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.main_activity_screen);
        // Initializes the Mobile Ads SDK with the app id string before any ad view or loader is
        // used.
        MobileAds.initialize(this, getString(R.string.AdMobAppid));
        this.mToolbar = (Toolbar) findViewById(R.id.toolbarMainActivity);
        setSupportActionBar(this.mToolbar);
        if (this.mToolbar != null) {
            setSupportActionBar(this.mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Marks the screen active so maybeShowInterstitial may act; onPause clears it and onResume
        // sets it again.
        ConstantsActivity.pendingRefresh = true;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A volume of 0 only raises a toast; nothing here changes the volume.
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            Toast.makeText(this, "Your sound is muted. Increase the volume", Toast.LENGTH_SHORT).show();
        } else {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        
        this.ringtoneList = (RecyclerView) findViewById(R.id.main_recclerView);
        RelativeLayout rl_button_rateApp = (RelativeLayout) findViewById(R.id.rl_button_rateApp);
        RelativeLayout rl_button_Info = (RelativeLayout) findViewById(R.id.rl_button_Info);
        RelativeLayout rl_button_moreApps = (RelativeLayout) findViewById(R.id.rl_button_moreApps);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.rowNames = getResources().getStringArray(R.array.ringtone_rowNames);
        // Row i takes its image, pause image and sound ids from index i of the RingtoneApplication
        // arrays; with three names and rowId starting at 0, the rows get ids 0, 1 and 2.
        for (int i = 0; i < this.rowNames.length; i++) {
            RingtoneItem aItem = new RingtoneItem(this.rowId++, RingtoneApplication.phoneImageIds[i], RingtoneApplication.pauseImageIds[i], RingtoneApplication.ringtoneSoundIds[i], this.rowNames[i]);
            this.items.add(aItem);
        }
        this.ringtoneList.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        this.ringtoneList.setHasFixedSize(true);
        this.mRecyclerViewAdapter = new RingtoneAdapter(this, this.items);
        this.ringtoneList.setAdapter(this.mRecyclerViewAdapter);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
        this.ringToneSetterAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The seek bar range runs from 0 to the stream maximum, so progress maps one-to-one onto
        // volume steps; e.g. a maximum of 15 and a volume of 7 put the thumb near the middle.
        this.volumeSeekBar.setMax(this.ringToneSetterAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        this.volumeSeekBar.setProgress(this.ringToneSetterAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        rl_button_rateApp.setOnClickListener(v -> {
            try {
                // Tries the Play Store app scheme first; if no app handles market:,
                // ActivityNotFoundException switches to the web URL for the same package.
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
            } catch (ActivityNotFoundException e) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
            }
            // Runs after either store intent, setting AppLaunchesCount to 50 in the default shared
            // preferences; apply writes it asynchronously.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this.getApplicationContext()).edit();
            editor.putInt("AppLaunchesCount", 50);
            editor.apply();
        });
        // Opens the in-app MoreOptions screen.
        rl_button_Info.setOnClickListener(v -> MainActivity.this.startActivity(new Intent(MainActivity.this, MoreOptions.class)));
        rl_button_moreApps.setOnClickListener(v -> {
            try {
                // Searches the store by the publisher name in R.string.developer_name, and falls
                // back to the web developer page when no market handler exists.
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + MainActivity.this.getString(R.string.developer_name))));
            } catch (ActivityNotFoundException e) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + MainActivity.this.getString(R.string.developer_name))));
            }
        });
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Writes every progress change to the stream, including the setProgress calls from
            // onCreate and onKeyDown, which just rewrite the current volume. Flag 0 shows no
            // system volume UI.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.ringToneSetterAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        this.bannerPlace = (FrameLayout) findViewById(R.id.bannerPlaceMainActivity);
        // Both ad containers start hidden so no empty space shows before an ad arrives.
        this.bannerPlace.setVisibility(View.GONE);
        this.nativeBannerPlace = (FrameLayout) findViewById(R.id.nativeBannerPlaceMainActivity);
        this.nativeBannerPlace.setVisibility(View.GONE);
        AdView adView = (AdView) findViewById(R.id.adViewMain);
        this.bannerRequestBuilder = new AdRequest.Builder();
        if (!ConstantsActivity.adsPersonalized) {
            Bundle extras = new Bundle();
            // npa=1 is the AdMob extra asking for non-personalized ads. It is added only when
            // ConstantsActivity.adsPersonalized is false, as it is for the other two request builders.
            extras.putString("npa", "1");
            this.bannerRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The listener is attached before any load on adView; the banner's only load starts from
        // the native loader's failure callback.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                MainActivity.this.bannerPlace.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorCode) {
                // A failed banner leaves its area hidden; nothing retries it.
                MainActivity.this.bannerPlace.setVisibility(View.GONE);
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }

            public void onAdClicked() {
            }
        });
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.AdMobNativeBannerId));
        adLoaderBuilder.forUnifiedNativeAd(nativeAd -> {
            // Any previously held native ad is destroyed before the field is replaced, so only the
            // newest ad is kept.
            if (MainActivity.this.nativeBannerAd != null) {
                MainActivity.this.nativeBannerAd.destroy();
            }
            MainActivity.this.nativeBannerAd = nativeAd;
            // Inflated with a null parent so the layout is attached only by addView below;
            // removeAllViews first keeps a single ad layout in the container.
            View adLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.native_ad_banner, null);
            populateNativeAdView(nativeAd, (UnifiedNativeAdView) adLayout.findViewById(R.id.native_banner_ad_view));
            MainActivity.this.nativeBannerPlace.removeAllViews();
            MainActivity.this.nativeBannerPlace.addView(adLayout);
            MainActivity.this.nativeBannerPlace.setVisibility(View.VISIBLE);
        });
        VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
        // Video in native ads starts muted.
        optionsBuilder.setStartMuted(true);
        VideoOptions options = optionsBuilder.build();
        NativeAdOptions.Builder formatOptionsBuilder = new NativeAdOptions.Builder();
        formatOptionsBuilder.setVideoOptions(options);
        adLoaderBuilder.withNativeAdOptions(formatOptionsBuilder.build());
        // When the native banner fails, fall back to the regular banner
        adLoaderBuilder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                MainActivity.this.nativeBannerPlace.setVisibility(View.GONE);
                adView.loadAd(MainActivity.this.bannerRequestBuilder.build());
            }
        });

        // Built after every with* call so the loader picks up the listeners and options set above.
        AdLoader nativeAdLoader = adLoaderBuilder.build();
        this.nativeRequestBuilder = new AdRequest.Builder();
        if (!ConstantsActivity.adsPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            this.nativeRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The native request is sent at once, and its outcome decides whether the regular banner
        // is ever requested.
        nativeAdLoader.loadAd(this.nativeRequestBuilder.build());
        this.interstitialRequestBuilder = new AdRequest.Builder();
        if (!ConstantsActivity.adsPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            this.interstitialRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The ad unit id is set before any loadAd, which needs it.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.AdMobInterstitialId));
        this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
        // Only onAdClosed acts, so a failed load is not retried here; the next attempt comes from
        // maybeShowInterstitial.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdClicked() {
            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
            }

            public void onAdClosed() {
                // Each time the ad is closed, another load starts under the same consent choice.
                MainActivity.this.interstitialAd.loadAd(MainActivity.this.interstitialRequestBuilder.build());
            }
        });
        this.interstitialAd.loadAd(this.interstitialRequestBuilder.build());
    }

    /**
     * Inflates the overflow menu; returning true lets it show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow_menu_primary, menu);
        return true;
    }

    /**
     * Clears the active flag and stops playback, then destroys the held native ad and the banner
     * view to release their resources.
     */
    protected void onDestroy() {
        super.onDestroy();
        ConstantsActivity.pendingRefresh = false;
        this.handler.removeCallbacksAndMessages(null);
        ConstantsActivity.stopPlayback();
        if (this.nativeBannerAd != null) {
            this.nativeBannerAd.destroy();
        }
        ((AdView) findViewById(R.id.adViewMain)).destroy();
    }

    /**
     * Handles the volume keys itself so the seek bar stays in sync. Each press moves STREAM_MUSIC
     * one step with the system volume UI, then returns true to consume the event; any other key
     * gets default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return super.onKeyDown(keyCode, event);
            }
            this.ringToneSetterAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } else {
            this.ringToneSetterAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
        // After this resync the seek bar listener writes the same value back, which leaves the
        // volume unchanged.
        this.volumeSeekBar.setProgress(this.ringToneSetterAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return true;
    }

    /**
     * Only the share item is handled: it sends a plain-text message with this package's store link
     * through a chooser, and other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "" + getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "This app is cool!You should check it out. It's free! https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "Share on"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops playback and clears pending callbacks when the screen is hidden, then rebinds all rows
     * so they redraw with playback stopped.
     */
    protected void onPause() {
        super.onPause();
        ConstantsActivity.pendingRefresh = false;
        ConstantsActivity.stopPlayback();
        this.handler.removeCallbacksAndMessages(null);
        this.mRecyclerViewAdapter.notifyDataSetChanged();
    }

    protected void onResume() {
        // Re-enables maybeShowInterstitial each time the screen returns, since onPause cleared the
        // flag.
        ConstantsActivity.pendingRefresh = true;
        super.onResume();
    }
}
