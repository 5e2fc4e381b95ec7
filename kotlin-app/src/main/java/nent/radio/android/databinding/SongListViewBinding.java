/*
 * Declares the data-binding contract for a song row: view references for text, cover image and
 * thumbs up/down controls, plus two bindable variables, a Vote and a CellInfo. Subclasses must
 * implement the two setters, which store the value and schedule the views to refresh. Every
 * inflate overload funnels into ViewDataBinding.inflateInternal with the song_list_view layout,
 * and the bind overloads pass that same layout id to ViewDataBinding.bind; the variants without a
 * component use DataBindingUtil.getDefaultComponent. The getters only read back the stored fields.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.adapters.ChannelDetailListAdapter;
import nent.radio.android.classes.data.enums.Vote;
import nent.radio.android.classes.ui.customViews.IconTextView;

public abstract class SongListViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView artistNameTextview;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView songNameTextview;

  @NonNull
  public final LinearLayout textDataContainerLayout;

  @NonNull
  public final ToggleButton thumbDownButton;

  @NonNull
  public final IconTextView thumbDownIcon;

  @NonNull
  public final ToggleButton thumbUpButton;

  @NonNull
  public final IconTextView thumbUpIcon;

  @NonNull
  public final LinearLayout thumbsLayout;

  @NonNull
  public final TextView timeText;

  /**
   * Holds the row's current vote; it stays null until setVote is called, and getVote returns
   * whatever was stored last, including null.
   */
  @Bindable
  protected Vote mVote;

  /**
   * Holds the song data shown by the row, written only through setInfo and read back by getInfo.
   */
  @Bindable
  protected ChannelDetailListAdapter.CellInfo mInfo;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass watches; it is
   * passed through unchanged.
   */
  protected SongListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artistNameTextview, ImageView coverImageView, TextView songNameTextview,
      LinearLayout textDataContainerLayout, ToggleButton thumbDownButton, IconTextView thumbDownIcon,
      ToggleButton thumbUpButton, IconTextView thumbUpIcon, LinearLayout thumbsLayout,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artistNameTextview = artistNameTextview;
    this.coverImageView = coverImageView;
    this.songNameTextview = songNameTextview;
    this.textDataContainerLayout = textDataContainerLayout;
    this.thumbDownButton = thumbDownButton;
    this.thumbDownIcon = thumbDownIcon;
    this.thumbUpButton = thumbUpButton;
    this.thumbUpIcon = thumbUpIcon;
    this.thumbsLayout = thumbsLayout;
    this.timeText = timeText;
  }

  /**
   * Implementations must store the vote in mVote, because getVote reads that field directly.
   */
  public abstract void setVote(@Nullable Vote vote);

  @Nullable
  public Vote getVote() {
    return mVote;
  }

  public abstract void setInfo(@Nullable ChannelDetailListAdapter.CellInfo info);

  @Nullable
  public ChannelDetailListAdapter.CellInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static SongListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SongListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates song_list_view through the data-binding machinery, so the returned
    // object is the concrete binding for that layout, cast to this type.
    return ViewDataBinding.<SongListViewBinding>inflateInternal(inflater, R.layout.song_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static SongListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attach false, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SongListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SongListViewBinding>inflateInternal(inflater, R.layout.song_list_view, null, false, component);
  }

  @NonNull
  public static SongListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SongListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for a view inflated from song_list_view; the cast assumes the
    // view really comes from that layout.
    return (SongListViewBinding)bind(component, view, R.layout.song_list_view);
  }
}
