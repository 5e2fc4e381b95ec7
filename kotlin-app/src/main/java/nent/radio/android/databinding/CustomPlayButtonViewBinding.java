/*
 * Holds typed references to the views of the custom_play_button_view layout: a name label and one
 * icon inside a ConstraintLayout. inflate passes the root to bind, which looks up the label and
 * the icon by id and throws with the resource name of the first one not found. containerLayout is
 * the root cast directly, not a separate child, so it is the same object getRoot returns.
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
import nent.radio.android.classes.ui.customViews.IconTextView;

public final class CustomPlayButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonNameTextView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IconTextView iconTextView;

  private CustomPlayButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonNameTextView, @NonNull ConstraintLayout containerLayout,
      @NonNull IconTextView iconTextView) {
    this.rootView = rootView;
    this.buttonNameTextView = buttonNameTextView;
    this.containerLayout = containerLayout;
    this.iconTextView = iconTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlayButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done afterwards, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_play_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlayButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // The id is recorded before each lookup, so the failure path after the block reports the exact
    // view that was absent.
    missingId: {
      id = R.id.button_name_text_view;
      TextView buttonNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonNameTextView == null) {
        break missingId;
      }

      // The container is the root itself and has no id check. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.icon_text_view;
      IconTextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      return new CustomPlayButtonViewBinding((ConstraintLayout) rootView, buttonNameTextView,
          containerLayout, iconTextView);
    }
    // Only the first absent view is reported, because the block is left at the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
