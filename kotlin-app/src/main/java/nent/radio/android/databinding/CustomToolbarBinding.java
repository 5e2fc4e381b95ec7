/*
 * Holds typed references to the views of the custom_toolbar layout, whose root is an appcompat
 * Toolbar. The children are back, down and menu icon views, a centered logo and title, and a
 * MediaRouteButton. inflate passes the root to bind. bind looks up the six children in order and
 * constructs the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException carrying the resource name of the first absent view.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.IconTextView;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final IconTextView backTextview;

  @NonNull
  public final ImageView centerLogo;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final IconTextView downTextview;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final IconTextView menuButton;

  private CustomToolbarBinding(@NonNull Toolbar rootView, @NonNull IconTextView backTextview,
      @NonNull ImageView centerLogo, @NonNull TextView centerTitle,
      @NonNull IconTextView downTextview, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull IconTextView menuButton) {
    this.rootView = rootView;
    this.backTextview = backTextview;
    this.centerLogo = centerLogo;
    this.centerTitle = centerTitle;
    this.downTextview = downTextview;
    this.mediaRouteButton = mediaRouteButton;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment is a separate addView
    // that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of the block leaves the
    // failing id available for the message.
    missingId: {
      id = R.id.back_textview;
      IconTextView backTextview = ViewBindings.findChildViewById(rootView, id);
      if (backTextview == null) {
        break missingId;
      }

      id = R.id.center_logo;
      ImageView centerLogo = ViewBindings.findChildViewById(rootView, id);
      if (centerLogo == null) {
        break missingId;
      }

      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.down_textview;
      IconTextView downTextview = ViewBindings.findChildViewById(rootView, id);
      if (downTextview == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      // The MediaRouteButton is required like the other children, so a layout without it cannot be
      // bound.
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      IconTextView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The root must be an androidx.appcompat Toolbar; a different root type throws
      // ClassCastException after all six lookups have succeeded.
      return new CustomToolbarBinding((Toolbar) rootView, backTextview, centerLogo, centerTitle,
          downTextview, mediaRouteButton, menuButton);
    }
    // getResourceName converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
