/*
 * Binds the seven views of a station list row to the row holder by id and clears them on unbind.
 * Six lookups also check the view's class. The live icon container is fetched as a plain View. A
 * second unbind fails because target is nulled on the first call.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;

public class StationsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StationsListAdapter.ViewHolder target;

    public StationsListAdapter$ViewHolder_ViewBinding(StationsListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup searches only under source, so source must be the inflated station row.
        target.currentSongTextView = Utils.findRequiredViewAsType(source, R.id.station_current_song, "field 'currentSongTextView'", TextView.class);
        target.currentProgramTextView = Utils.findRequiredViewAsType(source, R.id.station_program_name, "field 'currentProgramTextView'", TextView.class);
        // The logo and the now-playing image must be SimpleDraweeView instances in the layout, or
        // the typed lookup fails.
        target.stationImageView = Utils.findRequiredViewAsType(source, R.id.stationlist_imageview_logo, "field 'stationImageView'", SimpleDraweeView.class);
        target.currentlyPlayingImageView = Utils.findRequiredViewAsType(source, R.id.stationlist_now_playing, "field 'currentlyPlayingImageView'", SimpleDraweeView.class);
        target.gradientOverlayImageView = Utils.findRequiredViewAsType(source, R.id.stationlist_gradient_overlay, "field 'gradientOverlayImageView'", ImageView.class);
        // No type check here: any view with this id is accepted, because the field is typed as
        // View.
        target.liveIconContainer = Utils.findRequiredView(source, R.id.live_icon_container, "field 'liveIconContainer'");
        target.liveIcon = Utils.findRequiredViewAsType(source, R.id.live_icon, "field 'liveIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        StationsListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the holder's fields drops every reference to the row's views. The holder itself
        // stays usable for a fresh bind.
        target.currentSongTextView = null;
        target.currentProgramTextView = null;
        target.stationImageView = null;
        target.currentlyPlayingImageView = null;
        target.gradientOverlayImageView = null;
        target.liveIconContainer = null;
        target.liveIcon = null;
    }
}
