/*
 * Finds each player control by id in the inflated layout and stores it in the matching field of
 * the player fragment. Each lookup fails if the view is missing or is not the expected type.
 * unbind nulls every one of those fields and then lets the parent clear its own bindings.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;
import com.ixsavel.radio.widgets.RadioPlayerViewPager;

public class RadioPlayerFragment_ViewBinding extends MtgFragment_ViewBinding {
  private RadioPlayerFragment target;

  public RadioPlayerFragment_ViewBinding(RadioPlayerFragment target, View source) {
    super(target, source);
    this.target = target;

    // Bound first, along with the forward and back buttons and the two time labels, for seeking
    // within an episode.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mForwardButton = Utils.findRequiredViewAsType(source, R.id.player_forward_button, "field 'mForwardButton'", ImageButton.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.player_back_button, "field 'mBackButton'", ImageButton.class);
    target.mTimeStampLeft = Utils.findRequiredViewAsType(source, R.id.player_time_start, "field 'mTimeStampLeft'", TextView.class);
    target.mTimeStampRight = Utils.findRequiredViewAsType(source, R.id.player_end_time, "field 'mTimeStampRight'", TextView.class);
    // The collapsed top bar and the expanded player each have their own play toggle, bound from
    // separate ids, so both must exist in the layout.
    target.mCollapsedPlayButton = Utils.findRequiredViewAsType(source, R.id.player_topbar_play_pause, "field 'mCollapsedPlayButton'", ToggleButton.class);
    target.mExpandedPlayButton = Utils.findRequiredViewAsType(source, R.id.player_play_button, "field 'mExpandedPlayButton'", ToggleButton.class);
    target.mSleepButton = Utils.findRequiredViewAsType(source, R.id.player_sleep_button, "field 'mSleepButton'", ImageButton.class);
    target.mSleepCountdown = Utils.findRequiredViewAsType(source, R.id.player_sleep_countdown, "field 'mSleepCountdown'", TextView.class);
    target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.player_info_button, "field 'mInfoButton'", ImageView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.player_topbar_close, "field 'mCloseButton'", ImageView.class);
    target.mBufferingProgress = Utils.findRequiredViewAsType(source, R.id.player_buffer_progress_bar, "field 'mBufferingProgress'", ProgressBar.class);
    // The pager is requested as the app's own RadioPlayerViewPager type, so the layout must use
    // that class for this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.radioplayer_viewpager, "field 'mViewPager'", RadioPlayerViewPager.class);
  }

  @Override
  public void unbind() {
    RadioPlayerFragment target = this.target;
    // A null target means unbind already ran once; calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no views once it
    // is unbound.
    target.mSeekBar = null;
    target.mForwardButton = null;
    target.mBackButton = null;
    target.mTimeStampLeft = null;
    target.mTimeStampRight = null;
    target.mCollapsedPlayButton = null;
    target.mExpandedPlayButton = null;
    target.mSleepButton = null;
    target.mSleepCountdown = null;
    target.mInfoButton = null;
    target.mCloseButton = null;
    target.mBufferingProgress = null;
    target.mViewPager = null;

    // Runs last, so the parent's bindings are cleared after this class's fields.
    super.unbind();
  }
}
