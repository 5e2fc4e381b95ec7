/*
 * Finds the title and add-favourites text views of a station list header row by id and stores them
 * in the header holder. unbind clears both references and may run only once.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class StationsListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private StationsListAdapter.HeaderViewHolder target;

    public StationsListAdapter$HeaderViewHolder_ViewBinding(StationsListAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Both ids must exist under source as TextViews, or the lookup fails and names the field.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_favourites_channels_header_title, "field 'headerTitle'", TextView.class);
        target.addFavourites = Utils.findRequiredViewAsType(source, R.id.tv_add_favourites, "field 'addFavourites'", TextView.class);
    }

    @Override
    public void unbind() {
        StationsListAdapter.HeaderViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.addFavourites = null;
    }
}
