/*
 * Implements the activity_main binding. The constructor maps the layout's views into an array by
 * index and passes them to ActivityMainBinding. Its only bound logic switches the mini player's
 * play/pause button and its loading spinner from the view model's isLoading LiveData. The state
 * shared across calls is the mDirtyFlags bit set, guarded by synchronized(this): 0x1 marks an
 * isLoading change, 0x2 a new view model, and 0x4 a full invalidation. setViewModel, LiveData
 * callbacks and invalidateAll set bits and request a rebind; executeBindings later takes and
 * clears all bits at once and pushes the visibility values to the views.
 */
package nent.radio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.BR;
import nent.radio.android.R;

@SuppressWarnings("unchecked")
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array. Slots 0 to 2 are absent because the
     * root, the toggle button and the loader are found through their binding tags, which the
     * constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 3);
        sViewsWithIds.put(R.id.navigation_host_fragment, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.player_container, 6);
        sViewsWithIds.put(R.id.cover_image_card_view, 7);
        sViewsWithIds.put(R.id.mini_player_image_view, 8);
        sViewsWithIds.put(R.id.player_view_pager, 9);
        sViewsWithIds.put(R.id.bottom_bar_container, 10);
        sViewsWithIds.put(R.id.bottom_app_bar, 11);
        sViewsWithIds.put(R.id.bottom_navigation_view, 12);
        sViewsWithIds.put(R.id.slidingPanel, 13);
        sViewsWithIds.put(R.id.playerFragmentContainer, 14);
        sViewsWithIds.put(R.id.playerFragment, 15);
        sViewsWithIds.put(R.id.ad_container, 16);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, covering indices 0 through 16 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single isLoading LiveData
        // registered at slot 0 in executeBindings. Index 0 is the root, passed as rootLayout.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[16]
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ToggleButton) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[13]
            , (nent.radio.android.classes.ui.customViews.CustomToolbar) bindings[5]
            );
        // Clears the tags mapBindings used to find these three views; setRootTag then stores this
        // binding on the root so the library can find it again from the view.
        this.miniPlayerPlayPauseButton.setTag(null);
        this.playButtonLoader.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass runs even if setViewModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already matches the 0x7 mask in
                // executeBindings, so any other bits would change nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a rebind is pending and executeBindings has not yet consumed
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the BR ID of the viewModel variable, the same value passed to notifyPropertyChanged
        // below; any other ID leaves the binding unchanged and returns false.
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.MainViewModel ViewModel) {
        // Null is accepted: executeBindings then unregisters the LiveData, shows the button and
        // hides the loader.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isLoading LiveData registered in executeBindings; no other field is
        // observed, so every other ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // A LiveData change arrives as BR._all; it marks 0x1, and returning true makes the library
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLoading = null;
        int viewModelIsLoadingViewGONEViewVISIBLE = 0;
        nent.radio.android.classes.ui.viewModels.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsLoading1 = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoadingJavaLangBooleanFalse = false;

        // 0x7 covers all three triggers; when none is set, the views are left untouched.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.isLoading();
                }
                // Registering on every pass moves the observer to the current view model's
                // LiveData and drops any earlier one; with a null view model nothing stays
                // observed.
                updateLiveDataRegistration(0, viewModelIsLoading1);


                if (viewModelIsLoading1 != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoading = viewModelIsLoading1.getValue();
                }


                // read safeUnbox(viewModel.isLoading.getValue())
                viewModelIsLoadingJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(viewModel.isLoading.getValue()) ? View.GONE : View.VISIBLE
                viewModelIsLoadingViewGONEViewVISIBLE = ((viewModelIsLoadingJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.isLoading.getValue()) ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: if isLoading holds true, the button becomes GONE and the loader VISIBLE. A
        // value of false or null, or a missing view model, gives the reverse, since safeUnbox maps
        // null to false.
        if ((dirtyFlags & 0x7L) != 0) {

            this.miniPlayerPlayPauseButton.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.playButtonLoader.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set, so a new binding is dirty from creation; invalidateAll in the
     * constructor then narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
