/*
 * Shows the saved age, gender and location of the user together with the app version, and opens
 * MtgSettingsActivity to edit them. The version and the button are set up once per view. The user
 * texts are rebuilt from SharedPreferenceHelper on every resume, so returning from the form shows
 * the new values.
 */
package com.ixsavel.radio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.activities.MtgSettingsActivity;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.User;

/**
 * Settings: the listener's details that go with the streams (as MtgSettingsActivity saved them),
 * the button that opens that form again, and the app's version.
 */
public class MtgSettingsFragment extends MtgFragment {

    @BindView(R.id.settings_age)
    TextView mAgeText;
    @BindView(R.id.settings_gender)
    TextView mGenderText;
    @BindView(R.id.settings_location)
    TextView mLocationText;
    @BindView(R.id.settings_edit_user_data)
    Button mEditButton;
    @BindView(R.id.settings_version)
    TextView mVersionText;

    public static MtgSettingsFragment newInstance() {
        return new MtgSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is a separate activity; when it closes, this fragment resumes and
                // onResume reads the user again.
                startActivity(new Intent(getActivity(), MtgSettingsActivity.class));
            }
        });
        mVersionText.setText(getString(R.string.app_version, MtgRadioApplication.getApplication().getVersion()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getTitle());
        // The form may have changed the details meanwhile.
        User user = new SharedPreferenceHelper(getActivity()).getUser();
        String notGiven = getString(R.string.user_data_not_given);
        // Only a positive age is shown. For example, 34 shows "34", while 0 or a negative value
        // shows the not-given text.
        mAgeText.setText(getString(R.string.settings_age, user.getAge() > 0 ? String.valueOf(user.getAge()) : notGiven));
        String gender = notGiven;
        // Only the exact lowercase values map to a label; any other value, null included, keeps
        // the not-given text. Calling equals on the literal avoids a NullPointerException.
        if ("female".equals(user.getGender())) {
            gender = getString(R.string.user_data_gender_female);
        } else if ("male".equals(user.getGender())) {
            gender = getString(R.string.user_data_gender_male);
        }
        mGenderText.setText(getString(R.string.settings_gender, gender));
        // TextUtils.isEmpty treats both null and "" as not given.
        mLocationText.setText(getString(R.string.settings_location, !TextUtils.isEmpty(user.getLocation()) ? user.getLocation() : notGiven));
    }

    @Override
    public String getTitle() {
        return getString(R.string.drawer_settings);
    }

    @Override
    public String getDrawerTag() {
        return "settings_fragment";
    }
}
