/*
 * Finds the four feedback views in a screen's root view, stores them in the MtgFragment fields,
 * and clears them on unbind. Screen bindings call this constructor first and this unbind last, so
 * the feedback views are bound before, and cleared after, the screen's own views.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * Binds the feedback views (fragment_feedback) every MtgFragment layout includes; the screens'
 * own bindings extend this one.
 */
public class MtgFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private MtgFragment target;

  @UiThread
  public MtgFragment_ViewBinding(MtgFragment target, View source) {
    this.target = target;

    // Each view is required: a layout without the feedback views fails here, naming the field.
    target.mFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'mFeedbackLayout'", LinearLayout.class);
    target.mFeedbackProgress = Utils.findRequiredViewAsType(source, R.id.feedback_progress, "field 'mFeedbackProgress'", ProgressBar.class);
    target.mFeedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'mFeedbackText'", TextView.class);
    target.mFeedbackRetry = Utils.findRequiredViewAsType(source, R.id.feedback_retry, "field 'mFeedbackRetry'", Button.class);
  }

  @Override
  public void unbind() {
    MtgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw above. Once the fields are
    // null, setFeedbackState returns without touching any view.
    this.target = null;

    target.mFeedbackLayout = null;
    target.mFeedbackProgress = null;
    target.mFeedbackText = null;
    target.mFeedbackRetry = null;
  }
}
