/*
 * Holds final references to the six child views of the third guide slide, among them a later
 * button and a settings button. Callers inflate, or bind an existing view, and get the fields
 * back. The lookup in bind runs in a fixed order, and the first child not found ends it with an
 * exception naming that id.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.CustomButtonView;
import nent.radio.android.classes.ui.customViews.IconTextView;

public final class FragmentGuideSlideThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final CustomButtonView settingsButton;

  @NonNull
  public final TextView title;

  private FragmentGuideSlideThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewContainer, @NonNull IconTextView icon, @NonNull Button laterButton,
      @NonNull TextView message, @NonNull CustomButtonView settingsButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.icon = icon;
    this.laterButton = laterButton;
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
  public static FragmentGuideSlideThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attach false, so the new view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSlideThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the view is added
    // manually, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_guide_slide_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSlideThreeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after any break it holds the id of the view that
    // could not be found, and lookups stop there.
    missingId: {
      id = R.id.card_view_container;
      CardView cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.later_button;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.settings_button;
      CustomButtonView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentGuideSlideThreeBinding((ConstraintLayout) rootView, cardViewContainer,
          icon, laterButton, message, settingsButton, title);
    }
    // Turns the saved integer id into its resource name for the message, so the failure points at
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
