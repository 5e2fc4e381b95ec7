/*
 * Declares the binding for element_grid_view: a card with a cover image and a container holding
 * overline, headline and subtitle texts, plus one bindable Element variable. The class is
 * abstract: setInfo is left to a subclass, and the static inflate and bind methods obtain the
 * concrete instance from the data binding library for this layout id. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and forwards to the deprecated
 * overload that takes one.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;

public abstract class ElementGridViewBinding extends ViewDataBinding {
  @NonNull
  public final CardView coverImageCardView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView headlineTextview;

  @NonNull
  public final TextView overlineTextview;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final LinearLayout textDataContainerLayout;

  /**
   * This is the Element last given to setInfo and is returned by getInfo. It is null until a value
   * is stored.
   */
  @Bindable
  protected Element mInfo;

  /**
   * The view arguments are stored unchanged in the final fields, so they must already be resolved
   * from the inflated hierarchy; _localFieldCount is the number of observable fields the subclass
   * tracks.
   */
  protected ElementGridViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView coverImageCardView, ImageView coverImageView, TextView headlineTextview,
      TextView overlineTextview, TextView subtitleTextview, LinearLayout textDataContainerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImageCardView = coverImageCardView;
    this.coverImageView = coverImageView;
    this.headlineTextview = headlineTextview;
    this.overlineTextview = overlineTextview;
    this.subtitleTextview = subtitleTextview;
    this.textDataContainerLayout = textDataContainerLayout;
  }

  /**
   * Left to the concrete binding, which decides how the Element is copied into the views.
   */
  public abstract void setInfo(@Nullable Element Info);

  @Nullable
  public Element getInfo() {
    return mInfo;
  }

  @NonNull
  public static ElementGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the binding library's default component configuration
    // applies to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ElementGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate overload yields a binding for element_grid_view;
    // root and attachToRoot pass through unchanged.
    return ViewDataBinding.<ElementGridViewBinding>inflateInternal(inflater, R.layout.element_grid_view, root, attachToRoot, component);
  }

  @NonNull
  public static ElementGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ElementGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ElementGridViewBinding>inflateInternal(inflater, R.layout.element_grid_view, null, false, component);
  }

  @NonNull
  public static ElementGridViewBinding bind(@NonNull View view) {
    // This wraps a view that is already inflated, such as a recycled grid cell, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ElementGridViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding for view through the library using this
    // layout id. The cast assumes the resolved binding belongs to this layout.
    return (ElementGridViewBinding)bind(component, view, R.layout.element_grid_view);
  }
}
