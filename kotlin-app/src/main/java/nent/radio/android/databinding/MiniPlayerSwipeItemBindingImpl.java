/*
 * Fills the mini player's swipe item from one Element: the text fields go into the text views,
 * duration and progress drive the progress bar, and the content type decides what is shown.
 * setInfo sets dirty bit 0x1 and requests a rebind, invalidateAll sets 0x2, and executeBindings
 * reads and clears those bits under a lock before updating every view from a local snapshot.
 * Episodes show the overline and progress bar, channels show the subtitle, and the headline is
 * shown for every type.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MiniPlayerSwipeItemBindingImpl extends MiniPlayerSwipeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MiniPlayerSwipeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // All five views carry layout tags, so mapBindings needs 5 slots and no id map; the
        // constructor's casts follow those slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MiniPlayerSwipeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.containerLayout.setTag(null);
        this.headlineTextView.setTag(null);
        this.overlineTextView.setTag(null);
        this.playerProgressIndicator.setTag(null);
        this.subtitleTextView.setTag(null);
        setRootTag(root);
        // Ensures the first binding pass runs with 0x2 set, so the views start from the values a
        // null element produces.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable; other ids report false and change nothing.
        if (1 == variableId) {
            setInfo((nent.radio.android.classes.data.models.Element) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable nent.radio.android.classes.data.models.Element Info) {
        this.mInfo = Info;
        // The bit is set under the same lock executeBindings uses, so a change made during a pass
        // is kept for a later pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then reset, so a bit set by a setter after this point survives for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nent.radio.android.classes.data.models.Element info = mInfo;
        java.lang.Integer infoProgress = null;
        java.lang.String infoSubtitle = null;
        nent.radio.android.classes.data.enums.ContentType infoContentType = null;
        int infoDuration = 0;
        int miniPlayerEpisodeMetadataLayoutVisibilityGETControlVisibilityOnDemand = 0;
        boolean controlVisibilityChannel = false;
        java.lang.String infoTitle = null;
        int infoProgressUnboxed = 0;
        int channelMetadataLayoutVisibilityGETControlVisibilityChannel = 0;
        java.lang.String infoOverline = null;
        boolean infoContentTypeEqualsEpisode = false;

        // With a null element every read is skipped: the texts become null, the duration and
        // unboxed progress are 0, and both content-type checks are false, so the overline,
        // progress bar and subtitle are all GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (info != null) {
                        // read info.subtitle
                        infoSubtitle = info.getSubtitle();
                        // read info.duration
                        infoDuration = info.getDuration();
                        // read info.title
                        infoTitle = info.getTitle();
                        // read info.contentType
                        infoContentType = info.getContentType();
                        // read info.progress
                        infoProgress = info.getProgress();
                        // read info.overline
                        infoOverline = info.getOverline();
                    }


                    // read info.contentType == ContentType.EPISODE
                    infoContentTypeEqualsEpisode = (infoContentType) == (nent.radio.android.classes.data.enums.ContentType.EPISODE);
                    // read info.contentType == ContentType.CHANNEL
                    controlVisibilityChannel = (infoContentType) == (nent.radio.android.classes.data.enums.ContentType.CHANNEL);
                    // read safeUnbox(info.progress)
                    infoProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(infoProgress);
                if((dirtyFlags & 0x3L) != 0) {
                    if(infoContentTypeEqualsEpisode) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(controlVisibilityChannel) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read info.contentType == ContentType.EPISODE ? View.VISIBLE : View.GONE
                    miniPlayerEpisodeMetadataLayoutVisibilityGETControlVisibilityOnDemand = ((infoContentTypeEqualsEpisode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read info.contentType == ContentType.CHANNEL ? View.VISIBLE : View.GONE
                    channelMetadataLayoutVisibilityGETControlVisibilityChannel = ((controlVisibilityChannel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: an EPISODE with duration 300 and progress 120 shows the overline and a bar
        // filled to 120 of 300 while the subtitle is GONE. A CHANNEL shows the subtitle and hides
        // the overline and bar, and any other type hides all three.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineTextView, infoTitle);
            this.overlineTextView.setVisibility(miniPlayerEpisodeMetadataLayoutVisibilityGETControlVisibilityOnDemand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlineTextView, infoOverline);
            this.playerProgressIndicator.setVisibility(miniPlayerEpisodeMetadataLayoutVisibilityGETControlVisibilityOnDemand);
            // Max goes first because setProgress clamps to the current max; with an old max of
            // 100, a progress of 120 would otherwise be cut to 100. A null progress arrives here
            // as 0 through safeUnbox.
            this.playerProgressIndicator.setMax(infoDuration);
            this.playerProgressIndicator.setProgress(infoProgressUnboxed);
            // Only channels show the subtitle, yet its text is written even while it is GONE.
            this.subtitleTextView.setVisibility(channelMetadataLayoutVisibilityGETControlVisibilityChannel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, infoSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
