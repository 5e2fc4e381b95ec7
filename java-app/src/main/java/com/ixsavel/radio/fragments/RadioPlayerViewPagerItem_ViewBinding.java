/*
 * Connects RadioPlayerViewPagerItem's view fields to the views in its inflated layout and clears
 * them again. The constructor looks each view up by id and assigns it straight into the fragment's
 * fields, and unbind sets every one of them back to null. Each instance can be unbound once; a
 * second call fails.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;

public class RadioPlayerViewPagerItem_ViewBinding implements Unbinder {
  private RadioPlayerViewPagerItem target;

  public RadioPlayerViewPagerItem_ViewBinding(RadioPlayerViewPagerItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted field name appears in that failure message.
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.radioplayer_viewswitcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.mTopBarStationImageView = Utils.findRequiredViewAsType(source, R.id.radioplayer_topbar_imageview_station, "field 'mTopBarStationImageView'", SimpleDraweeView.class);
    target.mProgrammeImageView = Utils.findRequiredViewAsType(source, R.id.radioplayer_imageview_programme, "field 'mProgrammeImageView'", SimpleDraweeView.class);
    target.radioPlayerTitle = Utils.findRequiredViewAsType(source, R.id.radioplayer_title, "field 'radioPlayerTitle'", TextView.class);
    target.radioPlayerSubtitle = Utils.findRequiredViewAsType(source, R.id.radioplayer_subtitle, "field 'radioPlayerSubtitle'", TextView.class);
    target.informationTitle = Utils.findRequiredViewAsType(source, R.id.radioplayer_information_title_textview, "field 'informationTitle'", TextView.class);
    target.informationSubtitle = Utils.findRequiredViewAsType(source, R.id.radioplayer_information_subtitle_textview, "field 'informationSubtitle'", TextView.class);
    // The top bar is held as a plain View, so only presence is checked, not its type.
    target.topBar = Utils.findRequiredView(source, R.id.radioplayer_relativelayout_top_bar, "field 'topBar'");
  }

  @Override
  public void unbind() {
    RadioPlayerViewPagerItem target = this.target;
    // Clearing target first makes any later unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views alive after its view is gone.
    target.mViewSwitcher = null;
    target.mTopBarStationImageView = null;
    target.mProgrammeImageView = null;
    target.radioPlayerTitle = null;
    target.radioPlayerSubtitle = null;
    target.informationTitle = null;
    target.informationSubtitle = null;
    target.topBar = null;
  }
}
