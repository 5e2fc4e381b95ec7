/*
 * Each constant carries the layout resource for its page, read through getLayoutResId. Which pages
 * are shown is decided outside this enum.
 */
package com.ixsavel.radio.enums;

import com.ixsavel.radio.R;

/**
 * Tutorial pages in the order they are shown. Returning users see only the sleep mode page; the
 * timeshift page is shown only when timeshift is available.
 */
public enum TutorialPagerEnum {
    LISTEN(R.layout.tutorial_page_listen),
    TIMELINE(R.layout.tutorial_page_timeline),
    SLEEP_MODE(R.layout.tutorial_page_sleep_mode),
    TIMESHIFT(R.layout.tutorial_page_timeshift);

    private int layoutResId;

    TutorialPagerEnum(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
