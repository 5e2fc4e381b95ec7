/*
 * Finds the pager, page indicator and next button by id under the given root, or under the
 * activity's decor view by default, and writes them into the activity's fields; unbind nulls them.
 * Each lookup fails at once if its id is missing or the view is not of the expected type.
 */
package com.ixsavel.radio.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * ButterKnife binder that sets the tutorial's pager, page indicator and button on the activity.
 */
public class MtgTutorialActivity_ViewBinding implements Unbinder {
  private MtgTutorialActivity target;

  @UiThread
  public MtgTutorialActivity_ViewBinding(MtgTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MtgTutorialActivity_ViewBinding(MtgTutorialActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.tutorial_page_indicator, "field 'mPageIndicator'", TextView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.tutorial_next_button, "field 'mNextButton'", Button.class);
  }

  @Override
  public void unbind() {
    MtgTutorialActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageIndicator = null;
    target.mNextButton = null;
  }
}
