/*
 * Finds the four form views by id under a root view and assigns them to the activity's fields;
 * unbind clears them again. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails at once if an id is missing or its view has another type.
 */
package com.ixsavel.radio.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * ButterKnife binder that sets the user data form's fields on the activity.
 */
public class MtgSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is what makes a second unbind throw.
   */
  private MtgSettingsActivity target;

  @UiThread
  public MtgSettingsActivity_ViewBinding(MtgSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MtgSettingsActivity_ViewBinding(MtgSettingsActivity target, View source) {
    this.target = target;

    target.mAgeEdit = Utils.findRequiredViewAsType(source, R.id.user_data_age, "field 'mAgeEdit'", EditText.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.user_data_gender, "field 'mGenderGroup'", RadioGroup.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.user_data_location, "field 'mLocationText'", TextView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.user_data_save, "field 'mSaveButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled before the views are cleared, so a
    // repeated call finds null and throws instead of clearing twice.
    MtgSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeEdit = null;
    target.mGenderGroup = null;
    target.mLocationText = null;
    target.mSaveButton = null;
  }
}
