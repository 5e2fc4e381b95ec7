/*
 * Holds no logic; the filtering each constant stands for happens where a list is built.
 */
package com.ixsavel.radio.dto;

/**
 * Which stations a station list keeps: LIVE keeps live and playlist stations, EPISODE live and
 * catch-up stations, ALL every station.
 */
public enum StationListType {
    LIVE,
    EPISODE,
    ALL
}
