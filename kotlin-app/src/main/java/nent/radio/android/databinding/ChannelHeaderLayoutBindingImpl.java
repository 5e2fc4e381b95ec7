/*
 * Concrete binding for channel_header_layout that copies fields of a HeaderCellInfo into the
 * header views. mapBindings walks the inflated hierarchy into a 16-slot array. The constructor
 * then casts the slots into the parent's view fields, clears the tags used to find the bound
 * views, and calls invalidateAll. setInfo and invalidateAll set bits in mDirtyFlags under the
 * instance lock and request a rebind. Later, executeBindings takes and clears those bits and, if
 * either one was set, writes the headline, overline, sponsor, loader visibility and play/pause
 * state to the views.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import nent.radio.android.R;
import nent.radio.android.classes.adapters.ChannelDetailListAdapter;
import nent.radio.android.classes.ui.customViews.IconTextView;

public class ChannelHeaderLayoutBindingImpl extends ChannelHeaderLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to their slots in the bindings array. Slots 0 to 5 are not listed here: they
    // hold the root and the five views whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.program_info_container, 6);
    sViewsWithIds.put(R.id.top_data_container_layout, 7);
    sViewsWithIds.put(R.id.cover_image_card_view, 8);
    sViewsWithIds.put(R.id.cover_image_view, 9);
    sViewsWithIds.put(R.id.time_text, 10);
    sViewsWithIds.put(R.id.play_button_container, 11);
    sViewsWithIds.put(R.id.play_pause_background_view, 12);
    sViewsWithIds.put(R.id.bottom_data_container_layout, 13);
    sViewsWithIds.put(R.id.tab_layout, 14);
    sViewsWithIds.put(R.id.live_tab_item, 15);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public ChannelHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the array size, covering slots 0 to 15; 15 is the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ChannelHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields, so onFieldChange never has a field to react to.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[13]
        , (CardView) bindings[8]
        , (ImageView) bindings[9]
        , (TextView) bindings[2]
        , (TabItem) bindings[15]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[11]
        , (ProgressBar) bindings[5]
        , (View) bindings[12]
        , (IconTextView) bindings[4]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[3]
        , (TabLayout) bindings[14]
        , (TextView) bindings[10]
        , (LinearLayout) bindings[7]
        );
    // The tags on bound views are cleared once mapBindings has used them, so later getTag calls on
    // these views return null.
    this.headlineTextView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.overlineTextView.setTag(null);
    this.playButtonLoader.setTag(null);
    this.playPauseButton.setTag(null);
    this.sponsorTextView.setTag(null);
    // setRootTag stores this binding on the root, so a later library lookup on the same view finds
    // this instance.
    setRootTag(root);
    // Sets the invalidate-all bit so the first pass writes every view even before setInfo is
    // called. With no info, that pass hides the loader, shows the play icon and sets the texts to
    // null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: 0x2 replaces the all-ones initial value and any
        // pending 0x1. That is harmless because the 0x3 mask treats both bits the same way.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including 0x1 from setInfo, means executeBindings has not yet consumed the
        // change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the same property id that setInfo passes to notifyPropertyChanged. Any other id returns
    // false, so callers can tell the variable is not part of this layout; a value of another type
    // throws ClassCastException in the cast.
    if (1 == variableId) {
      setInfo((ChannelDetailListAdapter.HeaderCellInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfo(@Nullable ChannelDetailListAdapter.HeaderCellInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
        // Only the dirty bit is set under the lock; mInfo is written outside it, so the later pass
        // sees whichever value was stored last.
        mDirtyFlags |= 0x1L;
    }
    // Listeners hear about property 1 before the views are refreshed, because requestRebind only
    // schedules the pass.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so every change report is declined.
    switch (localFieldId) {
      default:
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared together under the lock. A setInfo that arrives during this
    // pass therefore sets a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String infoHeadline = null;
    java.lang.String infoSponsor = null;
    java.lang.String infoOverline = null;
    boolean infoLoadingStream = false;
    boolean infoPlaying = false;
    int infoLoadingStreamViewVISIBLEViewGONE = 0;
    int infoLoadingStreamViewGONEViewVISIBLE = 0;
    java.lang.String infoPlayingIconPauseIconPlay = null;
    ChannelDetailListAdapter.HeaderCellInfo info = mInfo;

    // 0x3 covers both setInfo (0x1) and invalidateAll (0x2); when neither bit is set, nothing is
    // read or written.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null info leaves every value at its default: the texts are null, and loadingStream and
        // playing are false.
        if (info != null) {
            // read Info.loadingStream
            infoLoadingStream = info.isLoadingStream();
            // read Info.headline
            infoHeadline = info.getHeadline();
            // read Info.sponsor
            infoSponsor = info.getSponsor();
            // read Info.playing
            infoPlaying = info.isPlaying();
            // read Info.overline
            infoOverline = info.getOverline();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (infoLoadingStream) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (infoPlaying) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // the loader is shown while the stream loads, the play/pause button otherwise
        infoLoadingStreamViewVISIBLEViewGONE = infoLoadingStream ? View.VISIBLE : View.GONE;
        // Example: loadingStream true and playing false give loader VISIBLE, play/pause button
        // GONE, and button text resolved to ICON_play, so the button is already correct once the
        // loader hides.
        infoLoadingStreamViewGONEViewVISIBLE = infoLoadingStream ? View.GONE : View.VISIBLE;
        // The icon is a string resource set as text on the IconTextView, and it is resolved
        // through the button's own resources.
        infoPlayingIconPauseIconPlay = playPauseButton.getResources().getString(infoPlaying ? R.string.ICON_pause : R.string.ICON_play);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.headlineTextView, infoHeadline);
        TextViewBindingAdapter.setText(this.overlineTextView, infoOverline);
        this.playButtonLoader.setVisibility(infoLoadingStreamViewVISIBLEViewGONE);
        this.playPauseButton.setVisibility(infoLoadingStreamViewGONEViewVISIBLE);
        TextViewBindingAdapter.setText(this.playPauseButton, infoPlayingIconPauseIconPlay);
        TextViewBindingAdapter.setText(this.sponsorTextView, infoSponsor);
    }
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
   * any pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
