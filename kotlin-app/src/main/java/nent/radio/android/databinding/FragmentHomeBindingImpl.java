/*
 * Binds the home screen layout to a HomeViewModel. While the feed's Resource status is LOADING it
 * shows a progress bar. Once the status is SUCCESS or ERROR it shows the scroll view, and it
 * passes the status on to an included error layout. Setters and observer callbacks only set bits
 * in mDirtyFlags under the object lock and request a rebind. executeBindings later swaps those
 * bits out, reads viewModel.getFeed() and its current value, and applies the visibilities. The
 * included errorLayout binding shares this binding's lifecycle owner, invalidation and pending
 * state, and it is flushed at the end of every executeBindings pass.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five binding slots hold the root, the scroll view, the sections container, the
        // progress bar and the included error layout. Slot 2, the sections container, hosts the
        // error_layout include, and that include's binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, 
            new String[] {"error_layout"},
            new int[] {4},
            new int[] {R.layout.error_layout});
        // With no id-only views, mapBindings finds every view here through the binding tags and
        // the include table alone.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-element array indexed as in
        // sIncludes. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching onFieldChange: id 0 is errorLayout
        // and id 1 is the feed LiveData.
        super(bindingComponent, root, 2
            , (nent.radio.android.databinding.ErrorLayoutBinding) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Registers the included binding so that its changes report back through onFieldChange
        // with local id 0.
        setContainedBinding(this.errorLayout);
        // Clearing these tags removes the markers that mapBindings used to locate the views.
        this.generalProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView.setTag(null);
        this.sectionsContainerLayout.setTag(null);
        setRootTag(root);
        // Starts the binding with flag 3 set, so the first executeBindings computes every
        // visibility even before a view model is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. 0x8 falls inside
                // the 0xe mask checked in executeBindings, so the next pass is a full recompute.
                // Bit 0x1 has no effect in executeBindings, whose checks all use the 0xe mask.
                mDirtyFlags = 0x8L;
        }
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 0x1 from errorLayout.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout's own pending state also counts, since executeBindings flushes that
        // binding on every pass.
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 7 is handled here. Any other id returns false, so the caller can tell
        // the variable was not applied. A value of the wrong type for id 7 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 7: viewModel
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.HomeViewModel ViewModel) {
        // The field is written outside the lock, and only the flag update is synchronized. Bit 0x4
        // is inside the 0xe mask, so the next pass rereads getFeed() from the new model, or drops
        // the feed observer when the model is null.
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
        // The included layout gets the same owner, so the LiveData it observes follows the same
        // lifecycle as this binding's feed observer.
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that the change needs a rebind. Unknown local ids
        // return false and are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((nent.radio.android.databinding.ErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelFeed((androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.Feed>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(nent.radio.android.databinding.ErrorLayoutBinding ErrorLayout, int fieldId) {
        // Only field id 0 from the included binding sets bit 0x1; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeed(androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.Feed>> ViewModelFeed, int fieldId) {
        // A LiveData change arrives with field id 0 and sets bit 0x2, which lies inside the 0xe
        // mask.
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
            // Swapping the flags to zero under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.Feed>> viewModelFeed = null;
        boolean viewModelFeedGetValueIsLoading = false;
        nent.radio.android.classes.ui.viewModels.HomeViewModel viewModel = mViewModel;
        nent.radio.android.classes.data.models.Status feedStatus = null;
        boolean viewModelFeedGetValueIsSuccess = false;
        nent.radio.android.classes.data.models.Resource<nent.radio.android.classes.data.models.Feed> viewModelFeedGetValue = null;
        int viewModelFeedGetValueIsLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelFeedGetValueIsError = false;
        boolean viewModelFeedGetValueIsSuccessOrError = false;
        int viewModelFeedGetValueIsSuccessOrErrorViewVISIBLEViewGONE = 0;

        // Mask 0xe covers bits 1 to 3: the feed changed, the view model changed, or the binding
        // was fully invalidated. A change only in errorLayout (0x1) skips this block and the view
        // updates below.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.feed
                    viewModelFeed = viewModel.getFeed();
                }
                // This runs even when viewModelFeed is null. Switching view models therefore moves
                // the observer from the old LiveData to the new one, or removes it when there is
                // no new one.
                updateLiveDataRegistration(1, viewModelFeed);


                if (viewModelFeed != null) {
                    // read viewModel.feed.getValue()
                    viewModelFeedGetValue = viewModelFeed.getValue();
                }


                // A missing view model, feed or value leaves feedStatus null, and a null status
                // makes all three status checks false.
                if (viewModelFeedGetValue != null) {
                    // read viewModel.feed.getValue().getStatus()
                    feedStatus = viewModelFeedGetValue.getStatus();
                }


                // read viewModel.feed.getValue().getStatus() == (Status.SUCCESS)
                viewModelFeedGetValueIsSuccess = (feedStatus) == (nent.radio.android.classes.data.models.Status.SUCCESS);
                // read viewModel.feed.getValue().getStatus() == (Status.ERROR)
                viewModelFeedGetValueIsError = (feedStatus) == (nent.radio.android.classes.data.models.Status.ERROR);
                // read viewModel.feed.getValue().getStatus() == (Status.LOADING)
                viewModelFeedGetValueIsLoading = (feedStatus) == (nent.radio.android.classes.data.models.Status.LOADING);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelFeedGetValueIsSuccess) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelFeedGetValueIsLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.feed.getValue().getStatus() == (Status.LOADING) ? View.VISIBLE : View.GONE
                viewModelFeedGetValueIsLoadingViewVISIBLEViewGONE = ((viewModelFeedGetValueIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.feed.getValue().getStatus() == (Status.SUCCESS) || viewModel.feed.getValue().getStatus() == (Status.ERROR)
                viewModelFeedGetValueIsSuccessOrError = viewModelFeedGetValueIsSuccess || viewModelFeedGetValueIsError;
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelFeedGetValueIsSuccessOrError) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read (SUCCESS || ERROR) ? View.VISIBLE : View.GONE
                viewModelFeedGetValueIsSuccessOrErrorViewVISIBLEViewGONE = ((viewModelFeedGetValueIsSuccessOrError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked example: status LOADING gives the progress bar VISIBLE and the scroll view GONE.
        // SUCCESS or ERROR gives the progress bar GONE and the scroll view VISIBLE. A null status
        // hides both views and passes null to errorLayout.setStatus.
        if ((dirtyFlags & 0xeL) != 0) {

            this.errorLayout.setStatus(feedStatus);
            this.generalProgressBar.setVisibility(viewModelFeedGetValueIsLoadingViewVISIBLEViewGONE);
            this.scrollView.setVisibility(viewModelFeedGetValueIsSuccessOrErrorViewVISIBLEViewGONE);
        }
        // This call sits outside the mask check, so the included layout's own pending bindings are
        // applied on every pass, after setStatus has given it the current status.
        executeBindingsOn(errorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): viewModel.feed
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): (SUCCESS || ERROR) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): (SUCCESS || ERROR) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.feed.getValue().getStatus() == (Status.LOADING) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.feed.getValue().getStatus() == (Status.LOADING) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.feed.getValue().getStatus() == (Status.SUCCESS)
        flag 9 (0x200L): viewModel.feed.getValue().getStatus() == (Status.SUCCESS)
    flag mapping end*/
}
