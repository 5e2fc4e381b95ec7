/*
 * Writes a HeaderCellInfo into the episode header views. setInfo() and invalidateAll() only set
 * bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings() later takes
 * and clears those bits, reads every field of info in one go, and writes the three texts plus the
 * play button's label and icon. A null info gives null texts and the play strings, which is also
 * the state after construction.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nent.radio.android.R;

/**
 * Fills the episode header's texts from HeaderCellInfo and sets the play button's label and icon
 * from info.isPlaying. The cover image is loaded by the view holder.
 */
public class EpisodeHeaderLayoutBindingImpl extends EpisodeHeaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The cover has an id but no expression; it takes the slot after the tagged views 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image_view, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EpisodeHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in 0, overline in 1, headline in 2, body in 3, the play button in 4,
        // and the cover in 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EpisodeHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing inside info is observed, so only setInfo or invalidateAll
        // can trigger a rebind.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (nent.radio.android.classes.ui.customViews.CustomPlayButtonView) bindings[4]
            );
        // mapBindings found these views by their tags, and the tags are cleared once the views are
        // held.
        this.bodyTextView.setTag(null);
        this.headlineTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlineTextView.setTag(null);
        this.playButton.setTag(null);
        // Stores this binding on the root view, so it can later be found from that view.
        setRootTag(root);
        // The first pass runs with the null-info defaults until setInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones start value with the single
                // full-refresh bit.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // variable id of "info"
        if (1 == variableId) {
            setInfo((nent.radio.android.classes.adapters.EpisodeDetailListAdapter.HeaderCellInfo) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable nent.radio.android.classes.adapters.EpisodeDetailListAdapter.HeaderCellInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info as changed. It is ORed in, so a pending full refresh stays
            // pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock. A setInfo arriving during this pass
        // therefore sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one info even if setInfo runs in the meantime.
        nent.radio.android.classes.adapters.EpisodeDetailListAdapter.HeaderCellInfo info = mInfo;
        java.lang.String infoGetHeadline = null;
        java.lang.String infoGetOverline = null;
        java.lang.String infoGetBody = null;
        boolean infoIsPlaying = false;
        java.lang.String infoIsPlayingButtonPausePlay = null;
        java.lang.String infoIsPlayingIconPausePlay = null;

        // 0x3 covers a new info and a full invalidate; with a null info the texts are cleared and
        // the button shows play.
        if ((dirtyFlags & 0x3L) != 0) {



                if (info != null) {
                    // read info.headline
                    infoGetHeadline = info.getHeadline();
                    // read info.overline
                    infoGetOverline = info.getOverline();
                    // read info.body
                    infoGetBody = info.getBody();
                    // read info.isPlaying
                    infoIsPlaying = info.isPlaying();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(infoIsPlaying) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read info.isPlaying ? @string/BUTTON_pause : @string/BUTTON_play
                infoIsPlayingButtonPausePlay = ((infoIsPlaying) ? (playButton.getResources().getString(R.string.BUTTON_pause)) : (playButton.getResources().getString(R.string.BUTTON_play)));
                // read info.isPlaying ? @string/ICON_pause : @string/ICON_play
                infoIsPlayingIconPausePlay = ((infoIsPlaying) ? (playButton.getResources().getString(R.string.ICON_pause)) : (playButton.getResources().getString(R.string.ICON_play)));
        }
        // Example: after setInfo with a headline of "Top", the flags are 0x1, so this test passes
        // and headlineTextView shows "Top". Overline, body, label and icon are written in the same
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.bodyTextView, infoGetBody);
            TextViewBindingAdapter.setText(this.headlineTextView, infoGetHeadline);
            TextViewBindingAdapter.setText(this.overlineTextView, infoGetOverline);
            this.playButton.setPlayButtonName(infoIsPlayingButtonPausePlay);
            this.playButton.setPlayIcon(infoIsPlayingIconPausePlay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.isPlaying ? @string/BUTTON_pause : @string/BUTTON_play
        flag 3 (0x8L): info.isPlaying ? @string/BUTTON_pause : @string/BUTTON_play
        flag 4 (0x10L): info.isPlaying ? @string/ICON_pause : @string/ICON_play
        flag 5 (0x20L): info.isPlaying ? @string/ICON_pause : @string/ICON_play
    flag mapping end*/
}
