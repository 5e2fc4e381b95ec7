/*
 * Binds a station row holder's image and name to views found by id, and nulls both on unbind. A
 * lookup throws with the quoted field text if its view is missing or of another type.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;

public class SimpleStationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleStationListAdapter.ViewHolder target;

  public SimpleStationListAdapter$ViewHolder_ViewBinding(
      SimpleStationListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.stationImageView = Utils.findRequiredViewAsType(source, R.id.stationslist_simple_imageview_station, "field 'stationImageView'", SimpleDraweeView.class);
    target.stationNameTextView = Utils.findRequiredViewAsType(source, R.id.stationslist_simple_textview_station_name, "field 'stationNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleStationListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw instead of repeating.
    this.target = null;

    target.stationImageView = null;
    target.stationNameTextView = null;
  }
}
