/*
 * Binds the age, gender and location texts, the edit button and the version text from an
 * MtgSettingsFragment's view on top of the base feedback bindings. unbind clears the five fields
 * and then hands over to the base class.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * Binds the settings screen's texts and button on top of the feedback views of MtgFragment.
 */
public class MtgSettingsFragment_ViewBinding extends MtgFragment_ViewBinding {
  private MtgSettingsFragment target;

  /**
   * The feedback views are bound first by the super call. Any of these five ids missing from the
   * layout makes the lookup throw, naming the field, before the fragment sets up its button.
   */
  public MtgSettingsFragment_ViewBinding(MtgSettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mAgeText = Utils.findRequiredViewAsType(source, R.id.settings_age, "field 'mAgeText'", TextView.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, R.id.settings_gender, "field 'mGenderText'", TextView.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.settings_location, "field 'mLocationText'", TextView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.settings_edit_user_data, "field 'mEditButton'", Button.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.settings_version, "field 'mVersionText'", TextView.class);
  }

  @Override
  public void unbind() {
    MtgSettingsFragment target = this.target;
    // A repeated unbind throws here. target is nulled before the fields are cleared, so the check
    // catches every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeText = null;
    target.mGenderText = null;
    target.mLocationText = null;
    target.mEditButton = null;
    target.mVersionText = null;

    super.unbind();
  }
}
