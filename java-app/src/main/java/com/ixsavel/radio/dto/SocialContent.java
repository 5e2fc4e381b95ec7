/*
 * Base type for timeline blocks: a content type fixed at construction, plus a block id and publish
 * date set afterwards. The type has no setter, so it can only be chosen through the constructor,
 * and the no-argument constructor leaves it UNKNOWN.
 */
package com.ixsavel.radio.dto;

import java.util.Date;

/**
 * One block of a station's timeline. A plain SocialContent is an unrecognised block; it has no
 * publish date, so the request leaves it out of the list.
 */
public class SocialContent {

    /**
     * The feed adapter uses the ordinals as list view types.
     */
    public enum ContentType {
        /**
         * Adding or reordering constants changes the ordinals, and with them the adapter's view
         * type numbers.
         */
        ARTIST, EDITORIAL, EDITORIAL_BENCHMARK, AD, UNKNOWN
    }

    private ContentType contentType = ContentType.UNKNOWN;
    private long blockId;
    private Date blockPublishDate;

    public SocialContent() {

    }

    public SocialContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setBlockId(long blockId) {
        this.blockId = blockId;
    }

    public long getBlockId() {
        return blockId;
    }

    public void setBlockPublishDate(Date blockPublishDate) {
        this.blockPublishDate = blockPublishDate;
    }

    public Date getBlockPublishDate() {
        return blockPublishDate;
    }

    @Override
    public String toString() {
        return "SocialContent{" +
                "contentType=" + contentType +
                ", blockId=" + blockId +
                ", blockPublishDate=" + blockPublishDate +
                '}';
    }
}
