/*
 * The single kind of distribution: an audio stream.
 */
package com.ixsavel.radio.dto;

public enum DistributionType {
    AUDIO_STREAM
}
