/*
 * Binds the web view from an MtgWebFragment's view on top of the base feedback bindings, and
 * clears it on unbind before the base class clears its own views.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * Binds the web view of the web page screens on top of the feedback views of MtgFragment.
 */
public class MtgWebFragment_ViewBinding extends MtgFragment_ViewBinding {
  private MtgWebFragment target;

  public MtgWebFragment_ViewBinding(MtgWebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MtgWebFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
