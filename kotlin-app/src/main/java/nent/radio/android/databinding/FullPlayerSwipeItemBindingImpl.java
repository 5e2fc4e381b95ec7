/*
 * Binds one Element to the full player's swipe item: setInfo stores the element, marks it dirty
 * and requests a rebind, and executeBindings later copies its title, overline and subtitle into
 * text views and picks the visible headline from the content type. The mDirtyFlags field is the
 * state shared between the setters and the rebind pass, where bit 0x1 means the element changed
 * and bit 0x8 means every view must be redrawn. setVariable routes numeric variable ids to the
 * three setters, but only the element setter schedules a view update.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FullPlayerSwipeItemBindingImpl extends FullPlayerSwipeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts. The map gives the three views that carry plain ids the
        // binding slots 5, 6 and 7, after the tagged views that fill slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image_card_view, 5);
        sViewsWithIds.put(R.id.cover_image_view, 6);
        sViewsWithIds.put(R.id.stream_info_container, 7);
    }

    public FullPlayerSwipeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots from the view tree, and the private constructor
        // casts each slot to its view type, so the slot numbers here and in sViewsWithIds must
        // agree with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FullPlayerSwipeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Resets the tags of the five views in slots 0 to 4; the card, image and container in
        // slots 5 to 7 are left untouched.
        this.headlineLiveTextView.setTag(null);
        this.headlineOnDemandTextView.setTag(null);
        this.overlineTextView.setTag(null);
        this.programInfoContainer.setTag(null);
        this.subtitleTextview.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills the views even if setInfo is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any bits already set, including the all-ones starting
                // value; executeBindings tests mask 0x9, so this bit alone rebinds every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after any setter that sets a bit or after invalidateAll, until executeBindings
            // clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type for a known id fails with ClassCastException at the
        // cast.
        if (1 == variableId) {
            setInfo((nent.radio.android.classes.data.models.Element) variable);
        }
        else if (3 == variableId) {
            setMainViewModel((nent.radio.android.classes.ui.viewModels.MainViewModel) variable);
        }
        else if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable nent.radio.android.classes.data.models.Element Info) {
        this.mInfo = Info;
        // The bit is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made during a pass is kept and triggers another pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of bindable property 1 are told first; requestRebind then schedules
        // executeBindings instead of running it inside this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Only stores the reference, with no dirty bit, notification or rebind, so setting it by
     * itself changes nothing on screen.
     */
    @Override
    public void setMainViewModel(@Nullable nent.radio.android.classes.ui.viewModels.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
    }
    /**
     * Like setMainViewModel, this only stores the reference and schedules no rebind.
     */
    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, and the views are updated outside
            // it from the local copy, so a setter racing this pass leaves its bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nent.radio.android.classes.data.models.Element info = mInfo;
        java.lang.String infoSubtitle = null;
        nent.radio.android.classes.data.enums.ContentType infoContentType = null;
        int channelInfoVisibilityGETControlVisibilityChannel = 0;
        java.lang.String infoTitle = null;
        boolean controlVisibilityChannel = false;
        java.lang.String infoOverline = null;
        int onDemandTextsVisibilityGETControlVisibilityOnDemand = 0;
        boolean infoContentTypeEqualsEpisode = false;

        // Runs when the element changed (0x1) or all views were invalidated (0x8). With a null
        // element every read is skipped and contentType stays null, so both comparisons are false,
        // both headlines become GONE and all texts are set to null.
        if ((dirtyFlags & 0x9L) != 0) {



                    if (info != null) {
                        // read info.subtitle
                        infoSubtitle = info.getSubtitle();
                        // read info.title
                        infoTitle = info.getTitle();
                        // read info.contentType
                        infoContentType = info.getContentType();
                        // read info.overline
                        infoOverline = info.getOverline();
                    }


                    // read info.contentType == ContentType.EPISODE
                    infoContentTypeEqualsEpisode = (infoContentType) == (nent.radio.android.classes.data.enums.ContentType.EPISODE);
                    // read info.contentType == ContentType.CHANNEL
                    controlVisibilityChannel = (infoContentType) == (nent.radio.android.classes.data.enums.ContentType.CHANNEL);
                if((dirtyFlags & 0x9L) != 0) {
                    // The outcome of each content-type check is recorded only in the local copy of
                    // the flags, which is discarded when the method returns.
                    if(infoContentTypeEqualsEpisode) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(controlVisibilityChannel) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read info.contentType == ContentType.EPISODE ? View.VISIBLE : View.GONE
                    onDemandTextsVisibilityGETControlVisibilityOnDemand = ((infoContentTypeEqualsEpisode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read info.contentType == ContentType.CHANNEL ? View.VISIBLE : View.GONE
                    channelInfoVisibilityGETControlVisibilityChannel = ((controlVisibilityChannel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: an EPISODE element makes the on-demand headline VISIBLE and the live headline
        // GONE, a CHANNEL element does the reverse, and any other type hides both.
        if ((dirtyFlags & 0x9L) != 0) {

            // Both headline views get the same title and differ only in visibility; the overline
            // and subtitle are written without any visibility change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineLiveTextView, infoTitle);
            this.headlineLiveTextView.setVisibility(channelInfoVisibilityGETControlVisibilityChannel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineOnDemandTextView, infoTitle);
            this.headlineOnDemandTextView.setVisibility(onDemandTextsVisibilityGETControlVisibilityOnDemand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlineTextView, infoOverline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextview, infoSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
