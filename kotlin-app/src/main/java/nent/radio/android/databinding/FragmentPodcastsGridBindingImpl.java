/*
 * Binds the podcasts grid screen to a PodcastsGridViewModel. It observes the model's podcasts
 * LiveData and, on each rebind, maps the loaded status to the progress bar, the nested scroll view
 * and the included error layout. Changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object's lock and recomputes the views
 * when any bit in 0xe is set. Pending work for the included error layout runs at the end of every
 * pass.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentPodcastsGridBindingImpl extends FragmentPodcastsGridBinding {

    /**
     * One include: error_layout sits in the view at index 0 and takes slot 3 of the eight-entry
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {R.layout.error_layout});
        // Views found by id fill slots 4 to 7. The full array is 0 root, 1 scroll view, 2 progress
        // bar, 3 error layout, and 4 to 7 the id-mapped views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_layout, 4);
        sViewsWithIds.put(R.id.podcasts_recycler_view, 5);
        sViewsWithIds.put(R.id.all_podcasts_button_container, 6);
        sViewsWithIds.put(R.id.all_podcasts_button, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPodcastsGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastsGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for the error layout and 1 for the podcasts
        // LiveData.
        super(bindingComponent, root, 2
            , (nent.radio.android.classes.ui.customViews.CustomButtonView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Links the included error layout binding to this one as its container.
        setContainedBinding(this.errorLayout);
        // Resets the tags of the views located in the bindings array; the four id-mapped views are
        // not touched here.
        this.generalProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets all views.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, which lies in mask 0xe, so the next pass redoes every expression; the
     * included layout is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        errorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists while any local bit is set or the included error layout still has
     * bindings to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 7 is accepted, matching the id setViewModel passes to
     * notifyPropertyChanged; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.PodcastsGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x4, so the next pass rereads the podcasts LiveData from the new model and moves the
     * observation to it; a null model leaves the status null.
     */
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.PodcastsGridViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is the error layout and slot 1 the podcasts LiveData registered in executeBindings;
     * any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPodcasts((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>>>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 lies outside mask 0xe, so an error layout change only reaches the executeBindingsOn
     * call.
     */
    private boolean onChangeErrorLayout(nent.radio.android.databinding.ErrorLayoutBinding ErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new podcasts value marks 0x2, which triggers the status-driven update of all three views.
     */
    private boolean onChangeViewModelPodcasts(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>>> ViewModelPodcasts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x10 to 0x80 are only added to the local copy. They record which side of the SUCCESS
     * and LOADING checks was taken, as the pairs in the flag mapping show.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together keeps a change made during the pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPodcastsStatusIsEqualsStatusLOADING = false;
        int viewModelPodcastsStatusIsEqualsStatusSUCCESSViewVISIBLEViewGONE = 0;
        int viewModelPodcastsStatusIsEqualsStatusLOADINGViewVISIBLEViewGONE = 0;
        boolean viewModelPodcastsStatusIsEqualsStatusSUCCESS = false;
        nent.radio.android.classes.ui.viewModels.PodcastsGridViewModel viewModel = mViewModel;
        nent.radio.android.classes.data.models.Status viewModelPodcastsStatus = null;
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>>> viewModelPodcasts = null;
        nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>> viewModelPodcastsValue = null;

        // A podcasts change, a new view model or a full refresh (0xe) rereads the whole chain; a
        // null model, LiveData or value leaves the status null.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.podcasts
                    viewModelPodcasts = viewModel.getPodcasts();
                }
                // Points observation slot 1 at the current podcasts LiveData, so its changes reach
                // onChangeViewModelPodcasts.
                updateLiveDataRegistration(1, viewModelPodcasts);


                if (viewModelPodcasts != null) {
                    // read viewModel.podcasts.value
                    viewModelPodcastsValue = viewModelPodcasts.getValue();
                }


                if (viewModelPodcastsValue != null) {
                    // read viewModel.podcasts.value.status
                    viewModelPodcastsStatus = viewModelPodcastsValue.getStatus();
                }


                // read viewModel.podcasts.value.status == Status.SUCCESS
                viewModelPodcastsStatusIsEqualsStatusSUCCESS = (viewModelPodcastsStatus) == (nent.radio.android.classes.data.models.Status.SUCCESS);
                // read viewModel.podcasts.value.status == Status.LOADING
                viewModelPodcastsStatusIsEqualsStatusLOADING = (viewModelPodcastsStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelPodcastsStatusIsEqualsStatusSUCCESS) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelPodcastsStatusIsEqualsStatusLOADING) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read viewModel.podcasts.value.status == Status.SUCCESS ? View.VISIBLE : View.GONE
                viewModelPodcastsStatusIsEqualsStatusSUCCESSViewVISIBLEViewGONE = ((viewModelPodcastsStatusIsEqualsStatusSUCCESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.podcasts.value.status == Status.LOADING ? View.VISIBLE : View.GONE
                viewModelPodcastsStatusIsEqualsStatusLOADINGViewVISIBLEViewGONE = ((viewModelPodcastsStatusIsEqualsStatusLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: status LOADING shows the progress bar and hides the scroll view, and SUCCESS
        // does the reverse. ERROR or null hides both, and in every case the status is passed on to
        // the error layout.
        if ((dirtyFlags & 0xeL) != 0) {
            this.errorLayout.setStatus(viewModelPodcastsStatus);
            this.generalProgressBar.setVisibility(viewModelPodcastsStatusIsEqualsStatusLOADINGViewVISIBLEViewGONE);
            this.nestedScrollView.setVisibility(viewModelPodcastsStatusIsEqualsStatusSUCCESSViewVISIBLEViewGONE);
        }
        // Runs the pending bindings of the included error layout, including the status just given
        // to it.
        executeBindingsOn(errorLayout);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): viewModel.podcasts
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.podcasts.value.status == Status.SUCCESS ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.podcasts.value.status == Status.SUCCESS ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.podcasts.value.status == Status.LOADING ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.podcasts.value.status == Status.LOADING ? View.VISIBLE : View.GONE
    flag mapping end*/
}
