/*
 * Binds the fragment's list view from the inflated layout by id, and clears it again when
 * unbinding. The view must exist in the layout, because the required lookup fails otherwise.
 */
package com.ixsavel.radio.fragments;

import android.view.View;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StationListFragment_ViewBinding extends MtgFragment_ViewBinding {
  private StationListFragment target;

  public StationListFragment_ViewBinding(StationListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    StationListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
