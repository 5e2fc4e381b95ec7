/*
 * Declares the binding for channel_header_layout. It holds fifteen view references (cover image,
 * overline, headline, sponsor, time, play/pause controls, loader, containers and tab strip) and
 * one bindable HeaderCellInfo variable. The class is abstract: setInfo is left to a subclass, and
 * the static inflate and bind methods return whatever instance the data binding library's
 * ViewDataBinding machinery creates for this layout id. Each overload without a component argument
 * fills in DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that
 * takes one, so each entry style has a single path.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import nent.radio.android.R;
import nent.radio.android.classes.adapters.ChannelDetailListAdapter;
import nent.radio.android.classes.ui.customViews.IconTextView;

public abstract class ChannelHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomDataContainerLayout;

  @NonNull
  public final CardView coverImageCardView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final TabItem liveTabItem;

  @NonNull
  public final TextView overlineTextView;

  @NonNull
  public final ConstraintLayout playButtonContainer;

  @NonNull
  public final ProgressBar playButtonLoader;

  @NonNull
  public final View playPauseBackgroundView;

  @NonNull
  public final IconTextView playPauseButton;

  @NonNull
  public final LinearLayout programInfoContainer;

  @NonNull
  public final TextView sponsorTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout topDataContainerLayout;

  @Bindable
  protected ChannelDetailListAdapter.HeaderCellInfo mInfo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are stored unchanged in the public final fields, so the caller must have resolved each one
   * already.
   */
  protected ChannelHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomDataContainerLayout, CardView coverImageCardView,
      ImageView coverImageView, TextView headlineTextView, TabItem liveTabItem,
      TextView overlineTextView, ConstraintLayout playButtonContainer, ProgressBar playButtonLoader,
      View playPauseBackgroundView, IconTextView playPauseButton, LinearLayout programInfoContainer,
      TextView sponsorTextView, TabLayout tabLayout, TextView timeText,
      LinearLayout topDataContainerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDataContainerLayout = bottomDataContainerLayout;
    this.coverImageCardView = coverImageCardView;
    this.coverImageView = coverImageView;
    this.headlineTextView = headlineTextView;
    this.liveTabItem = liveTabItem;
    this.overlineTextView = overlineTextView;
    this.playButtonContainer = playButtonContainer;
    this.playButtonLoader = playButtonLoader;
    this.playPauseBackgroundView = playPauseBackgroundView;
    this.playPauseButton = playPauseButton;
    this.programInfoContainer = programInfoContainer;
    this.sponsorTextView = sponsorTextView;
    this.tabLayout = tabLayout;
    this.timeText = timeText;
    this.topDataContainerLayout = topDataContainerLayout;
  }

  /**
   * The implementation in ChannelHeaderLayoutBindingImpl stores the value and schedules a rebind,
   * so the views change on the next binding pass rather than inside this call.
   */
  public abstract void setInfo(@Nullable ChannelDetailListAdapter.HeaderCellInfo Info);

  @Nullable
  public ChannelDetailListAdapter.HeaderCellInfo getInfo() {
    // Returns null before any setInfo call or after setInfo(null).
    return mInfo;
  }

  @NonNull
  public static ChannelHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id is fixed in the overload this forwards to, so every inflate here produces a
    // binding for channel_header_layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding through the library in one step;
    // root and attachToRoot are passed through unchanged.
    return ViewDataBinding.<ChannelHeaderLayoutBinding>inflateInternal(inflater, R.layout.channel_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChannelHeaderLayoutBinding>inflateInternal(inflater, R.layout.channel_header_layout, null, false, component);
  }

  @NonNull
  public static ChannelHeaderLayoutBinding bind(@NonNull View view) {
    // This wraps a view that already exists, such as a recycled header cell, instead of inflating
    // a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves a binding for view through the library using this layout
    // id. The cast assumes the resolved binding belongs to this layout.
    return (ChannelHeaderLayoutBinding)bind(component, view, R.layout.channel_header_layout);
  }
}
