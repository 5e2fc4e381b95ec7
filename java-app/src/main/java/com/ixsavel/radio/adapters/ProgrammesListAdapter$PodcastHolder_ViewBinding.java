/*
 * Fills the podcast row holder's name text and station image from views found by id in the row,
 * and nulls both on unbind so the holder no longer refers to the row's views. Each lookup throws
 * with the quoted field text if its view is absent or of another type.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;

public class ProgrammesListAdapter$PodcastHolder_ViewBinding implements Unbinder {
  private ProgrammesListAdapter.PodcastHolder target;

  public ProgrammesListAdapter$PodcastHolder_ViewBinding(
      ProgrammesListAdapter.PodcastHolder target, View source) {
    this.target = target;

    target.programNameTextView = Utils.findRequiredViewAsType(source, R.id.programmelist_textview_program_name, "field 'programNameTextView'", TextView.class);
    target.stationImageView = Utils.findRequiredViewAsType(source, R.id.programmelist_imageview_station, "field 'stationImageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ProgrammesListAdapter.PodcastHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind throw instead of running
    // again.
    this.target = null;

    target.programNameTextView = null;
    target.stationImageView = null;
  }
}
