/*
 * Built from one JSON benchmark object, it holds the post's id, title, like state and image. Only
 * the like state can change afterwards, through setLikes. All the SocialNetworkFeed methods answer
 * empty, so code walking a feed finds no items and no artist info here.
 */
package com.ixsavel.radio.dto;

import org.json.JSONObject;

/**
 * A "benchmark" block of the timeline: a studio post that listeners can like or dislike. It holds
 * no social posts of its own. The like state is kept as the text "true", "false", or empty when
 * this client has not voted.
 */
public class Editorial extends SocialContent implements SocialNetworkFeed {

    private long id;
    private String title = "";
    private String likes = "";
    private String image = "";

    /**
     * Reads "id", "title", "likes" and "image"; a missing or null key keeps the default.
     */
    public Editorial(JSONObject benchmark) {
        super(ContentType.EDITORIAL_BENCHMARK);

        // optLong gives 0 when "id" is missing or is not a number.
        id = benchmark.optLong("id");
        // isNull is true both for a missing key and for JSON null, so neither one turns into the
        // text "null" that optString would return for JSON null.
        if (!benchmark.isNull("title")) {
            title = benchmark.optString("title");
        }
        if (!benchmark.isNull("likes")) {
            likes = benchmark.optString("likes");
        }
        if (!benchmark.isNull("image")) {
            image = benchmark.optString("image");
        }
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLike() {
        return likes;
    }

    /**
     * Only "true", in any letter case, gives true. An empty state (not voted) and "false" both
     * give false, so getLike is needed to tell not voted from disliked.
     */
    public boolean getLikesAsBoolean() {
        return Boolean.parseBoolean(likes);
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getImage() {
        return image;
    }

    //Social Network:

    @Override
    public boolean hasSocialItems() {
        return false;
    }

    @Override
    public SocialFeedItem getFeedItem(int i) {
        // Null for any index, in line with the item count of 0.
        return null;
    }

    @Override
    public int getNbrFeedItems() {
        return 0;
    }

    @Override
    public boolean hasArtistInfo() {
        return false;
    }

    @Override
    public String toString() {
        return "Editorial{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", likes='" + likes + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
