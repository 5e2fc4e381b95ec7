/*
 * Wraps the root FrameLayout of footer_list_view for callers that need only the root view. Both
 * inflate overloads end in bind, which checks for null and casts. Nothing else is held, so an
 * instance only carries the one view it was built from.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nent.radio.android.R;

/**
 * View binding for the loading row at the end of a paged list. The layout has no views with ids,
 * so only the root is exposed.
 */
public final class FooterListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FooterListViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the root's layout params are
    // resolved against parent while the inflated root itself is returned, not parent. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.footer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterListViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the view was not inflated from footer_list_view.
    return new FooterListViewBinding((FrameLayout) rootView);
  }
}
