/*
 * Binds the tab group and the catch-up and podcast tab buttons from a ListeningsFragment's view on
 * top of the base feedback bindings. unbind clears these three fields and then hands over to the
 * base class.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * Binds the tabs of the Listen screen on top of the feedback views of MtgFragment.
 */
public class ListeningsFragment_ViewBinding extends MtgFragment_ViewBinding {
  private ListeningsFragment target;

  /**
   * The super call binds the feedback views first. A layout missing any of these three ids makes
   * the lookup throw, naming the field.
   */
  public ListeningsFragment_ViewBinding(ListeningsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.listenings_tabs, "field 'mTabs'", RadioGroup.class);
    target.mCatchupTab = Utils.findRequiredViewAsType(source, R.id.listenings_tab_catchup, "field 'mCatchupTab'", RadioButton.class);
    target.mPodcastsTab = Utils.findRequiredViewAsType(source, R.id.listenings_tab_podcasts, "field 'mPodcastsTab'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ListeningsFragment target = this.target;
    // A second unbind throws. target is nulled before the views are cleared, so every later call
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mCatchupTab = null;
    target.mPodcastsTab = null;

    super.unbind();
  }
}
