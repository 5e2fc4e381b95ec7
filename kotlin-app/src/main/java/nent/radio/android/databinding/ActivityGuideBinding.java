/*
 * Gives typed access to the views of the activity_guide layout: a TabLayout, a ViewPager2 and the
 * root FrameLayout. inflate() builds the view tree and hands it to bind(). bind() looks up each
 * child by ID and, if the layout lacks one, throws a NullPointerException that names the missing
 * resource. The root itself doubles as layoutIntro.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import nent.radio.android.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout guideTabLayout;

  @NonNull
  public final ViewPager2 guideViewPager;

  @NonNull
  public final FrameLayout layoutIntro;

  private ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull TabLayout guideTabLayout,
      @NonNull ViewPager2 guideViewPager, @NonNull FrameLayout layoutIntro) {
    this.rootView = rootView;
    this.guideTabLayout = guideTabLayout;
    this.guideViewPager = guideViewPager;
    this.layoutIntro = layoutIntro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so bind() receives
    // the layout's own root rather than the parent. Passing attachToParent true therefore requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break out of missingId it still holds the ID
    // that failed, and the error message can name it.
    int id;
    missingId: {
      id = R.id.guide_tab_layout;
      TabLayout guideTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideTabLayout == null) {
        break missingId;
      }

      id = R.id.guide_view_pager;
      ViewPager2 guideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (guideViewPager == null) {
        break missingId;
      }

      // layoutIntro is not looked up because it is the root itself. The cast assumes the layout's
      // root is a FrameLayout and throws ClassCastException otherwise.
      FrameLayout layoutIntro = (FrameLayout) rootView;

      return new ActivityGuideBinding((FrameLayout) rootView, guideTabLayout, guideViewPager,
          layoutIntro);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
