/*
 * Butter Knife binding: after the parent binding runs, it finds three required views in the source
 * view and assigns them to the fragment's fields. unbind nulls those fields before unbinding the
 * parent.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;
import com.ixsavel.radio.views.TimelineListView;

public class SocialFeedListFragment_ViewBinding extends MtgFragment_ViewBinding {
  private SocialFeedListFragment target;

  public SocialFeedListFragment_ViewBinding(SocialFeedListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.socialfeed_listview, "field 'mListView'", TimelineListView.class);
    target.programHeaderOverlay = Utils.findRequiredViewAsType(source, R.id.socialfeed_programheader_gradient_overlay, "field 'programHeaderOverlay'", ImageView.class);
    target.programHeaderNowPlaying = Utils.findRequiredViewAsType(source, R.id.socialfeed_programheader_now_playing, "field 'programHeaderNowPlaying'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SocialFeedListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.programHeaderOverlay = null;
    target.programHeaderNowPlaying = null;

    super.unbind();
  }
}
