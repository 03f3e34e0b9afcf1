/*
 * Holds the views of one ringtone row, each looked up once by id in the constructor, so
 * RingtoneAdapter can bind the row and attach listeners without repeated searches.
 */
package com.calnerio.other;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnerio.oldtelephoneringtones.R;

public class RingtoneViewHolder extends RecyclerView.ViewHolder {
  /**
   * Receives the tap that plays or pauses the row and the long press that stops playback.
   */
  public final ImageButton clickArea;
  public final ImageView playPauseImage;
  public final ImageView equalizerAnim;
  public final RelativeLayout moreOptionsLayout;
  public final TextView nameText;
  /**
   * The adapter calls resetProgress and showProgress on this view to reflect playback.
   */
  public final CircularSeekBar seekBar;

  public RingtoneViewHolder(View v) {
    super(v);

    this.seekBar = v.findViewById(R.id.circularSeekBar);
    this.clickArea = v.findViewById(R.id.clickSpace);
    this.playPauseImage = v.findViewById(R.id.PlayPauseImage);
    this.moreOptionsLayout = v.findViewById(R.id.MoreOptionsItem);
    this.nameText = v.findViewById(R.id.textview_ringtone_rowName);
    this.equalizerAnim = v.findViewById(R.id.equalizeranim);
  }
}
