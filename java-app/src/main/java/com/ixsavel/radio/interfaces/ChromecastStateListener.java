/*
 * Four callbacks without arguments: one for a finished Cast item, and one each for a Cast session
 * starting, resuming and ending.
 */
package com.ixsavel.radio.interfaces;

/**
 * Told about Cast sessions and asked to move on when the Cast receiver finishes an item.
 */
public interface ChromecastStateListener {

    void onCCPlayNext();

    void onCastSessionStarted();

    void onCastSessionResumed();

    void onCastSessionEnded();
}
