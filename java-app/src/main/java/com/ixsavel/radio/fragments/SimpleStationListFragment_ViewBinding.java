/*
 * Binds SimpleStationListFragment's list view on top of the bindings that MtgFragment_ViewBinding
 * sets up, and clears it again in the reverse order.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class SimpleStationListFragment_ViewBinding extends MtgFragment_ViewBinding {
  private SimpleStationListFragment target;

  public SimpleStationListFragment_ViewBinding(SimpleStationListFragment target, View source) {
    // The parent's fields are bound first, then this subclass's list view.
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SimpleStationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // The subclass's field is cleared before the parent's, the reverse of binding order; a second
    // unbind throws.
    super.unbind();
  }
}
