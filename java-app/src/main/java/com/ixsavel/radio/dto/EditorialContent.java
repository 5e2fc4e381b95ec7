/*
 * Wraps a single editorial post as social content of type EDITORIAL. Through the feed interface it
 * always reports social items, exactly one feed item and no artist info. getFeedItem returns the
 * stored post for any index, and that post is null until setEditorialPost is called.
 */
package com.ixsavel.radio.dto;

public class EditorialContent extends SocialContent implements SocialNetworkFeed {

    private SocialFeedItem editorialPost;

    public EditorialContent() {
        super(ContentType.EDITORIAL);
    }

    public void setEditorialPost(SocialFeedItem feedItem) {
        editorialPost = feedItem;
    }

    public SocialFeedItem getEditorialPost() {
        return editorialPost;
    }

    //Social Network:

    @Override
    public boolean hasSocialItems() {
        return true;
    }

    @Override
    public SocialFeedItem getFeedItem(int i) {
        return editorialPost;
    }

    @Override
    public int getNbrFeedItems() {
        return 1;
    }

    @Override
    public boolean hasArtistInfo() {
        return false;
    }

}
