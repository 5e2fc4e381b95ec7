/*
 * Wraps the native_ad layout's NativeAdView root with its call-to-action button, close icon,
 * close-icon container, headline and media view, each found by id. inflate builds the tree
 * detached, adds it to the parent if asked, and hands it to bind. bind returns the binding only
 * when all five children exist; otherwise it throws, naming the first id it could not find.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.IconTextView;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * The {@link Button} to display the call to action.
   */
  @NonNull
  public final Button callToAction;

  /**
   * The close icon and its FrameLayout container are looked up separately, and bind requires both
   * to be present.
   */
  @NonNull
  public final IconTextView closeAdIcon;

  @NonNull
  public final FrameLayout closeAdIconLayout;

  /**
   * The {@link TextView} to display the headline.
   */
  @NonNull
  public final TextView headline;

  @NonNull
  public final MediaView mediaView;

  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull Button callToAction,
      @NonNull IconTextView closeAdIcon, @NonNull FrameLayout closeAdIconLayout,
      @NonNull TextView headline, @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.callToAction = callToAction;
    this.closeAdIcon = closeAdIcon;
    this.closeAdIconLayout = closeAdIconLayout;
    this.headline = headline;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind always receives the ad view itself; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so the first null breaks out of the block
    // with id still naming that child.
    missingId: {
      id = R.id.call_to_action;
      Button callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.close_ad_icon;
      IconTextView closeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeAdIcon == null) {
        break missingId;
      }

      id = R.id.close_ad_icon_layout;
      FrameLayout closeAdIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeAdIconLayout == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The root must be a NativeAdView, or this cast throws ClassCastException.
      return new NativeAdBinding((NativeAdView) rootView, callToAction, closeAdIcon,
          closeAdIconLayout, headline, mediaView);
    }
    // Reports the missing child by resource name and throws NullPointerException instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
