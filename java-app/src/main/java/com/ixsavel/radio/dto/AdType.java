/*
 * The two ad kinds an Ad carries, set from its type text.
 */
package com.ixsavel.radio.dto;

/**
 * TAKEOVER comes from the ad type "takeover", PREROLL from "preroll-channel".
 */
public enum AdType {
    TAKEOVER,
    PREROLL
}
