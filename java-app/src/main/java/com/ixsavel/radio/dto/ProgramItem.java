/*
 * Adds to PlayableItem the fields of one episode: schedule text, publish window, views, image,
 * duration, podcast metadata, station details and the saved play position. Program id, start and
 * end time, day, publish-until and valid have getters but no setters in this class. toString
 * prints only the fields most useful for tracing playback.
 */
package com.ixsavel.radio.dto;

/**
 * An on-demand episode. The program image starts empty rather than null, because callers test it
 * with isEmpty(). The played time is the saved position in milliseconds: 0 or less starts from
 * the beginning, -1 marks an episode that was heard to the end.
 */
public class ProgramItem extends PlayableItem {

    private long programId;
    private String startTime;
    private String endTime;
    private String day;
    private String publishDate;
    private String publishDateUntil;
    /**
     * Starts true, and no method in this class changes it.
     */
    private boolean valid = true;
    private int views;
    private String programImage = "";
    private long duration;
    /**
     * Null until setMetadata is called, so getMetadata can return null.
     */
    private Metadata metadata;
    private String stationLogo;
    private String stationAuthor;
    private long stationId;
    private long playedTime;

    public ProgramItem() {

    }

    public long getProgramId() {
        return programId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDay() {
        return day;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishDateUntil() {
        return publishDateUntil;
    }

    public boolean getValid() {
        return valid;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getViews() {
        return views;
    }

    /**
     * Stores whatever it is given; the empty default holds only until this is first called.
     */
    public void setProgramImage(String programImage) {
        this.programImage = programImage;
    }

    public String getProgramImage() {
        return programImage;
    }

    /**
     * Length of the media file as the server gives it.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setStationLogo(String stationLogo) {
        this.stationLogo = stationLogo;
    }

    public String getStationLogo() {
        return stationLogo;
    }

    public void setStationAuthor(String stationAuthor) {
        this.stationAuthor = stationAuthor;
    }

    public String getStationAuthor() {
        return stationAuthor;
    }

    /**
     * -1 when the episode belongs to no station.
     */
    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public long getStationId() {
        return stationId;
    }

    /**
     * For example 90000 resumes 90 seconds into the episode.
     */
    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    /**
     * Prints the id, name, publish date, station, play position and streams; the other fields are
     * left out.
     */
    @Override
    public String toString() {
        return "ProgramItem{" +
                "id=" + getId() +
                ", name='" + getName() + '\'' +
                ", publishDate='" + publishDate + '\'' +
                ", stationId=" + stationId +
                ", playedTime=" + playedTime +
                ", distributions=" + getDistributions() +
                '}';
    }
}
