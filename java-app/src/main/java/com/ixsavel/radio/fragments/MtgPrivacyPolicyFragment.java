/*
 * Shows the privacy policy page named in the saved settings under the privacy policy title, and
 * marks that drawer entry.
 */
package com.ixsavel.radio.fragments;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Settings;

/**
 * The privacy policy page of the app settings.
 */
public class MtgPrivacyPolicyFragment extends MtgWebFragment {

    public static MtgPrivacyPolicyFragment newInstance() {
        return new MtgPrivacyPolicyFragment();
    }

    @Override
    protected String getUrl(Settings settings) {
        return settings.getPrivacyPolicyUrl();
    }

    @Override
    public String getTitle() {
        return getString(R.string.drawer_privacy_policy);
    }

    @Override
    public String getDrawerTag() {
        return "privacy_policy_fragment";
    }
}
