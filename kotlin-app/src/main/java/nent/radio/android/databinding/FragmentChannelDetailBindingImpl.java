/*
 * Binds the channel detail screen to ChannelDetailViewModel.channel, a LiveData holding a Resource
 * whose status drives three views. The progress bar shows only while loading, the recycler view
 * hides while loading or on error, and the included error layout receives the status itself. A
 * change to the view model or the LiveData sets bits in mDirtyFlags and requests a rebind.
 * executeBindings derives the visibilities and then runs the error layout's own pending bindings.
 * The included error binding is invalidated, checked for pending work and given the lifecycle
 * owner together with this one.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import nent.radio.android.classes.data.models.Resource;
import nent.radio.android.classes.data.models.Status;
import nent.radio.android.classes.data.models.channel.Channel;
import nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel;

public class FragmentChannelDetailBindingImpl extends FragmentChannelDetailBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: slot 0, the root, includes error_layout, whose binding goes into
        // slot 3. No views are found by id, so sViewsWithIds is null and every view is located
        // through its binding tag.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {nent.radio.android.R.layout.error_layout});
        sViewsWithIds = null;
    }

    /**
     * Bits as in the flag mapping: 0x1 errorLayout, 0x2 channel LiveData, 0x4 view model, 0x8 full
     * refresh. Bits 0x10 and higher are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public FragmentChannelDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentChannelDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots: 0 for the error layout binding and 1 for the channel LiveData,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.channelDetailRecyclerView.setTag(null);
        // Marks errorLayout as contained in this binding, so it rebinds as part of this binding's
        // passes.
        setContainedBinding(this.errorLayout);
        this.generalProgressBar.setTag(null);
        this.parentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh also invalidates the included binding, so both redraw in the same
                // pass.
                mDirtyFlags = 8L;
        }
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
        // Work pending in the included binding also counts as pending here.
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7, the view-model variable, is accepted; other ids return false.
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel ViewModel) {
        // 0x4 falls inside the 0xe mask. A new model therefore causes its channel LiveData to be
        // re-read and moves the LiveData registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the error layout so its bindings follow the same lifecycle.
        // LiveData bound here is only observed once an owner has been set.
        super.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the error layout and slot 1 is the channel LiveData registered in
        // executeBindings; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelChannel((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.channel.Channel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(nent.radio.android.databinding.ErrorLayoutBinding ErrorLayout, int fieldId) {
        // Sets 0x1, which is outside the 0xe mask, so none of this screen's own views change. The
        // included binding's update runs through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannel(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.channel.Channel>> ViewModelChannel, int fieldId) {
        // A new LiveData value arrives as fieldId 0 and sets 0x2, so the next pass re-reads the
        // value.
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
        // Snapshot and clear under the lock, so changes made during the pass set fresh bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ChannelDetailViewModel viewModel = mViewModel;
        // viewModel.channel
        LiveData<Resource<Channel>> viewModelChannel = null;
        // viewModel.channel.value
        Resource<Channel> viewModelChannelValue = null;
        // viewModelChannel.value.status
        Status viewModelChannelValueStatus = null;
        // viewModelChannel.value.status == Status.LOADING
        boolean viewModelChannelValueStatusLOADING = false;
        // viewModelChannel.value.status == Status.ERROR
        boolean viewModelChannelValueStatusERROR = false;
        // viewModelChannel.value.status == Status.LOADING ? true : viewModelChannel.value.status == Status.ERROR
        boolean viewModelChannelValueStatusLOADINGOrERROR = false;
        int VISIBILITYViewModelChannelValueStatusLOADINGViewVISIBLEViewGONE = 0;
        int VISIBILITYViewModelChannelValueStatusLOADINGOrERRORViewGONEViewVISIBLE = 0;

        // 0xe is 0x2 | 0x4 | 0x8: the LiveData, the view model or a full refresh.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.channel
                    viewModelChannel = viewModel.getChannel();
                }
                // Keeps slot 1 observing the current model's LiveData; a null model passes null
                // and drops the old observation.
                updateLiveDataRegistration(1, viewModelChannel);


                if (viewModelChannel != null) {
                    // read viewModelChannel.value
                    viewModelChannelValue = viewModelChannel.getValue();
                }


                if (viewModelChannelValue != null) {
                    // read viewModelChannel.value.status
                    viewModelChannelValueStatus = viewModelChannelValue.getStatus();
                }
            // If the model, the LiveData or its value is null, status stays null and both
            // comparisons are false. The screen then shows the list, hides the progress bar and
            // gives null to the error layout.
            viewModelChannelValueStatusLOADING = (viewModelChannelValueStatus) == (Status.LOADING);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelChannelValueStatusLOADING) {
                        // These branch bits exist only in the local copy: 0x20 and 0x200 for the
                        // loading case, 0x10 and 0x100 otherwise. Only 0x10 is tested below.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModelChannel.value.status == Status.LOADING ? View.VISIBLE : View.GONE
                VISIBILITYViewModelChannelValueStatusLOADINGViewVISIBLEViewGONE = ((viewModelChannelValueStatusLOADING) ? (View.VISIBLE) : (View.GONE));
        }
        // The ERROR comparison runs only when status is not LOADING, because the OR below does not
        // need it otherwise. For example, status ERROR gives LOADING false and sets 0x10, so ERROR
        // is true; the list is then GONE and the progress bar GONE.
        if ((dirtyFlags & 0x10L) != 0) {

                // read viewModelChannel.value.status == Status.ERROR
                viewModelChannelValueStatusERROR = (viewModelChannelValueStatus) == (Status.ERROR);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                viewModelChannelValueStatusLOADINGOrERROR = ((viewModelChannelValueStatusLOADING) ? (true) : (viewModelChannelValueStatusERROR));
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelChannelValueStatusLOADINGOrERROR) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // the list is hidden while loading or on error
                VISIBILITYViewModelChannelValueStatusLOADINGOrERRORViewGONEViewVISIBLE = ((viewModelChannelValueStatusLOADINGOrERROR) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // All three views update together under the 0xe mask. The progress bar is VISIBLE only
            // for LOADING, and the list is GONE for LOADING or ERROR.
            this.channelDetailRecyclerView.setVisibility(VISIBILITYViewModelChannelValueStatusLOADINGOrERRORViewGONEViewVISIBLE);
            this.errorLayout.setStatus(viewModelChannelValueStatus);
            this.generalProgressBar.setVisibility(VISIBILITYViewModelChannelValueStatusLOADINGViewVISIBLEViewGONE);
        }
        // Sits outside the masks, so the included layout's pending bindings run on every pass,
        // including passes triggered only by bit 0x1.
        executeBindingsOn(errorLayout);
    }
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): viewModel.channel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModelChannel.value.status == Status.LOADING is false
        flag 5 (0x20L): viewModelChannel.value.status == Status.LOADING is true
        flag 6 (0x40L): loading or error is false
        flag 7 (0x80L): loading or error is true
        flag 8 (0x100L): viewModelChannel.value.status == Status.LOADING ? View.VISIBLE : View.GONE, false branch
        flag 9 (0x200L): viewModelChannel.value.status == Status.LOADING ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
