/*
 * Implements the song row binding by mapping the inflated tree into an 11-slot array and tracking
 * changed variables in a bit mask. setInfo and setVote store their value, set a dirty bit, notify
 * listeners and request a rebind. executeBindings then copies and clears the mask under the object
 * lock and recomputes only what the changed bits need: info drives the song, artist and time texts
 * and the time background, while vote drives the checked state and icon strings of both thumb
 * buttons. invalidateAll marks everything dirty so the first pass fills every view.
 */
package nent.radio.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import nent.radio.android.R;
import nent.radio.android.classes.adapters.ChannelDetailListAdapter;
import nent.radio.android.classes.data.enums.Vote;
import nent.radio.android.classes.ui.customViews.IconTextView;

public class SongListViewBindingImpl extends SongListViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 8 to 10 hold views that carry ids but no expressions; mapBindings finds the other
    // views, slots 1 to 7, through their layout tags, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cover_image_view, 8);
    sViewsWithIds.put(R.id.text_data_container_layout, 9);
    sViewsWithIds.put(R.id.thumbs_layout, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // Bit 0x1: info, bit 0x2: vote, bit 0x4: everything invalidated
  private long mDirtyFlags = -1L;

  public SongListViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 11 matches the highest slot index used, 10, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SongListViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are watched, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[8]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[9]
        , (ToggleButton) bindings[6]
        , (IconTextView) bindings[7]
        , (ToggleButton) bindings[4]
        , (IconTextView) bindings[5]
        , (LinearLayout) bindings[10]
        , (TextView) bindings[1]
        );
    // Clearing the tags removes the binding markers mapBindings used, so they do not stay visible
    // as view tags.
    this.artistNameTextview.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.songNameTextview.setTag(null);
    this.thumbDownButton.setTag(null);
    this.thumbDownIcon.setTag(null);
    this.thumbUpButton.setTag(null);
    this.thumbUpIcon.setTag(null);
    this.timeText.setTag(null);
    // Attaching the binding to the root lets a later bind call on this view return this same
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replacing rather than OR-ing is enough because 0x4 falls under both the info mask 0x5
        // and the vote mask 0x6, so the next pass rebinds every view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than 1 or 8, so a caller can tell the variable does not
    // belong to this layout; a value of the wrong type throws ClassCastException.
    boolean variableSet = true;
    // 1 is the "info" variable id, 8 is the "vote" variable id
    if (1 == variableId) {
      setInfo((ChannelDetailListAdapter.CellInfo) variable);
    }
    else if (8 == variableId) {
      setVote((Vote) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfo(@Nullable ChannelDetailListAdapter.CellInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding learn that the info property changed before the views are
    // actually refreshed.
    notifyPropertyChanged(1);
    // The rebind is scheduled, not run here, so several setter calls in a row collapse into one
    // executeBindings pass.
    super.requestRebind();
  }

  @Override
  public void setVote(@Nullable Vote Vote) {
    this.mVote = Vote;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setter that runs during binding sets its bit for
    // the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String artistNameGet = null;
    ChannelDetailListAdapter.CellInfo info = mInfo;
    String titleGet = null;
    Drawable timeTextBackground = null;
    String publishedAtGet = null;
    int positionGet = 0;
    String thumbDownIconAndroidStringIcon_thumb_down = null;
    String thumbUpIconAndroidStringIcon_thumb_up = null;
    boolean infoPositionPosition0 = false;
    boolean voteNotNull = false;
    boolean voteIsDown = false;
    boolean voteIsUp = false;
    boolean thumbDownChecked = false;
    boolean thumbUpChecked = false;
    Vote vote1 = mVote;

    // Mask 0x5 is true when info changed or everything was invalidated.
    if ((dirtyFlags & 0x5L) != 0) {
        // With null info every text stays null and position stays 0, so the row is treated as the
        // first one and gets the red background.
        if (info != null) {
          // read info.position
          positionGet = info.getPosition();
          // read info.artistName
          artistNameGet = info.getArtistName();
          // read info.title
          titleGet = info.getTitle();
          // read info.publishedAt
          publishedAtGet = info.getPublishedAt();
        }

        // read info.position == 0
        infoPositionPosition0 = (positionGet) == (0);
      if((dirtyFlags & 0x5L) != 0) {
        if(infoPositionPosition0) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }

        // the first row gets the highlighted background
        timeTextBackground = AppCompatResources.getDrawable(timeText.getContext(), infoPositionPosition0 ? R.drawable.red_background_rounded_10 : R.drawable.dark_surface_background_rounded_10);
    }
    // Mask 0x6 is true when vote changed or everything was invalidated.
    if ((dirtyFlags & 0x6L) != 0) {
        // read vote != null
        voteNotNull = (vote1) != (null);
      if((dirtyFlags & 0x6L) != 0) {
        if(voteNotNull) {
                // These two bits gate the equality checks below, so a null vote never compares
                // against Vote.DOWN or Vote.UP.
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
        }
      }
    }

    // read vote == Vote.DOWN
    voteIsDown = (dirtyFlags & 0x100L) != 0 && (vote1) == (Vote.DOWN);
    // read vote == Vote.UP
    voteIsUp = (dirtyFlags & 0x400L) != 0 && (vote1) == (Vote.UP);

    // Example: vote Vote.UP with only bit 0x2 dirty sets 0x100 and 0x400, so voteIsUp is true and
    // voteIsDown false, which checks thumbs up and leaves thumbs down unchecked; a null vote
    // leaves both false.
    if ((dirtyFlags & 0x6L) != 0) {
        // read (vote != null) ? (vote == Vote.DOWN) : false
        thumbDownChecked = voteNotNull ? voteIsDown : false;
        // read (vote != null) ? (vote == Vote.UP) : false
        thumbUpChecked = voteNotNull ? voteIsUp : false;
      if((dirtyFlags & 0x6L) != 0) {
        if(thumbDownChecked) {
                dirtyFlags |= 0x1000L;
        }
        else {
                dirtyFlags |= 0x800L;
        }
      }
      if((dirtyFlags & 0x6L) != 0) {
        if(thumbUpChecked) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }

        // Each icon is a string resource, so the filled or outline glyph is chosen by switching
        // which string the IconTextView shows.
        thumbDownIconAndroidStringIcon_thumb_down = thumbDownIcon.getResources().getString(thumbDownChecked ? R.string.ICON_thumb_down_filled : R.string.ICON_thumb_down);
        thumbUpIconAndroidStringIcon_thumb_up = thumbUpIcon.getResources().getString(thumbUpChecked ? R.string.ICON_thumb_up_filled : R.string.ICON_thumb_up);
    }
    // Views are written only for the groups whose bits were dirty, so a vote change leaves the
    // song texts and background alone.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.artistNameTextview, artistNameGet);
        TextViewBindingAdapter.setText(this.songNameTextview, titleGet);
        ViewBindingAdapter.setBackground(this.timeText, timeTextBackground);
        TextViewBindingAdapter.setText(this.timeText, publishedAtGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.thumbDownButton, thumbDownChecked);
        TextViewBindingAdapter.setText(this.thumbDownIcon, thumbDownIconAndroidStringIcon_thumb_down);
        CompoundButtonBindingAdapter.setChecked(this.thumbUpButton, thumbUpChecked);
        TextViewBindingAdapter.setText(this.thumbUpIcon, thumbUpIconAndroidStringIcon_thumb_up);
    }
  }
}
