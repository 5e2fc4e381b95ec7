/*
 * Holds final references to the six child views of the second guide slide: a bottom image, the
 * card container, icon, message, next button and title. inflate creates the layout and hands it to
 * bind, which checks each id in turn and throws on the first one absent. Nothing changes after
 * construction.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentGuideSlideTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomImageSlide;

  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final CustomButtonView nextButton;

  @NonNull
  public final TextView title;

  private FragmentGuideSlideTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomImageSlide, @NonNull CardView cardViewContainer,
      @NonNull IconTextView icon, @NonNull TextView message, @NonNull CustomButtonView nextButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomImageSlide = bottomImageSlide;
    this.cardViewContainer = cardViewContainer;
    this.icon = icon;
    this.message = message;
    this.nextButton = nextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSlideTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the caller gets a view that is not in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSlideTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here instead of by the inflater. With attachToParent true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_guide_slide_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSlideTwoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one sets id first. Breaking out of the labelled block
    // carries the id of the first missing view to the throw below it.
    missingId: {
      id = R.id.bottom_image_slide;
      ImageView bottomImageSlide = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageSlide == null) {
        break missingId;
      }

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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.next_button;
      CustomButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All lookups succeeded here. Casting the root requires the layout's top view to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentGuideSlideTwoBinding((ConstraintLayout) rootView, bottomImageSlide,
          cardViewContainer, icon, message, nextButton, title);
    }
    // Converts the failing integer id to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
