/*
 * Finds the sticky list and the podcast grid by id in the inflated layout and stores them in the
 * fragment's fields. The lookup fails if either view is missing or of another type. unbind clears
 * them, then the parent's bindings.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProgramsListFragment_ViewBinding extends MtgFragment_ViewBinding {
  private ProgramsListFragment target;

  public ProgramsListFragment_ViewBinding(ProgramsListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", StickyListHeadersListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.podcasts_grid, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    ProgramsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind call fail on the check above.
    this.target = null;

    target.mListView = null;
    target.mGridView = null;

    super.unbind();
  }
}
