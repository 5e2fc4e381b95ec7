/*
 * Looks up the three children of the info_banner_dialog layout and wraps them with their CardView
 * root, so callers reach the banner text and its two buttons as fields. inflate builds the view
 * tree and hands it to bind, which throws if any of the three child ids is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nent.radio.android.R;

public final class InfoBannerDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bannerTextview;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button readMoreButton;

  private InfoBannerDialogBinding(@NonNull CardView rootView, @NonNull TextView bannerTextview,
      @NonNull Button closeButton, @NonNull Button readMoreButton) {
    this.rootView = rootView;
    this.bannerTextview = bannerTextview;
    this.closeButton = closeButton;
    this.readMoreButton = readMoreButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so a true attachToParent needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.info_banner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBannerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break out of this block leaves id naming the first
    // child that was not found.
    missingId: {
      id = R.id.banner_textview;
      TextView bannerTextview = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextview == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.read_more_button;
      Button readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a CardView.
      return new InfoBannerDialogBinding((CardView) rootView, bannerTextview, closeButton,
          readMoreButton);
    }
    // Turns the failing id into its resource name for the exception text and throws instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
