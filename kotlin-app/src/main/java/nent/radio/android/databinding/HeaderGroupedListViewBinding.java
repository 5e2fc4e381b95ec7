/*
 * Abstract binding for the header_grouped_list_view layout that holds its single headline TextView
 * and a bindable title. Its static inflate and bind methods build the concrete binding through the
 * data binding library, and the implementation's title setter then drives the view.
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

public abstract class HeaderGroupedListViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView headlineTextview;

  @Bindable
  protected String mTitle;

  protected HeaderGroupedListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headlineTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headlineTextview = headlineTextview;
  }

  /**
   * Implementations store the title, mark it dirty and schedule a rebind, so the view text changes
   * on the next binding pass and not during this call.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static HeaderGroupedListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass the default component, so every inflate path ends in
    // inflateInternal with the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderGroupedListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderGroupedListViewBinding>inflateInternal(inflater, R.layout.header_grouped_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderGroupedListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderGroupedListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<HeaderGroupedListViewBinding>inflateInternal(inflater, R.layout.header_grouped_list_view, null, false, component);
  }

  public static HeaderGroupedListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderGroupedListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from header_grouped_list_view.
    return (HeaderGroupedListViewBinding)bind(component, view, R.layout.header_grouped_list_view);
  }
}
