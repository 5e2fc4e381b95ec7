/*
 * Inflates a sleep-timer list row and binds its divider, time and time-unit views into final
 * fields for an adapter or caller to fill. Both inflate overloads delegate to bind, which resolves
 * the three children in order and throws a NullPointerException naming the first id it cannot
 * find. The row's ConstraintLayout root is exposed through getRoot.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nent.radio.android.R;

public final class SleepTimerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView timeTextview;

  @NonNull
  public final TextView timeUnitTextview;

  private SleepTimerListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView timeTextview, @NonNull TextView timeUnitTextview) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.timeTextview = timeTextview;
    this.timeUnitTextview = timeUnitTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTimerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout params are not generated from a container, which suits rows
    // that a list attaches later itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepTimerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent separately so that root is always the inflated row; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sleep_timer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTimerListItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Lookups run in declaration order, so when several views are missing the error names only the
    // first, e.g. divider_view before time_textview.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.time_textview;
      TextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      id = R.id.time_unit_textview;
      TextView timeUnitTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeUnitTextview == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SleepTimerListItemBinding((ConstraintLayout) rootView, dividerView, timeTextview,
          timeUnitTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
