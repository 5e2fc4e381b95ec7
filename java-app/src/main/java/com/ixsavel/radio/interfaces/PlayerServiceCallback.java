/*
 * Mostly one-way notifications of the player's state, none of which returns anything.
 * isDisplayingVideoAd is the only method that answers the service with a value.
 */
package com.ixsavel.radio.interfaces;

/**
 * Player events the player service reports to its bound clients.
 */
public interface PlayerServiceCallback {

    void onConnecting();

    void onStop();

    void onPause();

    void onResume();

    void onPlay();

    /**
     * Length and position of the item being played, in milliseconds.
     */
    void onPlayheadChanged(long durationMillis, long positionMillis);

    /**
     * True while a video ad is on screen, so playback must not start.
     */
    boolean isDisplayingVideoAd();
}
