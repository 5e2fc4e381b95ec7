/*
 * Binds the settings screen. It maps ten views into slots, then on each rebind reads the version
 * label from the SettingsViewModel into versionText. There are two dirty bits: 0x1 for a new view
 * model and 0x2 for full invalidation. No observable fields are tracked, so the label is refreshed
 * only when a view model is set or everything is invalidated.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 9 are found by resource id. Slot 0, the root, and slot 1, the version text,
        // are found by tag, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.general_info_title_textview, 2);
        sViewsWithIds.put(R.id.cookies_button, 3);
        sViewsWithIds.put(R.id.privacy_button, 4);
        sViewsWithIds.put(R.id.account_button, 5);
        sViewsWithIds.put(R.id.guide_button, 6);
        sViewsWithIds.put(R.id.contact_info_title_textview, 7);
        sViewsWithIds.put(R.id.report_a_bug_button, 8);
        sViewsWithIds.put(R.id.contact_button, 9);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills ten slots, matching the highest index 9 used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing in this layout is watched for changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (nent.radio.android.classes.ui.customViews.SettingsButtonView) bindings[5]
            , (nent.radio.android.classes.ui.customViews.SettingsButtonView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (nent.radio.android.classes.ui.customViews.SettingsButtonView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (nent.radio.android.classes.ui.customViews.SettingsButtonView) bindings[6]
            , (nent.radio.android.classes.ui.customViews.SettingsButtonView) bindings[4]
            , (nent.radio.android.classes.ui.customViews.SettingsButtonView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the mask 0x3, so the next pass reads the version label again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, as this layout includes no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the viewModel variable id, the only variable this layout accepts.
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is inside the mask 0x3, so setting even the same view model again refreshes the
            // label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a later change to the view model's label does not show until
        // setViewModel or invalidateAll runs again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared together under the lock, so a concurrent
            // setViewModel is not lost.
            mDirtyFlags = 0;
        }
        nent.radio.android.classes.ui.viewModels.SettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelVersionLabel = null;

        // Either bit matches 0x3. A null view model leaves the label null, and that null is passed
        // to the text adapter.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.versionLabel
                    viewModelVersionLabel = viewModel.getVersionLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the text through the data binding TextView adapter rather than calling
            // setText directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelVersionLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
