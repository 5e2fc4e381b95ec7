/*
 * Holds typed references to the views of the developer-options layout and the two view models
 * bound to it, one for settings values and one for developer-option values. The constructor only
 * stores views that a subclass has already resolved, and the subclass implements both setters and
 * the copying of values into views. The static factories inflate
 * R.layout.fragment_developer_options or attach to a view already inflated from it, and the
 * shorter overloads supply the default binding component.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel;
import nent.radio.android.classes.ui.viewModels.SettingsViewModel;

public abstract class FragmentDeveloperOptionsBinding extends ViewDataBinding {

  @NonNull
  public final TextView apiText;

  @NonNull
  public final TextView buildText;

  @NonNull
  public final TextView firebaseTokenText;

  @NonNull
  public final TextView resetAll;

  @NonNull
  public final TextView resetKeepListening;

  @NonNull
  public final TextView resetOnboarding;

  @NonNull
  public final TextView tokenTitle;

  @NonNull
  public final TextView versionText;

  /**
   * Settings view model read for the build and version texts; null until setSettingsViewModel is
   * called.
   */
  @Bindable
  protected SettingsViewModel mSettingsViewModel;

  /**
   * Developer-options view model read for the API text; independent of mSettingsViewModel, so
   * either one can be set first or left null.
   */
  @Bindable
  protected DeveloperOptionsViewModel mViewModel;

  /**
   * Views must already be mapped from the inflated layout; the fields are final, so they cannot be
   * replaced after construction.
   */
  protected FragmentDeveloperOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView apiText, TextView buildText, TextView firebaseTokenText,
      TextView resetAll, TextView resetKeepListening, TextView resetOnboarding,
      TextView tokenTitle, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apiText = apiText;
    this.buildText = buildText;
    this.firebaseTokenText = firebaseTokenText;
    this.resetAll = resetAll;
    this.resetKeepListening = resetKeepListening;
    this.resetOnboarding = resetOnboarding;
    this.tokenTitle = tokenTitle;
    this.versionText = versionText;
  }

  /**
   * The implementing class stores the value and schedules a rebind; the views change on the next
   * binding pass.
   */
  public abstract void setSettingsViewModel(@Nullable SettingsViewModel settingsViewModel);

  @Nullable
  public SettingsViewModel getSettingsViewModel() {
    return mSettingsViewModel;
  }

  /**
   * Same contract as setSettingsViewModel but for the developer-options view model, tracked by its
   * own dirty bit in the implementing class.
   */
  public abstract void setViewModel(@Nullable DeveloperOptionsViewModel viewModel);

  @Nullable
  public DeveloperOptionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentDeveloperOptionsBinding>inflateInternal(inflater, R.layout.fragment_developer_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<FragmentDeveloperOptionsBinding>inflateInternal(inflater, R.layout.fragment_developer_options, null, false, component);
  }

  public static FragmentDeveloperOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeveloperOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general result; the view must come from the developer-options layout.
    return (FragmentDeveloperOptionsBinding)bind(component, view, R.layout.fragment_developer_options);
  }
}
