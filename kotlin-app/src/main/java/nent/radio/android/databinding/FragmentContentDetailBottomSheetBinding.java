/*
 * Holds typed references to the views of the content-detail bottom-sheet layout and the view model
 * they are bound to, plus static factories that either inflate that layout or attach to a view
 * already inflated from it. The constructor only stores views that a subclass has already
 * resolved. Setting the view model and copying its values into the views are left to the subclass.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_content_detail_bottom_sheet, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.IconTextView;
import nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel;

public abstract class FragmentContentDetailBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final ConstraintLayout callLayout;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView overlineTextView;

  @NonNull
  public final IconTextView phoneIcon;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final IconTextView shareIcon;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final TextView subtitleTextView;

  @Bindable
  protected ContentDetailBottomSheetViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; every view argument must be the
   * already-mapped instance from the inflated layout, since the fields are final and never
   * reassigned.
   */
  protected FragmentContentDetailBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyTextView, ConstraintLayout callLayout,
      TextView headlineTextView, TextView linkTextView, TextView overlineTextView,
      IconTextView phoneIcon, TextView phoneTextView, IconTextView shareIcon,
      ConstraintLayout shareLayout, TextView subtitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTextView = bodyTextView;
    this.callLayout = callLayout;
    this.headlineTextView = headlineTextView;
    this.linkTextView = linkTextView;
    this.overlineTextView = overlineTextView;
    this.phoneIcon = phoneIcon;
    this.phoneTextView = phoneTextView;
    this.shareIcon = shareIcon;
    this.shareLayout = shareLayout;
    this.subtitleTextView = subtitleTextView;
  }

  /**
   * The implementing class stores the value in mViewModel and schedules a rebind, so views change
   * only on the next binding pass, not inside this call.
   */
  public abstract void setViewModel(@Nullable ContentDetailBottomSheetViewModel viewModel);

  @Nullable
  public ContentDetailBottomSheetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContentDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContentDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: root supplies layout parameters, and the
    // new view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentContentDetailBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_content_detail_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContentDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContentDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentContentDetailBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_content_detail_bottom_sheet, null, false, component);
  }

  public static FragmentContentDetailBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContentDetailBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; the cast narrows the general result, so a view
    // from a different layout is not a valid argument.
    return (FragmentContentDetailBottomSheetBinding)bind(component, view, R.layout.fragment_content_detail_bottom_sheet);
  }
}
