/*
 * RecyclerView adapter over a mixed list: UnifiedNativeAd entries become native ad rows and every
 * other entry is cast to RingtoneItem. Playback state lives in ConstantsActivity (the shared
 * player, isPlaying and playingPosition) plus this adapter's paused flag. Each bind reads that
 * state to choose the icon, the equalizer animation and the progress ring. Tapping a row starts
 * its sound, replacing the previous player, or toggles pause if it is the playing row. A long
 * press stops playback, and the options area stores the row in ConstantsActivity and opens
 * SoundOptions. The context must be a MainActivity, because the click handlers cast it to call
 * maybeShowInterstitial.
 */
package com.calnerio.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.calnerio.main.MainActivity;
import com.calnerio.main.SoundOptions;
import com.calnerio.oldtelephoneringtones.R;

import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * True while the playing row is paused. It is read only when ConstantsActivity.isPlaying is set.
   */
  public boolean paused = false;
  List<Object> items;
  Context context;
  /**
   * Position of the row last bound as playing. It is redrawn when playback moves to another row or
   * stops.
   */
  int lastPosition;

  public RingtoneAdapter(Context context, List<Object> items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Fills the ad view from the ad's assets and hides optional assets that are null. With no icon,
   * the media view is shown in its place. setNativeAd runs last, after every asset view has been
   * filled.
   */
  private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

    NativeAd.Image icon = nativeAd.getIcon();

    if (icon == null) {
      adView.getIconView().setVisibility(View.GONE);
      adView.getMediaView().setVisibility(View.VISIBLE);
    } else {
      adView.getMediaView().setVisibility(View.GONE);
      ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getPrice() == null) {
      adView.getPriceView().setVisibility(View.GONE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }
    if (nativeAd.getStore() == null) {
      adView.getStoreView().setVisibility(View.GONE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }
    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    adView.setNativeAd(nativeAd);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  // 0 for native ads, 1 for ringtone rows
  @Override
  public int getItemViewType(int position) {
    if (items.get(position) instanceof UnifiedNativeAd) {
      return 0;
    } else
      return 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any type other than 0 gets a ringtone row.
    switch (viewType) {
      case 0:
        View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_native_ad, parent, false);
        return new NativeAdViewHolder(unifiedNativeLayoutView);
      default:
        View ringtoneItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_screen, parent, false);
        return new RingtoneViewHolder(ringtoneItemView);
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final int viewType = getItemViewType(position);

    if (viewType != 0) {
      // Any item that is not a UnifiedNativeAd must be a RingtoneItem, or this cast throws.
      final RingtoneItem item = (RingtoneItem) items.get(position);
      final RingtoneViewHolder ringtoneHolder = (RingtoneViewHolder) holder;
      ringtoneHolder.nameText.setText(item.getName());

      ringtoneHolder.playPauseImage.setTag(position);
      ringtoneHolder.nameText.setTag(position);
      ringtoneHolder.clickArea.setTag(position);
      ringtoneHolder.moreOptionsLayout.setTag(position);
      ringtoneHolder.seekBar.setTag(position);

      // Only the row at playingPosition shows playback state. When paused it shows the play icon
      // with the animation stopped; otherwise it shows the pause icon with the animation running,
      // and both keep the progress ring visible. Every other row is reset to idle, which also
      // clears a recycled holder that last showed the playing row.
      if (ConstantsActivity.isPlaying && ConstantsActivity.playingPosition == position) {
        lastPosition = position;
        if (paused) {
          ringtoneHolder.playPauseImage.setImageResource(item.getPlayIconRes());
          ((AnimationDrawable) ringtoneHolder.equalizerAnim.getBackground()).stop();
          ringtoneHolder.equalizerAnim.setVisibility(View.GONE);
          ringtoneHolder.seekBar.resetProgress();
        } else {
          ringtoneHolder.playPauseImage.setImageResource(item.getPauseIconRes());
          ((AnimationDrawable) ringtoneHolder.equalizerAnim.getBackground()).start();
          ringtoneHolder.equalizerAnim.setVisibility(View.VISIBLE);
        }
        ringtoneHolder.seekBar.showProgress();
      } else {
        ((AnimationDrawable) ringtoneHolder.equalizerAnim.getBackground()).stop();
        ringtoneHolder.equalizerAnim.setVisibility(View.GONE);
        ringtoneHolder.playPauseImage.setImageResource(item.getPlayIconRes());
        ringtoneHolder.seekBar.resetProgress();
      }

      // Resets this row's visuals, records the row's name, sound, position and order in
      // ConstantsActivity for SoundOptions, and stops playback before opening that screen.
      ringtoneHolder.moreOptionsLayout.setOnClickListener(view -> {
        ringtoneHolder.playPauseImage.setImageResource(item.getPlayIconRes());
        ((AnimationDrawable) ringtoneHolder.equalizerAnim.getBackground()).stop();
        ringtoneHolder.equalizerAnim.setVisibility(View.GONE);
        ringtoneHolder.seekBar.resetProgress();

        ConstantsActivity.selectedName = item.getName();
        ConstantsActivity.selectedSoundRes = item.getSoundRes();
        ConstantsActivity.selectedPosition = position;
        ConstantsActivity.selectedOrder = item.getOrder();
        ConstantsActivity.stopPlayback();
        notifyItemChanged(lastPosition);
        notifyDataSetChanged();
        Intent intent = new Intent(context, SoundOptions.class);
        context.startActivity(intent);
      });

      ringtoneHolder.clickArea.setOnClickListener(view -> {
        // Counts the tap and flags a refresh before MainActivity decides whether to show an
        // interstitial.
        ConstantsActivity.clickCount++;
        ConstantsActivity.pendingRefresh = true;
        ((MainActivity) context).maybeShowInterstitial();
        try {
          // Sound is already playing
          if (ConstantsActivity.isPlaying && ConstantsActivity.playingPosition == position) {
            togglePlayback();
            notifyItemChanged(position);
          }
          // Start playing the sound
          else {
            // The old player is stopped and released first. The previous row is then redrawn as
            // idle before this row becomes playingPosition.
            ConstantsActivity.stopPlayback();
            paused = false;

            notifyItemChanged(lastPosition);
            ConstantsActivity.playingPosition = position;
            // MediaPlayer.create returns null when the sound cannot be prepared. start then
            // throws, and the outer catch swallows the exception.
            ConstantsActivity.player = MediaPlayer.create(context, item.getSoundRes());
            ConstantsActivity.isPlaying = true;
            ConstantsActivity.player.start();
            ConstantsActivity.playingPosition = position;
            ConstantsActivity.isPlaying = true;
            notifyItemChanged(position);
            notifyDataSetChanged();
            // When the sound ends, the player is released and every row is rebound, which returns
            // this row to the play icon.
            ConstantsActivity.player.setOnCompletionListener(mediaPlayer -> {
              try {
                ConstantsActivity.isPlaying = false;
                ConstantsActivity.player.stop();
                ConstantsActivity.player.release();
                ConstantsActivity.isPlaying = false;
                notifyDataSetChanged();
              } catch (Exception e) {
              }
            });
          }
        } catch (Exception e) {
        }
      });

      // Stops whatever is playing, whichever row was pressed. Returning true consumes the press,
      // so the click handler does not also run.
      ringtoneHolder.clickArea.setOnLongClickListener(view -> {
        notifyItemChanged(lastPosition);
        ConstantsActivity.clickCount++;
        ((MainActivity) context).maybeShowInterstitial();
        ConstantsActivity.stopPlayback();
        ringtoneHolder.seekBar.resetProgress();
        notifyDataSetChanged();
        return true;
      });
    } else {
      UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
      populateAdView(nativeAd, ((NativeAdViewHolder) holder).getAdView());
    }
  }

  private void togglePlayback() {
    // Resumes or pauses the shared player, then rebinds all rows so icons and animation match the
    // new paused value. A failed pause leaves paused false.
    if (paused) {
      ConstantsActivity.player.start();
      paused = false;
      notifyDataSetChanged();
    } else {
      try {
        ConstantsActivity.player.pause();
        paused = true;
        notifyDataSetChanged();
      } catch (Exception e) {
      }
    }
  }
}
