/*
 * Binds the channels grid screen to ChannelsGridViewModel.channels, a LiveData of a Resource
 * holding a channel list. The value's status shows the progress bar only while loading and the
 * info layout only on success, and the status is also passed to the included error layout. Setting
 * the view model, or a new LiveData value, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings takes the bits, recomputes the visibilities and then runs the error layout's own
 * bindings. The recycler view is located, but no binding here changes it.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import java.util.List;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Resource;
import nent.radio.android.classes.data.models.Status;
import nent.radio.android.classes.data.models.channel.Channel;
import nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel;

public class FragmentChannelsGridBindingImpl extends FragmentChannelsGridBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the root in slot 0 includes error_layout, whose binding takes slot
        // 3.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {nent.radio.android.R.layout.error_layout});
        // The recycler view is found by its resource id and placed in slot 4, so the constructor
        // does not clear a binding tag on it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channels_recycler_view, 4);
    }
    /**
     * The root ConstraintLayout from slot 0, held privately; the only thing done with it is
     * clearing its binding tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bits as in the flag mapping: 0x1 errorLayout, 0x2 channels LiveData, 0x4 view model, 0x8
     * full refresh. Bits 0x10 to 0x80 are only set on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;
    public FragmentChannelsGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChannelsGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots: 0 for the error layout binding and 1 for the channels LiveData.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Marks the error layout as contained in this binding, so it rebinds as part of this
        // binding's passes.
        setContainedBinding(this.errorLayout);
        this.generalProgressBar.setTag(null);
        this.infoLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes the 0xe mask, so the first pass after construction reads the
                // LiveData. The included binding is invalidated at the same time.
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
        // Pending work in the included binding also counts as pending here.
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 7; other ids return false and change nothing.
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel ViewModel) {
        // 0x4 lies inside 0xe, so a new model causes channels to be re-read and moves the LiveData
        // registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Shares the lifecycle owner with the included error binding. The LiveData here is only
        // observed once an owner has been set.
        super.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the error binding and slot 1 the channels LiveData; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelChannels((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.channel.Channel>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(nent.radio.android.databinding.ErrorLayoutBinding ErrorLayout, int fieldId) {
        // Sets 0x1, which is outside the 0xe mask, so no view of this screen changes. The included
        // binding's update runs through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannels(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<java.util.List<nent.radio.android.classes.data.models.channel.Channel>>> ViewModelChannels, int fieldId) {
        // A new LiveData value arrives as fieldId 0 and sets 0x2.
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
            // Snapshot and clear under the lock, so changes arriving mid-pass trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.channels
        LiveData<Resource<List<Channel>>> viewModelChannels = null;
        // viewModel.channels.value
        Resource<List<Channel>> viewModelChannelsValue = null;
        // viewModelChannels.value.status
        Status viewModelChannelsValueStatus = null;
        // viewModel
        ChannelsGridViewModel viewModel = mViewModel;

        boolean viewModelChannelsValueStatusSUCCESS = false;
        boolean viewModelChannelsValueStatusLOADING = false;
        int viewModelChannelsValueStatusSUCCESSViewViewVISIBLEViewViewGONE = 0;
        int viewModelChannelsValueStatusLOADINGViewViewVISIBLEViewViewGONE = 0;

        // 0xe covers the LiveData (0x2), the view model (0x4) and a full refresh (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.channels
                    viewModelChannels = viewModel.getChannels();
                }
                // Keeps slot 1 on the current model's LiveData; passing null drops the previous
                // registration.
                updateLiveDataRegistration(1, viewModelChannels);


                if (viewModelChannels != null) {
                    // read viewModelChannels.value
                    viewModelChannelsValue = viewModelChannels.getValue();
                }


                if (viewModelChannelsValue != null) {
                    // read viewModelChannels.value.status
                    viewModelChannelsValueStatus = viewModelChannelsValue.getStatus();
                }
            // status stays null when the model, the LiveData or its value is null. Both
            // comparisons are then false, which hides the progress bar and the info layout.
            viewModelChannelsValueStatusSUCCESS = (viewModelChannelsValueStatus) == (Status.SUCCESS);
            viewModelChannelsValueStatusLOADING = (viewModelChannelsValueStatus) == (Status.LOADING);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelChannelsValueStatusSUCCESS) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelChannelsValueStatusLOADING) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModelChannels.value.status == Status.SUCCESS ? View.VISIBLE : View.GONE
                viewModelChannelsValueStatusSUCCESSViewViewVISIBLEViewViewGONE = ((viewModelChannelsValueStatusSUCCESS) ? (View.VISIBLE) : (View.GONE));
                // read viewModelChannels.value.status == Status.LOADING ? View.VISIBLE : View.GONE
                viewModelChannelsValueStatusLOADINGViewViewVISIBLEViewViewGONE = ((viewModelChannelsValueStatusLOADING) ? (View.VISIBLE) : (View.GONE));
        }
        // For example, status ERROR makes both comparisons false, so the progress bar and info
        // layout are GONE and the error layout receives ERROR. Status SUCCESS shows only the info
        // layout.
        if ((dirtyFlags & 0xeL) != 0) {

            this.errorLayout.setStatus(viewModelChannelsValueStatus);
            this.generalProgressBar.setVisibility(viewModelChannelsValueStatusLOADINGViewViewVISIBLEViewViewGONE);
            this.infoLayout.setVisibility(viewModelChannelsValueStatusSUCCESSViewViewVISIBLEViewViewGONE);
        }
        // Sits outside the masks, so the included layout's own pending bindings run on every pass.
        executeBindingsOn(errorLayout);
    }
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): viewModel.channels
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModelChannels.value.status == Status.LOADING is false
        flag 5 (0x20L): viewModelChannels.value.status == Status.LOADING is true
        flag 6 (0x40L): viewModelChannels.value.status == Status.SUCCESS is false
        flag 7 (0x80L): viewModelChannels.value.status == Status.SUCCESS is true
    flag mapping end*/
}
