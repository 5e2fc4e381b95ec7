/*
 * Shows the contact form page named in the saved settings, under the contact title, and marks the
 * contact entry of the drawer.
 */
package com.ixsavel.radio.fragments;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Settings;

/**
 * The contact form page of the app settings.
 */
public class MtgContactFragment extends MtgWebFragment {

    public static MtgContactFragment newInstance() {
        return new MtgContactFragment();
    }

    @Override
    protected String getUrl(Settings settings) {
        return settings.getContactFormUrl();
    }

    @Override
    public String getTitle() {
        return getString(R.string.drawer_contact);
    }

    @Override
    public String getDrawerTag() {
        return "contact_fragment";
    }
}
