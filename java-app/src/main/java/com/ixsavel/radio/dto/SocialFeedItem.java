/*
 * Mutable bean for one post; each field has a plain setter and getter with no defaults applied on
 * read. Nothing ties itemType to imageUrl, so a TEXT item can still carry an image URL and an
 * IMAGE item can lack one, and readers must check both. Fields never set stay null, and the
 * counters stay 0.
 */
package com.ixsavel.radio.dto;

import java.util.Date;

/**
 * One social post of an artist or of the studio.
 */
public class SocialFeedItem {

    /**
     * The post's "type" value, which must be one of these names: a post with a picture or a post
     * of text only.
     */
    public enum SocialItemType {
        /**
         * Renaming a constant changes which type value a post must send to be recognised.
         */
        IMAGE, TEXT
    }

    private String artistUser;
    /**
     * Null when never set; getNetwork does not supply a default.
     */
    private SocialNetwork network;
    private String content;
    private Date dateTimePosted;
    /**
     * The counters default to 0 when never set, so a zero cannot be told apart from a missing
     * count.
     */
    private int dislikeCount;
    private int likeCount;
    private int commentsCount;
    private int retweetCount;
    private String title;
    private String url;
    private String userImageUrl;
    private String realName;
    /**
     * Has no default, unlike contentType in SocialContent, so code that switches on it must handle
     * null.
     */
    private SocialItemType itemType;
    private String imageUrl;

    public SocialFeedItem() {

    }

    public void setArtistUser(String artistUser) {
        this.artistUser = artistUser;
    }

    public String getArtistUser() {
        return artistUser;
    }

    public void setNetwork(SocialNetwork network) {
        this.network = network;
    }

    public SocialNetwork getNetwork() {
        return network;
    }

    /**
     * HTML text of the post.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDateTimePosted(Date dateTimePosted) {
        this.dateTimePosted = dateTimePosted;
    }

    public Date getDateTimePosted() {
        return dateTimePosted;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setRetweetCount(int retweetCount) {
        this.retweetCount = retweetCount;
    }

    public int getRetweetCount() {
        return retweetCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Stays null when the post gave no type.
     */
    public void setItemType(SocialItemType itemType) {
        this.itemType = itemType;
    }

    public SocialItemType getItemType() {
        return itemType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        // Leaves out the counters, URLs, title and real name, so a log line shows who posted what,
        // on which network and when. The whole HTML content is printed.
        return "SocialFeedItem{" +
                "artistUser='" + artistUser + '\'' +
                ", network=" + network +
                ", dateTimePosted=" + dateTimePosted +
                ", itemType=" + itemType +
                ", content='" + content + '\'' +
                '}';
    }
}
