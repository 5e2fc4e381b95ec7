/*
 * Adds to PlayableItem a station's branding, logos, images, enabled flag, locale, type, and its
 * favourite and list-header state. The type defaults to LIVE and favourite to false, so a station
 * built without them is a live channel that is not a favourite. The favourite flag and the header
 * id are separate fields and nothing here ties them together, so whoever groups the list must set
 * both.
 */
package com.ixsavel.radio.dto;

/**
 * A radio channel with its branding, skin, live streams and what is on air now. The current
 * program and song are only set by the station list request; they stay null otherwise.
 */
public class RadioStation extends PlayableItem {

    /**
     * Parsed from the upper-cased "type" value of a station.
     */
    public enum StationType {
        /**
         * For example a type text "podcast" upper-cases to PODCAST.
         */
        LIVE, CATCHUP, PLAYLIST, PODCAST
    }

    private Branding branding;
    private String stationLogo;
    /**
     * Starts false, so a station counts as disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private String locale;
    private StationType stationType = StationType.LIVE;
    private String logoPadding;
    private String fallbackImage;
    private LiveProgram currentProgram;
    private SongItem currentSong;
    private long headerId;
    private boolean favourite = false;

    public RadioStation() {

    }

    public void setBranding(Branding branding) {
        this.branding = branding;
    }

    public Branding getBranding() {
        return branding;
    }

    public void setStationLogo(String stationLogo) {
        this.stationLogo = stationLogo;
    }

    public String getStationLogo() {
        return stationLogo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setStationType(StationType stationType) {
        this.stationType = stationType;
    }

    public StationType getStationType() {
        return stationType;
    }

    /**
     * Logo drawn on the station list and the timeline header; empty when the station has no
     * "image" list.
     */
    public void setLogoPadding(String logoPadding) {
        this.logoPadding = logoPadding;
    }

    public String getLogoPadding() {
        return logoPadding;
    }

    /**
     * Image for the lock screen and the Cast receiver; empty when the station has none.
     */
    public void setFallbackImage(String fallbackImage) {
        this.fallbackImage = fallbackImage;
    }

    public String getFallbackImage() {
        return fallbackImage;
    }

    public void setCurrentProgram(LiveProgram currentProgram) {
        this.currentProgram = currentProgram;
    }

    public LiveProgram getCurrentProgram() {
        return currentProgram;
    }

    public void setCurrentSong(SongItem currentSong) {
        this.currentSong = currentSong;
    }

    public SongItem getCurrentSong() {
        return currentSong;
    }

    /**
     * Sticky header group of the station list: 0 for favourites, 1 for all other channels.
     */
    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public long getHeaderId() {
        return headerId;
    }

    /**
     * Changes only the favourite flag; the header id is left as it was.
     */
    public void markAsFavorite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Prints the id, name, type, favourite state and streams; branding, logos and what is on air
     * are left out.
     */
    @Override
    public String toString() {
        return "RadioStation{" +
                "id=" + getId() +
                ", name='" + getName() + '\'' +
                ", stationType=" + stationType +
                ", favourite=" + favourite +
                ", distributions=" + getDistributions() +
                '}';
    }
}
