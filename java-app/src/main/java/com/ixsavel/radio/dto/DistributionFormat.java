/*
 * Lists the stream formats with their lowercase text names and maps text back to a constant.
 * fromString ignores case, so "HLS" or "Hls" both give HLS, and it returns null for null or
 * unknown text.
 */
package com.ixsavel.radio.dto;

public enum DistributionFormat {
    MP3("mp3"),
    AAC("aac"),
    DASH("dash"),
    HLS("hls");

    private String text;

    DistributionFormat(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static DistributionFormat fromString(String text) {
        if (text != null) {
            for (DistributionFormat b : DistributionFormat.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }
}
