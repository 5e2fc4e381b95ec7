/*
 * Finds a drawer row's title, icon and selection indicator views by id and stores them in
 * NavigationDrawerListAdapter.ViewHolder. unbind sets those three fields back to null.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class NavigationDrawerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerListAdapter.ViewHolder target;

  public NavigationDrawerListAdapter$ViewHolder_ViewBinding(NavigationDrawerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.drawer_item_text, "field 'itemTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.drawer_item_image, "field 'image'", ImageView.class);
    // The indicator is bound as a plain View, so any view type under this id is accepted.
    target.selectedIndicator = Utils.findRequiredView(source, R.id.drawer_selected_indicator, "field 'selectedIndicator'");
  }

  @Override
  public void unbind() {
    NavigationDrawerListAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.image = null;
    target.selectedIndicator = null;
  }
}
