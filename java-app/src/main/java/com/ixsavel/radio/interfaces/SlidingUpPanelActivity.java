/*
 * Lets code that knows the activity only through this interface reach its SlidingUpPanelLayout.
 */
package com.ixsavel.radio.interfaces;

import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

/**
 * An activity that hosts the sliding player panel.
 */
public interface SlidingUpPanelActivity {

    SlidingUpPanelLayout getSlidingUpPanelLayout();
}
