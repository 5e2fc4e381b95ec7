/*
 * Binds the favorites list, its edit button and its delete-all button from a FavoritesFragment's
 * view, after the base binding has bound the feedback views. unbind clears these three fields
 * first and then lets the base class clear its own.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * Binds the playlist and its edit bar on top of the feedback views of MtgFragment.
 */
public class FavoritesFragment_ViewBinding extends MtgFragment_ViewBinding {
  private FavoritesFragment target;

  /**
   * The super call runs first, so the feedback views are bound before these. Each lookup throws,
   * naming the field, when the layout lacks that id.
   */
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.favorites_listview, "field 'mListView'", ListView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.favorites_edit_button, "field 'mEditButton'", TextView.class);
    target.mDeleteAllButton = Utils.findRequiredViewAsType(source, R.id.favorites_delete_all, "field 'mDeleteAllButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again. target is set to null
    // before the fields are cleared, so the check holds for every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditButton = null;
    target.mDeleteAllButton = null;

    super.unbind();
  }
}
