/*
 * Binds the podcasts list screen to a PodcastsListViewModel. On each rebind it reads the view
 * model's podcasts LiveData and uses the current Resource status in two ways: it sets the
 * visibility of the progress bar and the recycler view, and it passes the status to the included
 * error layout. Bits in mDirtyFlags record what changed: the error layout, the podcasts LiveData,
 * the view model, or everything. Setters and change callbacks set these bits and request a rebind.
 * executeBindings then takes and clears them under the lock before it applies values. The included
 * error layout binding is invalidated, given the lifecycle owner and executed along with this one.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentPodcastsListBindingImpl extends FragmentPodcastsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table holds four slots, the same count mapBindings fills. Slot 0, the root, includes
        // error_layout into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {R.layout.error_layout});
        // No child is looked up by resource id alone, because the three bound children are all
        // reached by tag or through the include.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPodcastsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of four slots: 0 is the root ConstraintLayout, 1 the recycler
        // view, 2 the progress bar and 3 the error layout binding. The private constructor casts
        // them in exactly this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is the error layout and 1 is the
        // podcasts LiveData, the two cases onFieldChange handles.
        super(bindingComponent, root, 2
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Registers the included binding as a child, so that its changes and rebinds are driven
        // through this binding.
        setContainedBinding(this.errorLayout);
        // Clears the marker tags that mapBindings read, so these views carry no binding tags
        // afterwards.
        this.generalProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.podcastsRecyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty at construction, so the first pass sets both visibilities even
        // before a view model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It lies inside the mask 0xe, so the next
                // executeBindings recomputes every expression, which also covers any bits this
                // assignment overwrites.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included error layout too, so that it also rebinds in full.
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still count as pending while the child has work, even after this binding's own
        // flags are clear.
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id for viewModel. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.PodcastsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.PodcastsListViewModel ViewModel) {
        // A null view model is accepted here; later it gives a null status and hides both the list
        // and the progress bar.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside the mask 0xe, so a new view model makes executeBindings read its
            // podcasts LiveData again.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the LiveData registered by updateLiveDataRegistration in
        // executeBindings; an unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPodcasts((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1. That bit is outside the mask 0xe, so a change in the error
     * layout alone does not recompute the status expressions.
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
    private boolean onChangeViewModelPodcasts(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>>> ViewModelPodcasts, int fieldId) {
        // A LiveData emission arrives as fieldId 0 and sets 0x2, which is inside 0xe, so the new
        // value is read on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them under the lock. A change made while binding runs
            // then sets fresh bits and is handled in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPodcastsToStatusInt0x2_viewModelPodcastsDataToStatusSUCCESSViewModelVISIBLEViewModelGONE = 0;
        nent.radio.android.classes.ui.viewModels.PodcastsListViewModel viewModel = mViewModel;
        int viewModelPodcastsToStatusInt0x4_viewModelPodcastsDataToStatusLOADINGViewModelVISIBLEViewModelGONE = 0;
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>>> viewModelPodcasts = null;
        nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Podcast>> viewModelPodcastsData = null;
        nent.radio.android.classes.data.models.Status viewModelPodcastsDataToStatus = null;

        // The mask 0xe covers bits 0x2 (podcasts LiveData), 0x4 (view model) and 0x8 (full
        // invalidation).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.podcasts
                    viewModelPodcasts = viewModel.getPodcasts();
                }
                // Observes the current LiveData, or nothing when it is null, so that replacing the
                // view model moves the observation to the new LiveData.
                updateLiveDataRegistration(1, viewModelPodcasts);


                if (viewModelPodcasts != null) {
                    // read viewModel.podcasts.getValue()
                    viewModelPodcastsData = viewModelPodcasts.getValue();
                }


                // If the view model, the LiveData or its value is null, the status stays null:
                // both comparisons are then false and both views become GONE.
                if (viewModelPodcastsData != null) {
                    // read viewModel.podcasts.getValue().getStatus()
                    viewModelPodcastsDataToStatus = viewModelPodcastsData.getStatus();
                }


                // read viewModel.podcasts.getValue().getStatus() == Status.SUCCESS
                boolean viewModelPodcastsDataToStatusSUCCESSViewModelVISIBLEViewModelGONE = (viewModelPodcastsDataToStatus) == (nent.radio.android.classes.data.models.Status.SUCCESS);
                // read viewModel.podcasts.getValue().getStatus() == Status.LOADING
                boolean viewModelPodcastsDataToStatusLOADINGViewModelVISIBLEViewModelGONE = (viewModelPodcastsDataToStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelPodcastsDataToStatusSUCCESSViewModelVISIBLEViewModelGONE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelPodcastsDataToStatusLOADINGViewModelVISIBLEViewModelGONE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.podcasts.getValue().getStatus() == Status.SUCCESS ? View.VISIBLE : View.GONE
                viewModelPodcastsToStatusInt0x2_viewModelPodcastsDataToStatusSUCCESSViewModelVISIBLEViewModelGONE = ((viewModelPodcastsDataToStatusSUCCESSViewModelVISIBLEViewModelGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.podcasts.getValue().getStatus() == Status.LOADING ? View.VISIBLE : View.GONE
                viewModelPodcastsToStatusInt0x4_viewModelPodcastsDataToStatusLOADINGViewModelVISIBLEViewModelGONE = ((viewModelPodcastsDataToStatusLOADINGViewModelVISIBLEViewModelGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with LOADING the progress bar is VISIBLE and the list is GONE; with SUCCESS it
        // is the reverse. Any other status leaves both GONE, and the status is passed to the error
        // layout as it is.
        if ((dirtyFlags & 0xeL) != 0) {

            this.errorLayout.setStatus(viewModelPodcastsDataToStatus);
            this.generalProgressBar.setVisibility(viewModelPodcastsToStatusInt0x4_viewModelPodcastsDataToStatusLOADINGViewModelVISIBLEViewModelGONE);
            this.podcastsRecyclerView.setVisibility(viewModelPodcastsToStatusInt0x2_viewModelPodcastsDataToStatusSUCCESSViewModelVISIBLEViewModelGONE);
        }
        // Runs after the status has been pushed into the error layout, so the child applies it in
        // this same pass.
        executeBindingsOn(errorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): viewModel.podcasts
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.podcasts.getValue().getStatus() == Status.SUCCESS ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.podcasts.getValue().getStatus() == Status.SUCCESS ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.podcasts.getValue().getStatus() == Status.LOADING ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.podcasts.getValue().getStatus() == Status.LOADING ? View.VISIBLE : View.GONE
    flag mapping end*/
}
