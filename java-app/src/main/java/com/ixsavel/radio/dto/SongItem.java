/*
 * Mutable bean whose setters and getters store and return each value unchanged. It holds no
 * end-time logic itself, so the rule in the class comment has to be worked out from getPublishedAt
 * and getRunLength.
 */
package com.ixsavel.radio.dto;

import java.util.Date;

/**
 * A song on air. The song has ended once publishedAt plus runLength seconds lies in the past; with
 * no publishedAt it counts as still playing.
 */
public class SongItem {

    private String artist;
    private String title;
    private long stationId;
    private String coverArt;
    private Date timePlayed;
    private Date publishedAt;
    /**
     * Seconds, while Date counts milliseconds, so it must be multiplied by 1000 before adding. For
     * example, publishedAt at t milliseconds with runLength 215 ends at t + 215000.
     */
    private long runLength;

    public SongItem() {

    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public long getStationId() {
        return stationId;
    }

    public void setCoverArt(String coverArt) {
        this.coverArt = coverArt;
    }

    public String getCoverArt() {
        return coverArt;
    }

    public void setTimePlayed(Date timePlayed) {
        this.timePlayed = timePlayed;
    }

    public Date getTimePlayed() {
        return timePlayed;
    }

    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    /**
     * Run length in seconds.
     */
    public void setRunLength(long runLength) {
        this.runLength = runLength;
    }

    public long getRunLength() {
        return runLength;
    }

    @Override
    public String toString() {
        // Leaves out cover art and timePlayed.
        return "SongItem{" +
                "artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", stationId=" + stationId +
                ", publishedAt=" + publishedAt +
                ", runLength=" + runLength +
                '}';
    }
}
