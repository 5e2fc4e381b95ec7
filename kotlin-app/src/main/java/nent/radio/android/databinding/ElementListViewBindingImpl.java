/*
 * Binds an Element and a playing flag to a list row. The element fills the headline, overline and
 * subtitle, sets the progress bar's maximum and progress, and drives the visibility of the
 * overline, subtitle, finished icon and text, play button and progress bar. The flag chooses the
 * pause or play label and icon for the play button. setInfo and setIsPlaying each set their own
 * dirty bit and request a rebind; executeBindings takes and clears the bits under the lock and
 * touches only the view group whose input changed. Bit 0x4 from invalidateAll counts as both
 * inputs changing.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;
import nent.radio.android.classes.ui.customViews.CustomPlayButtonView;

public class ElementListViewBindingImpl extends ElementListViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 11 come from these ids. With the root at 0 and the seven bound views at 1 to 7,
     * they fill the twelve entries that mapBindings is asked for.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image_card_view, 8);
        sViewsWithIds.put(R.id.cover_image_container, 9);
        sViewsWithIds.put(R.id.cover_image_view, 10);
        sViewsWithIds.put(R.id.text_data_container_layout, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 info, 0x2 isPlaying, 0x4 all. Higher bits are set only on the local copy in
     * executeBindings to record which branch a condition took, and 0x1000 is read back there.
     */
    private long mDirtyFlags = -1L;

    public ElementListViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ElementListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (CustomPlayButtonView) bindings[5]
            , (LinearProgressIndicator) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[11]
            );
        this.finishedImageview.setTag(null);
        this.finishedTextview.setTag(null);
        this.headlineTextview.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlineTextview.setTag(null);
        this.playButton.setTag(null);
        this.playerProgressIndicator.setTag(null);
        this.subtitleTextview.setTag(null);
        setRootTag(root);
        // The first pass therefore writes both view groups, with a null info and a null playing
        // flag treated as not playing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both the 0x5 and 0x6 masks, so one full invalidation refreshes
                // the element views and the button texts.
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
        // Id 1 expects an Element and id 2 a Boolean, and a mismatched object throws
        // ClassCastException. Any other id returns false and changes nothing.
        boolean variableSet = true;
        // variable id 1 is "info", 2 is "isPlaying"
        if (1 == variableId) {
            setInfo((Element) variable);
        }
        else if (2 == variableId) {
            setIsPlaying((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable Element Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(@Nullable Boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding watches no local fields (the count passed is 0), so a field change never
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets a setter that runs during the pass set new
        // bits and schedule another pass rather than be erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        boolean infoShouldShowFinishedIndicator = false;
        java.lang.String isPlayingButtonPausePlay = null;
        boolean infoProgressGreaterThanZero = false;
        java.lang.String infoSubtitle = null;
        java.lang.String infoOverline = null;
        int playerProgressIndicatorVISIBLEViewGONE = 0;
        int playerProgressIndicatorMax = 0;
        boolean infoShouldShowProgressIndicator = false;
        int finishedImageviewVISIBLEViewGONE = 0;

        java.lang.String infoTitle = null;
        boolean infoSubtitleNonNull = false;
        boolean infoShouldShowPlayButton = false;
        int playButtonVISIBLEViewGONE = 0;
        java.lang.Boolean isPlaying = mIsPlaying;
        int playerProgressIndicatorProgress = 0;
        java.lang.String isPlayingIconPausePlay = null;
        boolean infoOverlineNonNull = false;
        Element info = mInfo;
        boolean isPlayingBoolean = false;
        int subtitleTextviewVISIBLEViewGONE = 0;
        int finishedTextviewVISIBLEViewGONE = 0;
        java.lang.Integer infoProgress = null;
        java.lang.Integer infoMaxProgress = null;
        int overlineTextviewVISIBLEViewGONE = 0;

        // Runs when info changed or all were invalidated. A null info leaves every flag false and
        // every string and Integer null, so the finished views, play button, progress bar,
        // overline and subtitle all end up GONE.
        if ((dirtyFlags & 0x5L) != 0) {



                if (info != null) {
                    // read info.shouldShowFinishedIndicator
                    infoShouldShowFinishedIndicator = info.getShouldShowFinishedIndicator();
                    // read info.subtitle
                    infoSubtitle = info.getSubtitle();
                    // read info.overline
                    infoOverline = info.getOverline();
                    // read info.shouldShowProgressIndicator
                    infoShouldShowProgressIndicator = info.getShouldShowProgressIndicator();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.shouldShowPlayButton
                    infoShouldShowPlayButton = info.getShouldShowPlayButton();
                    // read info.progress
                    infoProgress = info.getProgress();
                    // read info.maxProgress
                    infoMaxProgress = info.getMaxProgress();
                }
            // Bit 0x1000 records that the element allows the progress bar, and it gates the
            // progress > 0 test further down.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoShouldShowProgressIndicator) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(infoShouldShowPlayButton) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read info.shouldShowFinishedIndicator ? View.VISIBLE : View.GONE
                finishedImageviewVISIBLEViewGONE = ((infoShouldShowFinishedIndicator) ? (View.VISIBLE) : (View.GONE));


                // read (info.getSubtitle()) != (null)
                infoSubtitleNonNull = (infoSubtitle) != (null);
            // Subtitle and overline are shown only when non-null, so an empty string still counts
            // as present and keeps its view visible.
            if((dirtyFlags & 0x5L) != 0) {
                if(infoSubtitleNonNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read (info.getOverline()) != (null)
                infoOverlineNonNull = (infoOverline) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(infoOverlineNonNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read info.shouldShowPlayButton ? View.VISIBLE : View.GONE
                playButtonVISIBLEViewGONE = ((infoShouldShowPlayButton) ? (View.VISIBLE) : (View.GONE));
                // read safeUnbox(info.progress)
                playerProgressIndicatorProgress = ViewDataBinding.safeUnbox(infoProgress);
                // read safeUnbox(info.maxProgress)
                playerProgressIndicatorMax = ViewDataBinding.safeUnbox(infoMaxProgress);

                // read info.shouldShowFinishedIndicator ? View.VISIBLE : View.GONE
                finishedTextviewVISIBLEViewGONE = ((infoShouldShowFinishedIndicator) ? (View.VISIBLE) : (View.GONE));

                if((dirtyFlags & 0x5L) != 0) {
                    if(infoShouldShowFinishedIndicator) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read (info.getSubtitle()) != (null) ? View.VISIBLE : View.GONE
                subtitleTextviewVISIBLEViewGONE = ((infoSubtitleNonNull) ? (View.VISIBLE) : (View.GONE));


                // read (info.getOverline()) != (null) ? View.VISIBLE : View.GONE
                overlineTextviewVISIBLEViewGONE = ((infoOverlineNonNull) ? (View.VISIBLE) : (View.GONE));
        }

        // Runs when isPlaying changed or all were invalidated. safeUnbox turns a null Boolean into
        // false, so null selects the play label and icon, both read from the play button's
        // resources.
        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(isPlaying)
                isPlayingBoolean = ViewDataBinding.safeUnbox(isPlaying);
            if((dirtyFlags & 0x6L) != 0) {
                if(isPlayingBoolean) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
            }


                // read isPlaying ? @string/BUTTON_pause : @string/BUTTON_play
                isPlayingButtonPausePlay = ((isPlayingBoolean) ? (playButton.getResources().getString(R.string.BUTTON_pause)) : (playButton.getResources().getString(R.string.BUTTON_play)));


                // read isPlaying ? @string/ICON_pause : @string/ICON_play
                isPlayingIconPausePlay = ((isPlayingBoolean) ? (playButton.getResources().getString(R.string.ICON_pause)) : (playButton.getResources().getString(R.string.ICON_play)));
        }

        // Tests progress > 0 only when the element allows the bar (bit 0x1000); otherwise the
        // value stays false. Example: allowed with progress 30 gives true, and allowed with a null
        // progress, unboxed to 0, gives false.
        if ((dirtyFlags & 0x1000L) != 0) {
                // read info.progress > 0
                infoProgressGreaterThanZero = (playerProgressIndicatorProgress) > (0);
        }

        // The bar shows only when the element allows it and progress is above zero. Example:
        // allowed with progress 0 stays GONE, and not allowed with progress 50 is also GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read info.shouldShowProgressIndicator ? info.progress > 0 : false
                    infoProgressGreaterThanZero = ((infoShouldShowProgressIndicator) ? (infoProgressGreaterThanZero) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(infoProgressGreaterThanZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read info.shouldShowProgressIndicator ? info.progress > 0 : false ? View.VISIBLE : View.GONE
                playerProgressIndicatorVISIBLEViewGONE = ((infoProgressGreaterThanZero) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The finished icon and the finished text read the same flag, so they always show or
            // hide together.
            this.finishedImageview.setVisibility(finishedImageviewVISIBLEViewGONE);
            this.finishedTextview.setVisibility(finishedTextviewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.headlineTextview, infoTitle);
            TextViewBindingAdapter.setText(this.overlineTextview, infoOverline);
            this.overlineTextview.setVisibility(overlineTextviewVISIBLEViewGONE);
            this.playButton.setVisibility(playButtonVISIBLEViewGONE);
            // Max is set before progress because the progress bar clamps progress to its current
            // maximum. Setting progress first against a smaller old maximum would cut the value
            // short.
            this.playerProgressIndicator.setMax(playerProgressIndicatorMax);
            this.playerProgressIndicator.setProgress(playerProgressIndicatorProgress);
            this.playerProgressIndicator.setVisibility(playerProgressIndicatorVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleTextview, infoSubtitle);
            this.subtitleTextview.setVisibility(subtitleTextviewVISIBLEViewGONE);
        }
        // Label and icon are refreshed only on a playing change or a full invalidation, not when
        // only info changes.
        if ((dirtyFlags & 0x6L) != 0) {

            this.playButton.setPlayButtonName(isPlayingButtonPausePlay);
            this.playButton.setPlayIcon(isPlayingIconPausePlay);
        }
    }
}
