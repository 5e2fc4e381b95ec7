/*
 * A single callback; implementations must check the block for null before using it.
 */
package com.ixsavel.radio.interfaces;

import com.ixsavel.radio.dto.SocialContent;

/**
 * Receives a timeline block that arrived for the current station; it may be null.
 */
public interface OnTimelineDataListener {

    void onData(SocialContent content);
}
