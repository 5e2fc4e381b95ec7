/*
 * Abstract binding for the mini_player_swipe_item layout that exposes the container, three text
 * views and progress bar as fields and keeps the current Element as a bindable property. The
 * static inflate and bind methods create the concrete binding through the data binding library.
 * Callers then set the element with setInfo, and the implementation fills the views on its next
 * binding pass.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import nent.radio.android.R;
import nent.radio.android.classes.data.models.Element;

public abstract class MiniPlayerSwipeItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final TextView overlineTextView;

  @NonNull
  public final LinearProgressIndicator playerProgressIndicator;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Holds the element last passed to setInfo and may be null; getInfo returns it as is.
   */
  @Bindable
  protected Element mInfo;

  protected MiniPlayerSwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, TextView headlineTextView, TextView overlineTextView,
      LinearProgressIndicator playerProgressIndicator, TextView subtitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.headlineTextView = headlineTextView;
    this.overlineTextView = overlineTextView;
    this.playerProgressIndicator = playerProgressIndicator;
    this.subtitleTextView = subtitleTextView;
  }

  /**
   * Implementations store the element and schedule a rebind, so the views update on the next pass
   * and not inside this call.
   */
  public abstract void setInfo(@Nullable Element info);

  @Nullable
  public Element getInfo() {
    return mInfo;
  }

  @NonNull
  public static MiniPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component and passes attachToRoot through, so with true the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniPlayerSwipeItemBinding>inflateInternal(inflater, R.layout.mini_player_swipe_item, root, attachToRoot, component);
  }

  @NonNull
  public static MiniPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniPlayerSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the view with no parent and no attachment, leaving its placement to the caller.
    return ViewDataBinding.<MiniPlayerSwipeItemBinding>inflateInternal(inflater, R.layout.mini_player_swipe_item, null, false, component);
  }

  public static MiniPlayerSwipeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniPlayerSwipeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from mini_player_swipe_item.
    return (MiniPlayerSwipeItemBinding)bind(component, view, R.layout.mini_player_swipe_item);
  }
}
