/*
 * Lets a timeline block expose its posts by index and count, next to the content type it shares
 * with SocialContent.
 */
package com.ixsavel.radio.dto;

/**
 * A timeline block that shows social posts.
 */
public interface SocialNetworkFeed {

    SocialContent.ContentType getContentType();

    boolean hasSocialItems();

    SocialFeedItem getFeedItem(int i);

    int getNbrFeedItems();

    boolean hasArtistInfo();
}
