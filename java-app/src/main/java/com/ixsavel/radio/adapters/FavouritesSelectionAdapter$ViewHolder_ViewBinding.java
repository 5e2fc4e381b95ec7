/*
 * Connects a FavouritesSelectionAdapter.ViewHolder to its row layout by finding the checkbox and
 * name views by id and storing them in the holder's fields. unbind clears both fields and may run
 * only once.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class FavouritesSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavouritesSelectionAdapter.ViewHolder target;

  public FavouritesSelectionAdapter$ViewHolder_ViewBinding(FavouritesSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the layout lacks this view or the view has another type.
    target.cbFavourite = Utils.findRequiredViewAsType(source, R.id.cb_radio_station, "field 'cbFavourite'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_radio_station, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouritesSelectionAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFavourite = null;
    target.tvName = null;
  }
}
