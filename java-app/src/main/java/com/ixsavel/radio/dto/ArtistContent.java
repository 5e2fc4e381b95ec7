/*
 * Holds the metadata for one played song (artist, song, vote, play time, channel, images and song
 * id) along with share text, built on a typed social content base. Through the social network feed
 * interface it exposes a list of feed items, and every feed query reads the list field directly,
 * so the answers follow whichever list was last set. Fuller artist details sit in a separate,
 * optional object, and hasArtistInfo reports whether one is attached.
 */
package com.ixsavel.radio.dto;

import java.util.ArrayList;
import java.util.Date;

/**
 * Now-playing entry for an artist and song. It also serves as a social feed whose items come from
 * mSocialFeedItemList.
 */
public class ArtistContent extends SocialContent implements com.ixsavel.radio.dto.SocialNetworkFeed {
    private String artistName;
    private String song;
    private Date playedTimeStamp;
    private String vote;
    private long channelId;
    private String artistImage;
    private String songImage;
    private int songId;
    private String shareMessage;
    private String shareUrl;
    /**
     * Starts as null, but each constructor replaces it with an empty list. Passing null to
     * setSocialFeedItemList puts null back, after which hasSocialItems, getFeedItem and
     * getNbrFeedItems throw NullPointerException.
     */
    private ArrayList<SocialFeedItem> mSocialFeedItemList = null;
    /**
     * Stays null until setArtistInfoContent is called, and hasArtistInfo tests exactly this field.
     */
    private ArtistInfoContent mArtistInfoContent = null;

    /**
     * Both constructors create an empty feed list, which setSocialFeedItemList may replace.
     */
    public ArtistContent() {

        super(ContentType.ARTIST);

        mSocialFeedItemList = new ArrayList<>();

    }

    /**
     * Unlike the no-argument constructor, the content type comes from the caller, so it need not
     * be ARTIST. Share message, share URL and artist info are left null here.
     */
    public ArtistContent(ContentType type, Date date,  String artist, String song, String vote, Date playedTimeStamp,
                         long channelId, String artistImage, String songImage, int songId) {

        super(type);

        // This date goes into the parent's block publish date and is kept apart from
        // playedTimeStamp.
        super.setBlockPublishDate(date);

        this.artistName = artist;
        this.song = song;
        this.vote = vote;
        this.playedTimeStamp = playedTimeStamp;
        this.channelId = channelId;
        this.artistImage = artistImage;
        this.songImage = songImage;
        this.songId = songId;

        mSocialFeedItemList = new ArrayList<>();

    }

    public void setArtist(String artist) {
        this.artistName = artist;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public void setPlayedTimeStamp(Date playedTimeStamp) {
        this.playedTimeStamp = playedTimeStamp;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public void setSongImage(String songImage) {
        this.songImage = songImage;
    }

    /**
     * Returns the artistName field, the same field that setArtist writes.
     */
    public String getArtist() {
        return artistName;
    }

    public String getSong() {
        return song;
    }

    public String getVote() {
        // Returns an empty string instead of null when no vote is set.
        return vote != null ? vote : "";
    }

    public Date getPlayedTimeStamp() {
        return playedTimeStamp;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public String getSongImage() {
        return songImage;
    }

    public void setSongId(int songId) { this.songId = songId; }

    public int getSongId() { return songId; }

    public void setShareMessage(String message) {
        this.shareMessage = message;
    }

    public void setShareUrl(String url) { shareUrl = url; }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareUrl() { return shareUrl; }

    /**
     * Hands out the stored list itself, so items a caller adds or removes change what
     * getNbrFeedItems and getFeedItem see.
     */
    public ArrayList<SocialFeedItem> getSocialFeedItemList() {
        return mSocialFeedItemList;
    }

    /**
     * Keeps the caller's list by reference, so the caller's later edits show through the feed
     * methods.
     */
    public void setSocialFeedItemList(ArrayList<SocialFeedItem> feedItemList) {
        mSocialFeedItemList = feedItemList;
    }

    public ArtistInfoContent getArtistInfoContent() {
        return mArtistInfoContent;
    }

    public void setArtistInfoContent(ArtistInfoContent artistContent) {
        mArtistInfoContent = artistContent;
    }

    //Social Network:

    @Override
    public boolean hasSocialItems() {
        // True only when the feed list holds at least one item.
        return mSocialFeedItemList.size() > 0;
    }

    @Override
    public SocialFeedItem getFeedItem(int i) {

        // Throws IndexOutOfBoundsException for i outside 0 to getNbrFeedItems() - 1.
        return mSocialFeedItemList.get(i);

    }

    @Override
    public int getNbrFeedItems() {
        return mSocialFeedItemList.size();
    }

    @Override
    public boolean hasArtistInfo() {

        // Artist info is present only after setArtistInfoContent has been given a non-null value.
        return mArtistInfoContent != null;

    }

    @Override
    public String toString() {
        // Vote, share message, share URL and artist info are left out. The feed list is printed
        // with its own toString.
        return "ArtistContent{" +
                "artistName='" + artistName + '\'' +
                ", song='" + song + '\'' +
                ", playedTimeStamp=" + playedTimeStamp +
                ", channelId=" + channelId +
                ", artistImage='" + artistImage + '\'' +
                ", songImage='" + songImage + '\'' +
                ", songId=" + songId +
                ", mSocialFeedItemList=" + mSocialFeedItemList +
                '}';
    }
}
