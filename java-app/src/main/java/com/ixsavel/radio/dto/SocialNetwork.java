/*
 * Each constant carries a fixed lower-case type string, read through getType.
 */
package com.ixsavel.radio.dto;

/**
 * Network a social post comes from; the type names the network's timeline icon.
 */
public enum SocialNetwork {
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    INSTAGRAM("instagram"),
    YOUTUBE("youtube");

    private String type;

    SocialNetwork(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
