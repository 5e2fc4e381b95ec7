/*
 * Binds three views from MtgAdActivity's layout into its fields when constructed, and unbind sets
 * those fields back to null.
 */
package com.ixsavel.radio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class MtgAdActivity_ViewBinding implements Unbinder {
  private MtgAdActivity target;

  public MtgAdActivity_ViewBinding(MtgAdActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MtgAdActivity_ViewBinding(MtgAdActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found or the view is not of the
    // expected type.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", RelativeLayout.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.btn_close_ad, "field 'mCloseButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    MtgAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call throws instead of running again.
    this.target = null;

    target.mLoadingLayout = null;
    target.mHeaderView = null;
    target.mCloseButton = null;
  }
}
