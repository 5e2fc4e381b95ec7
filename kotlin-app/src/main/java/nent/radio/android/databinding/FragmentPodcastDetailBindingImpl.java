/*
 * Binds the podcast detail screen to a PodcastDetailViewModel. It watches the model's podcast and
 * episodes LiveData and records each change as a bit in mDirtyFlags. On the next rebind,
 * executeBindings turns the current statuses into the visibility of the progress bar and the
 * recycler view, and into the status handed to the included error layout. Setters and change
 * callbacks only set bits and request a rebind. executeBindings takes and clears those bits under
 * the object's lock and recomputes only the expressions they touch, then passes pending work on to
 * the included error layout binding.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentPodcastDetailBindingImpl extends FragmentPodcastDetailBinding {

    /**
     * Describes the single include: error_layout sits in the view at index 0 and fills slot 3 of
     * the four-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null here because no view of this layout is registered by id, so mapBindings fills the four
     * entries from the include table and the layout's bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {R.layout.error_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the inflated root into a four-entry array and hands it to the private constructor: 0 is
     * the root layout, 1 the recycler view, 2 the progress bar and 3 the error layout binding.
     */
    public FragmentPodcastDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 reserves the observable slots handled in onFieldChange: 0 for the error
        // layout, 1 for the podcast LiveData and 2 for the episodes LiveData.
        super(bindingComponent, root, 3
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Links the included error layout binding to this one as its container, so it is treated
        // as part of this binding.
        setContainedBinding(this.errorLayout);
        // Resets the tags of the views taken from the bindings array now that they have been
        // located.
        this.generalProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.podcastDetailRecyclerView.setTag(null);
        // Associates this binding with the root view, so a later bind on the same view can find
        // it.
        setRootTag(root);
        // Starts with the full-refresh bit set, so the first executeBindings sets every view.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x10, the full-refresh bit. That bit lies inside both the 0x1e and
     * 0x1a masks, so every expression in executeBindings is recomputed. The included error layout
     * is invalidated as well before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        errorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is left here, or if the included error layout still
     * has bindings to run.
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
     * Accepts only variable id 7, the same id setViewModel announces through
     * notifyPropertyChanged. Any other id returns false, telling the caller the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.PodcastDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and marks bit 0x8, which lies in every mask of executeBindings, so the next
     * pass moves both LiveData registrations to the new model. A null model is allowed; both
     * statuses are then read as null.
     */
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.PodcastDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Passes the lifecycle owner on to the included binding too, so its LiveData observation
     * follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from observed slot localFieldId to its handler; the slot numbers match those
     * given to updateLiveDataRegistration and to the included binding. Returning true asks for a
     * rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPodcast((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Podcast>>) object, fieldId);
            case 2 :
                return onChangeViewModelEpisodes((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, marks bit 0x1. That bit is in no mask of
     * executeBindings, so it only leads to the executeBindingsOn call at the end.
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
     * A new podcast value marks 0x2, which lies inside both 0x1e and 0x1a, so the progress bar,
     * the error status and the recycler visibility are all recomputed.
     */
    private boolean onChangeViewModelPodcast(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Podcast>> ViewModelPodcast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new episodes value marks 0x4, which is inside 0x1e but not 0x1a. Only the recycler
     * visibility is recomputed; the progress bar and the error status keep their last values.
     */
    private boolean onChangeViewModelEpisodes(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>>> ViewModelEpisodes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one rebind pass. Bits 0x20 and above are never set from outside: the pass adds them to
     * its local copy to record which side of each conditional was taken. Later steps then work out
     * only the operand they need, as the paired entries of the flag mapping show.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nent.radio.android.classes.data.models.Status viewModelPodcastStatus = null;
        boolean viewModelPodcastStatusIsEqualsStatusERROR = false;
        boolean viewModelPodcastStatusIsEqualsStatusLOADING = false;
        int viewModelPodcastStatusIsEqualsStatusLOADINGViewVISIBLEViewGONE = 0;
        boolean viewModelEpisodesStatusIsEqualsStatusLOADING = false;
        boolean viewModelLoading = false;
        boolean viewModelLoadingOrPodcastError = false;
        int viewModelLoadingOrPodcastErrorViewGONEViewVISIBLE = 0;
        nent.radio.android.classes.ui.viewModels.PodcastDetailViewModel viewModel = mViewModel;
        nent.radio.android.classes.data.models.Status viewModelEpisodesStatus = null;
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>>> viewModelEpisodes = null;
        nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>> viewModelEpisodesValue = null;
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Podcast>> viewModelPodcast = null;
        nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Podcast> viewModelPodcastValue = null;

        // With a null view model every read below stays null and both LOADING checks and the ERROR
        // check are false, so the progress bar becomes GONE and the recycler becomes VISIBLE.
        if ((dirtyFlags & 0x1eL) != 0) {

                if (viewModel != null) {
                    // read viewModel.podcast
                    viewModelPodcast = viewModel.getPodcast();
                }
                // Moves observation slot 1 to the current podcast LiveData, so its later value
                // changes arrive in onChangeViewModelPodcast.
                updateLiveDataRegistration(1, viewModelPodcast);

                if (viewModelPodcast != null) {
                    // read viewModel.podcast.value
                    viewModelPodcastValue = viewModelPodcast.getValue();
                }

                if (viewModelPodcastValue != null) {
                    // read viewModel.podcast.value.status
                    viewModelPodcastStatus = viewModelPodcastValue.getStatus();
                }

                // read viewModel.podcast.value.status == Status.LOADING
                viewModelPodcastStatusIsEqualsStatusLOADING = (viewModelPodcastStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
            // Records whether the combined loading check can stop at the podcast (0x40) or must
            // also read the episodes (0x20).
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelPodcastStatusIsEqualsStatusLOADING) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // The 0x100/0x80 pair records which side of the progress bar visibility was chosen.
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelPodcastStatusIsEqualsStatusLOADING) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Example: podcast status LOADING gives View.VISIBLE; SUCCESS, ERROR or null gives
            // View.GONE.
            if((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.podcast.value.status == Status.LOADING ? View.VISIBLE : View.GONE
                viewModelPodcastStatusIsEqualsStatusLOADINGViewVISIBLEViewGONE = ((viewModelPodcastStatusIsEqualsStatusLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // the episodes are only read while the podcast isn't loading
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.episodes
                    viewModelEpisodes = viewModel.getEpisodes();
                }
                // Slot 2 follows the episodes LiveData only on passes that reach this block; while
                // the podcast is loading, the previous registration is left as it was.
                updateLiveDataRegistration(2, viewModelEpisodes);

                if (viewModelEpisodes != null) {
                    // read viewModel.episodes.value
                    viewModelEpisodesValue = viewModelEpisodes.getValue();
                }

                if (viewModelEpisodesValue != null) {
                    // read viewModel.episodes.value.status
                    viewModelEpisodesStatus = viewModelEpisodesValue.getStatus();
                }

                // read viewModel.episodes.value.status == Status.LOADING
                viewModelEpisodesStatusIsEqualsStatusLOADING = (viewModelEpisodesStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
        }
        // Example: podcast SUCCESS with episodes LOADING makes loading true through the second
        // operand; podcast LOADING makes it true without the episodes being read.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read viewModel.podcast.value.status == Status.LOADING ? true : viewModel.episodes.value.status == Status.LOADING
                viewModelLoading = ((viewModelPodcastStatusIsEqualsStatusLOADING) ? (true) : (viewModelEpisodesStatusIsEqualsStatusLOADING));
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelLoading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // The ERROR check runs only when loading is false (0x800); otherwise the result is already
        // true and the false default is never used.
        if ((dirtyFlags & 0x800L) != 0) {

                // read viewModel.podcast.value.status == Status.ERROR
                viewModelPodcastStatusIsEqualsStatusERROR = (viewModelPodcastStatus) == (nent.radio.android.classes.data.models.Status.ERROR);
        }
        // Example: podcast SUCCESS with episodes SUCCESS gives false and View.VISIBLE; podcast
        // ERROR, or either status LOADING, gives View.GONE.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read loading ? true : viewModel.podcast.value.status == Status.ERROR
                viewModelLoadingOrPodcastError = ((viewModelLoading) ? (true) : (viewModelPodcastStatusIsEqualsStatusERROR));
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelLoadingOrPodcastError) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read loading or error ? View.GONE : View.VISIBLE
                viewModelLoadingOrPodcastErrorViewGONEViewVISIBLE = ((viewModelLoadingOrPodcastError) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Changes to the episodes alone skip this block, so the error layout receives only the
        // podcast status and the progress bar tracks only the podcast.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.errorLayout.setStatus(viewModelPodcastStatus);
            this.generalProgressBar.setVisibility(viewModelPodcastStatusIsEqualsStatusLOADINGViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            this.podcastDetailRecyclerView.setVisibility(viewModelLoadingOrPodcastErrorViewGONEViewVISIBLE);
        }
        // Runs any pending bindings of the included error layout, including the status just given
        // to it.
        executeBindingsOn(errorLayout);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): viewModel.podcast
        flag 2 (0x4L): viewModel.episodes
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.podcast.value.status == Status.LOADING ? true : viewModel.episodes.value.status == Status.LOADING
        flag 6 (0x40L): viewModel.podcast.value.status == Status.LOADING ? true : viewModel.episodes.value.status == Status.LOADING
        flag 7 (0x80L): viewModel.podcast.value.status == Status.LOADING ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.podcast.value.status == Status.LOADING ? View.VISIBLE : View.GONE
        flag 9 (0x200L): loading or error ? View.GONE : View.VISIBLE
        flag 10 (0x400L): loading or error ? View.GONE : View.VISIBLE
        flag 11 (0x800L): loading ? true : viewModel.podcast.value.status == Status.ERROR
        flag 12 (0x1000L): loading ? true : viewModel.podcast.value.status == Status.ERROR
    flag mapping end*/
}
