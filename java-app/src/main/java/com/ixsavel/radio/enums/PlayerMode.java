/*
 * Passed with each new playable list so the player knows its kind; the episode list passes
 * EPISODE.
 */
package com.ixsavel.radio.enums;

/**
 * What the player holds: live stations or on-demand episodes.
 */
public enum PlayerMode {
    LIVE,
    EPISODE
}
