/*
 * Shows the same page as MtgContactFragment, the contact form URL from the settings, but under the
 * bug report title and with its own drawer tag, so the drawer marks the bug report entry.
 */
package com.ixsavel.radio.fragments;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Settings;

/**
 * Reporting a bug: the app settings name no page of its own for it, so the contact form takes the report.
 */
public class MtgReportBugFragment extends MtgWebFragment {

    public static MtgReportBugFragment newInstance() {
        return new MtgReportBugFragment();
    }

    @Override
    protected String getUrl(Settings settings) {
        return settings.getContactFormUrl();
    }

    @Override
    public String getTitle() {
        return getString(R.string.drawer_bug_report);
    }

    @Override
    public String getDrawerTag() {
        return "report_a_bug_fragment";
    }
}
