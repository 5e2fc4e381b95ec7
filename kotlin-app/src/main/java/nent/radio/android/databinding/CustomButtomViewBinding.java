/*
 * Holds typed references to the views of the custom_buttom_view layout: a name label between a
 * leading and a trailing icon inside a ConstraintLayout. inflate passes the root to bind, which
 * resolves the three child views by id and throws a NullPointerException naming the first one that
 * is absent. containerLayout is not looked up by id: it is the root itself, so it and getRoot
 * return the same object.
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

public final class CustomButtomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonNameTextView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IconTextView leadingIconTextView;

  @NonNull
  public final IconTextView trailingIconTextView;

  private CustomButtomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonNameTextView, @NonNull ConstraintLayout containerLayout,
      @NonNull IconTextView leadingIconTextView, @NonNull IconTextView trailingIconTextView) {
    this.rootView = rootView;
    this.buttonNameTextView = buttonNameTextView;
    this.containerLayout = containerLayout;
    this.leadingIconTextView = leadingIconTextView;
    this.trailingIconTextView = trailingIconTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomButtomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_buttom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtomViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so the code after the block can name whichever view was
    // not found.
    missingId: {
      id = R.id.button_name_text_view;
      TextView buttonNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonNameTextView == null) {
        break missingId;
      }

      // The root serves as the container, so there is no id check; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.leading_icon_text_view;
      IconTextView leadingIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (leadingIconTextView == null) {
        break missingId;
      }

      id = R.id.trailing_icon_text_view;
      IconTextView trailingIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (trailingIconTextView == null) {
        break missingId;
      }

      // rootView and containerLayout are the same view passed twice, once as the binding root and
      // once as the public container field.
      return new CustomButtomViewBinding((ConstraintLayout) rootView, buttonNameTextView,
          containerLayout, leadingIconTextView, trailingIconTextView);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
