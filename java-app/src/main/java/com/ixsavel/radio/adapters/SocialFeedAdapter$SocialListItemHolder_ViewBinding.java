/*
 * Connects a social feed row holder to its header and content views by id, and clears those
 * references again on unbind. The constructor looks up all six ids under the row's root view and
 * fails if any is missing or has another type. Unbinding is allowed once per binding.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public final class SocialFeedAdapter$SocialListItemHolder_ViewBinding implements Unbinder {
    private SocialFeedAdapter.SocialListItemHolder target;

    /**
     * Each lookup searches the subtree of source, so source must be the inflated
     * socialfeed_list_item row. The quoted field name goes into the failure message.
     */
    public SocialFeedAdapter$SocialListItemHolder_ViewBinding(SocialFeedAdapter.SocialListItemHolder target, View source) {
        this.target = target;

        target.contentHolder = Utils.findRequiredViewAsType(source, R.id.socialfeed_item_content, "field 'contentHolder'", RelativeLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.socialfeed_headeritem_layout, "field 'headerLayout'", RelativeLayout.class);
        target.coverArtImage = Utils.findRequiredViewAsType(source, R.id.socialfeed_header_coverart, "field 'coverArtImage'", ImageView.class);
        target.artistText = Utils.findRequiredViewAsType(source, R.id.socialfeed_header_artist_text, "field 'artistText'", TextView.class);
        target.songText = Utils.findRequiredViewAsType(source, R.id.socialfeed_header_song_text, "field 'songText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.socialfeed_header_timestamp_text, "field 'timeText'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialFeedAdapter.SocialListItemHolder target = this.target;
        // target is nulled below, so a second unbind lands here and throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the holder's view references lets the row's views be collected while the holder
        // object lives on.
        target.contentHolder = null;
        target.headerLayout = null;
        target.coverArtImage = null;
        target.artistText = null;
        target.songText = null;
        target.timeText = null;
    }
}
