/*
 * Reads the author once at construction, and it never changes afterwards. The isNull test catches
 * a missing key or a JSON null, while the equals test catches the literal text sent as a value.
 */
package com.ixsavel.radio.dto;

import org.json.JSONObject;

/**
 * Podcast metadata of an episode. A missing author, or the text "null", gives an empty author.
 */
public class Metadata {

    private String author = "";

    public Metadata(JSONObject podcastMetadata) {
        if (!podcastMetadata.isNull("author") && !podcastMetadata.optString("author").equals("null")) {
            author = podcastMetadata.optString("author");
        }
    }

    public String getAuthor() {
        return author;
    }
}
