/*
 * Holds typed references to the views of the battery_saving_dialog layout: an icon, a title, a
 * message and two buttons inside a ConstraintLayout root. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child by id and builds an instance only
 * when all five are found; otherwise it throws with the resource name of the absent view. Once
 * built, the references are final, and getRoot returns the view the lookup started from.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.IconTextView;

public final class BatterySavingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView batteryIcon;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final TextView title;

  private BatterySavingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView batteryIcon, @NonNull Button closeButton, @NonNull TextView message,
      @NonNull Button settingsButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.closeButton = closeButton;
    this.message = message;
    this.settingsButton = settingsButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatterySavingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatterySavingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // separately below, so attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.battery_saving_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatterySavingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // still holds the failing id. The checks run in declaration order, so only the first absent
    // view is reported.
    missingId: {
      id = R.id.battery_icon;
      IconTextView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.settings_button;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new BatterySavingDialogBinding((ConstraintLayout) rootView, batteryIcon, closeButton,
          message, settingsButton, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
