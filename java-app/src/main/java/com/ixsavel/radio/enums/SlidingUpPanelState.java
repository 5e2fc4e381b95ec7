/*
 * Renaming a constant breaks restoring state saved under the old name.
 */
package com.ixsavel.radio.enums;

/**
 * State of the sliding player panel; kept in the saved instance state.
 */
public enum SlidingUpPanelState {
    COLLAPSED,
    EXPANDED,
    SLIDING
}
