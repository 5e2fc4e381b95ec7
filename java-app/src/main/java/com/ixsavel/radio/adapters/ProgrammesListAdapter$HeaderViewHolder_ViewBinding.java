/*
 * Puts the header holder's text view in place by looking it up by id in the header row, and clears
 * it again on unbind. The lookup throws with the quoted field text if that view is missing or is
 * not a TextView.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class ProgrammesListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ProgrammesListAdapter.HeaderViewHolder target;

  public ProgrammesListAdapter$HeaderViewHolder_ViewBinding(
      ProgrammesListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.stickyheaderslistview_header_textview, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgrammesListAdapter.HeaderViewHolder target = this.target;
    // unbind works once per binding, because target is nulled below and a second call then hits
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
