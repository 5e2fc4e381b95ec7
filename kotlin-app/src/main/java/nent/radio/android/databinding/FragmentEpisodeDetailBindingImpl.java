/*
 * Binds the episode detail screen to an EpisodeDetailViewModel. It watches the view model's
 * episode and episodes LiveData, then sets the visibility of the recycler view and the progress
 * bar and passes a status to the included error layout. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags under the object lock and request a rebind. executeBindings later takes
 * and clears those bits and recomputes only the views whose inputs changed. Bits 0x1, 0x2, 0x4,
 * 0x8 and 0x10 stand for the error layout, the episode LiveData, the episodes LiveData, the view
 * model and a full invalidate.
 */
package nent.radio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nent.radio.android.R;

public class FragmentEpisodeDetailBindingImpl extends FragmentEpisodeDetailBinding {

    /**
     * Describes the one included layout: error_layout sits inside the root at index 0, and its
     * binding goes into slot 3 of the four-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {R.layout.error_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEpisodeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, read by the private constructor as 0 the root
        // ConstraintLayout, 1 the recycler view, 2 the progress bar and 3 the included error
        // layout binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the ids 0 to 2 that onFieldChange
        // handles.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.episodeDetailRecyclerView.setTag(null);
        // Makes this binding the container of the error layout binding, so the included layout's
        // rebinds are driven from this one.
        setContainedBinding(this.errorLayout);
        this.generalProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full invalidate, so the first executeBindings computes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x10 alone falls inside both masks 0x1e and 0x1a, so
                // the next pass recomputes every view.
                mDirtyFlags = 0x10L;
        }
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit means a pass is still owed; the included layout is checked after
            // this because its pending work counts too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the viewModel variable
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel) variable);
        }
        else {
            // Unknown variable ids are not applied, and the caller learns this from the false
            // return.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is inside both masks, so the next pass re-reads episode and episodes from
            // the new view model and moves the LiveData registrations to them.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers that property 7 changed before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes LiveData with the same owner as this binding.
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration slots: 0 the error layout, 1 the episode LiveData,
        // 2 the episodes LiveData. Unknown slots return false, meaning no change.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelEpisode((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Episode>>) object, fieldId);
            case 2 :
                return onChangeViewModelEpisodes((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(nent.radio.android.databinding.ErrorLayoutBinding ErrorLayout, int fieldId) {
        // Only field id 0 marks the layout dirty. Bit 0x1 lies outside the masks tested in
        // executeBindings, because the layout is rebound through executeBindingsOn instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisode(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Episode>> ViewModelEpisode, int fieldId) {
        // Bit 0x2 lies in both masks, so a new episode value updates the recycler view, the
        // progress bar and the error layout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodes(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>>> ViewModelEpisodes, int fieldId) {
        // Bit 0x4 is only in mask 0x1e, so an episodes change refreshes just the recycler view
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes that arrive while views are
        // being set add fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Episode>> viewModelEpisode = null;
        nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>>> viewModelEpisodes = null;
        nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.podcast.Episode> viewModelEpisodeGetValue = null;
        nent.radio.android.classes.data.models.Status viewModelEpisodeGetValueStatus = null;
        nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.podcast.Episode>> viewModelEpisodesGetValue = null;
        nent.radio.android.classes.data.models.Status viewModelEpisodesGetValueStatus = null;

        boolean episodeBooleanViewModelEpisodeEpisodeStatusError = false;
        boolean episodeBooleanViewModelEpisodeEpisodeStatusLoading = false;
        int episodeVisibleGoneViewModelEpisodeEpisodeGeneralProgressBarGeneralProgressBarGone = 0;
        boolean episodesBooleanViewModelEpisodesEpisodesStatusLoading = false;
        int recyclerViewVisibility = 0;
        boolean viewModelEpisodeOrEpisodesLoading = false;
        boolean viewModelEpisodeOrEpisodesLoadingOrEpisodeError = false;


        // Each step tolerates null. Without a view model, LiveData or value, the status stays
        // null, both the LOADING and ERROR checks are false, the list shows and the progress bar
        // hides.
        if ((dirtyFlags & 0x1eL) != 0) {



                if (viewModel != null) {
                    // read viewModel.episode
                    viewModelEpisode = viewModel.getEpisode();
                }
                // Re-registers slot 1 on whatever LiveData was just read, null included, so later
                // values reach onChangeViewModelEpisode.
                updateLiveDataRegistration(1, viewModelEpisode);


                if (viewModelEpisode != null) {
                    // read viewModel.episode.getValue()
                    viewModelEpisodeGetValue = viewModelEpisode.getValue();
                }


                if (viewModelEpisodeGetValue != null) {
                    // read viewModel.episode.getValue().status
                    viewModelEpisodeGetValueStatus = viewModelEpisodeGetValue.getStatus();
                }


                // read viewModel.episode.getValue().status == Status.LOADING
                episodeBooleanViewModelEpisodeEpisodeStatusLoading = (viewModelEpisodeGetValueStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
            // Records the result as a derived bit: 0x200 (episode not loading) is what later
            // allows the episodes LiveData to be read.
            if((dirtyFlags & 0x1eL) != 0) {
                if(episodeBooleanViewModelEpisodeEpisodeStatusLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(episodeBooleanViewModelEpisodeEpisodeStatusLoading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.episode.getValue().status == Status.LOADING ? View.VISIBLE : View.GONE
                episodeVisibleGoneViewModelEpisodeEpisodeGeneralProgressBarGeneralProgressBarGone = ((viewModelEpisodeGetValueStatus) == (nent.radio.android.classes.data.models.Status.LOADING)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // The episodes list is read only when the episode is not loading, since the OR below is
        // already true otherwise. When skipped, its loading flag stays false and the slot 2
        // registration is left as it was.
        if ((dirtyFlags & 0x200L) != 0) {



                if (viewModel != null) {
                    // read viewModel.episodes
                    viewModelEpisodes = viewModel.getEpisodes();
                }
                updateLiveDataRegistration(2, viewModelEpisodes);


                if (viewModelEpisodes != null) {
                    // read viewModel.episodes.getValue()
                    viewModelEpisodesGetValue = viewModelEpisodes.getValue();
                }


                if (viewModelEpisodesGetValue != null) {
                    // read viewModel.episodes.getValue().status
                    viewModelEpisodesGetValueStatus = viewModelEpisodesGetValue.getStatus();
                }


                // read viewModel.episodes.getValue().status == Status.LOADING
                episodesBooleanViewModelEpisodesEpisodesStatusLoading = (viewModelEpisodesGetValueStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
        }
        // Example: episode not loading and episodes LOADING gives true here and bit 0x40, so the
        // episode ERROR check below is skipped.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read viewModel.episode.getValue().status == Status.LOADING || viewModel.episodes.getValue().status == Status.LOADING
                viewModelEpisodeOrEpisodesLoading = (episodeBooleanViewModelEpisodeEpisodeStatusLoading) || (episodesBooleanViewModelEpisodesEpisodesStatusLoading);
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelEpisodeOrEpisodesLoading) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Runs only under 0x20, which means nothing is loading. While something loads, the flag
        // stays false, and the OR below is already true anyway.
        if ((dirtyFlags & 0x20L) != 0) {

                // read viewModel.episode.getValue().status == Status.ERROR
            episodeBooleanViewModelEpisodeEpisodeStatusError = (viewModelEpisodeGetValueStatus) == (nent.radio.android.classes.data.models.Status.ERROR);
        }
        // Example: episode ERROR with episodes not loading gives loading false, then bit 0x20,
        // then error true, so the recycler view becomes GONE.
        if ((dirtyFlags & 0x1eL) != 0) {



                // read viewModel.episode.getValue().status == Status.LOADING || viewModel.episodes.getValue().status == Status.LOADING || (viewModel.episode.getValue().status == Status.ERROR)
                viewModelEpisodeOrEpisodesLoadingOrEpisodeError = (viewModelEpisodeOrEpisodesLoading) || (episodeBooleanViewModelEpisodeEpisodeStatusError);
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelEpisodeOrEpisodesLoadingOrEpisodeError) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.episode.getValue().status == Status.LOADING || viewModel.episodes.getValue().status == Status.LOADING || (viewModel.episode.getValue().status == Status.ERROR) ? View.GONE : View.VISIBLE
                recyclerViewVisibility = ((viewModelEpisodeOrEpisodesLoadingOrEpisodeError) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // This mask includes the episodes bit 0x4, because the recycler view visibility depends on
        // both LiveData.
        if ((dirtyFlags & 0x1eL) != 0) {

            this.episodeDetailRecyclerView.setVisibility(recyclerViewVisibility);
        }
        // Mask 0x1a leaves out 0x4, because these two views depend only on the episode status. The
        // progress bar is VISIBLE only for episode LOADING, so an episodes load hides the list
        // without showing the bar.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.errorLayout.setStatus(viewModelEpisodeGetValueStatus);
            this.generalProgressBar.setVisibility(episodeVisibleGoneViewModelEpisodeEpisodeGeneralProgressBarGeneralProgressBarGone);
        }
        // Runs the included layout's pending bindings after its status was set, so the error
        // layout reflects the new status in the same pass.
        executeBindingsOn(errorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
