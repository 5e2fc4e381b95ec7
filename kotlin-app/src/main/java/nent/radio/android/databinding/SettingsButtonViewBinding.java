/*
 * Inflates the settings button layout and holds direct references to its icon and name views so
 * callers skip repeated lookups. Both inflate overloads end in bind, which looks up each required
 * child by id and returns a binding only when all are found. If a child is missing, bind throws a
 * NullPointerException naming that view's resource. The root view doubles as containerLayout, so
 * both fields refer to the same object.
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

public final class SettingsButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IconTextView iconTextView;

  @NonNull
  public final TextView nameTextView;

  private SettingsButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull IconTextView iconTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconTextView = iconTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, because attaching inside inflate
    // would return the parent instead of the layout root that bind expects; parent must be
    // non-null when attachToParent is true or addView fails.
    View root = inflater.inflate(R.layout.settings_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsButtonViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; only a complete lookup returns from inside it.
    missingId: {
      // The root itself is the container, so this cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.icon_text_view;
      IconTextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new SettingsButtonViewBinding((ConstraintLayout) rootView, containerLayout,
          iconTextView, nameTextView);
    }
    // getResourceName turns the numeric id into its full "package:type/name" form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
