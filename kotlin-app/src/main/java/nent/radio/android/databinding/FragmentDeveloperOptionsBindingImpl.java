/*
 * Concrete developer-options binding that maps the layout's views and copies texts from
 * SettingsViewModel and DeveloperOptionsViewModel into them. Each setter, whether called directly
 * or through setVariable, ORs its own dirty bit into mDirtyFlags under synchronized(this) and
 * requests a rebind, and executeBindings takes and clears those bits. The bits are 0x1 for the
 * settings model, 0x2 for the developer-options model and 0x4 for invalidateAll. Each group of
 * views is refreshed only when its model's bit or the invalidate bit is set.
 */
package nent.radio.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentDeveloperOptionsBindingImpl extends FragmentDeveloperOptionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views found by id go into slots 4 to 8; slots 1 to 3 hold the text views whose tags the
    // constructor clears, and slot 0 holds the root.
    sViewsWithIds.put(R.id.reset_onboarding, 4);
    sViewsWithIds.put(R.id.reset_keep_listening, 5);
    sViewsWithIds.put(R.id.reset_all, 6);
    sViewsWithIds.put(R.id.token_title, 7);
    sViewsWithIds.put(R.id.firebase_token_text, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public FragmentDeveloperOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the bindings array length, slots 0 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentDeveloperOptionsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable fields are tracked (count 0); e.g. slot 3 becomes apiText, slot 2 buildText
    // and slot 1 versionText.
    super(bindingComponent, root, 0
      , (TextView) bindings[3]
      , (TextView) bindings[2]
      , (TextView) bindings[8]
      , (TextView) bindings[6]
      , (TextView) bindings[5]
      , (TextView) bindings[4]
      , (TextView) bindings[7]
      , (TextView) bindings[1]
      );
    // Clears tags on the views in slots 0 to 3 after mapping.
    this.apiText.setTag(null);
    this.buildText.setTag(null);
    // The root LinearLayout in slot 0 has no field in the base class, so it is kept here.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.versionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with the invalidate bit, which both masks 0x5 and 0x6 include, so the
        // next pass rewrites every bound view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the id of the settingsViewModel variable, 7 that of viewModel
    if (4 == variableId) {
      setSettingsViewModel((nent.radio.android.classes.ui.viewModels.SettingsViewModel) variable);
    }
    else if (7 == variableId) {
      setViewModel((nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSettingsViewModel(@Nullable nent.radio.android.classes.ui.viewModels.SettingsViewModel SettingsViewModel) {
    this.mSettingsViewModel = SettingsViewModel;
    synchronized(this) {
      // Only bit 0x1 is set, so a pass triggered by this setter alone leaves apiText untouched.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Only bit 0x2 is set; e.g. flags 0x2 match mask 0x6 but not 0x5, so only apiText is
      // rewritten and build and version keep their text.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The snapshot and reset are done under the lock so a setter called during this pass marks
    // bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    nent.radio.android.classes.ui.viewModels.SettingsViewModel settingsViewModel = mSettingsViewModel;
    java.lang.String settingsViewModelBuild = null;
    java.lang.String viewModelApi = null;
    java.lang.String settingsViewModelVersion = null;
    nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel viewModel = mViewModel;

    // Mask 0x5 means the settings model changed (0x1) or everything was invalidated (0x4).
    if ((dirtyFlags & 0x5L) != 0) {



        // A null settings model leaves build and version as null, which then clears both texts.
        if (settingsViewModel != null) {
          // read settingsViewModel.Build
          settingsViewModelBuild = settingsViewModel.getBuild();
          // read settingsViewModel.Version
          settingsViewModelVersion = settingsViewModel.getVersion();
        }
    }
    // Mask 0x6 means the developer-options model changed (0x2) or everything was invalidated
    // (0x4); a null model clears apiText.
    if ((dirtyFlags & 0x6L) != 0) {



        if (viewModel != null) {
          // read viewModel.Api
          viewModelApi = viewModel.getApi();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apiText, viewModelApi);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildText, settingsViewModelBuild);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, settingsViewModelVersion);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
