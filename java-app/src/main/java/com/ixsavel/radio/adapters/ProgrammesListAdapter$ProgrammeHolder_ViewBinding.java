/*
 * Binds the four views of a programme row (name, episode count, description and station image)
 * onto the holder's fields by id, and nulls them on unbind. The name and image ids are the same
 * ones the podcast binding looks up, so each row layout needs views under those two ids.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;

public class ProgrammesListAdapter$ProgrammeHolder_ViewBinding implements Unbinder {
  private ProgrammesListAdapter.ProgrammeHolder target;

  public ProgrammesListAdapter$ProgrammeHolder_ViewBinding(
      ProgrammesListAdapter.ProgrammeHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field text when the view is missing or is not of the
    // named type, so a layout that drops an id fails here, when the holder is created.
    target.programNameTextView = Utils.findRequiredViewAsType(source, R.id.programmelist_textview_program_name, "field 'programNameTextView'", TextView.class);
    target.episodeCountTextView = Utils.findRequiredViewAsType(source, R.id.programmelist_textview_episodecount, "field 'episodeCountTextView'", TextView.class);
    target.programDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.programmelist_textview_program_description, "field 'programDescriptionTextView'", TextView.class);
    target.stationImageView = Utils.findRequiredViewAsType(source, R.id.programmelist_imageview_station, "field 'stationImageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ProgrammesListAdapter.ProgrammeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.programNameTextView = null;
    target.episodeCountTextView = null;
    target.programDescriptionTextView = null;
    target.stationImageView = null;
  }
}
