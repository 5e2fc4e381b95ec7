/*
 * Holds the settings of one channel ad as passed to the constructor; its ad sites are attached
 * afterwards with setAdSitesList. Only the channel id, type, timing values and site list can be
 * read back, while id, network and view option appear only in toString. Being a SocialContent of
 * type AD, it can be carried wherever other content items are.
 */
package com.ixsavel.radio.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad of a channel with the ad sites it draws from. For a takeover the interval and initial
 * offset are seconds; for a preroll the initial offset counts channel changes before the first
 * one. Also stored as JSON (Gson) between runs.
 */
public class Ad extends SocialContent {

    private int id;
    private int channelId;
    private AdType adType;
    private String network;
    private int interval;
    private int initialOffset;
    private String viewOption;
    /**
     * Starts as an empty list, so an ad given no sites reads back an empty list rather than null.
     */
    private ArrayList<AdSites> adSitesList = new ArrayList<>();

    public Ad(int id, int channelId, AdType adType, String network, int interval, int initialOffset, String viewOption) {
        super(ContentType.AD);
        this.id = id;
        this.channelId = channelId;
        this.adType = adType;
        this.network = network;
        this.interval = interval;
        this.initialOffset = initialOffset;
        this.viewOption = viewOption;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Null for an ad type other than takeover or preroll.
     */
    public AdType getAdType() {
        return adType;
    }

    public int getInterval() {
        return interval;
    }

    public int getInitialOffset() {
        return initialOffset;
    }

    /**
     * Keeps the given list itself, so later changes to that list show in this ad, and null is
     * accepted.
     */
    public void setAdSitesList(ArrayList<AdSites> adSitesList) {
        this.adSitesList = adSitesList;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes the ad.
     */
    public List<AdSites> getAdSitesList() {
        return adSitesList;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "id=" + id +
                ", channelId=" + channelId +
                ", adType=" + adType +
                ", network='" + network + '\'' +
                ", interval=" + interval +
                ", initialOffset=" + initialOffset +
                ", viewOption='" + viewOption + '\'' +
                ", adSitesList=" + adSitesList +
                '}';
    }

    /**
     * One ad unit of an ad; the sid is the ad unit (takeover) or the preroll id.
     */
    public static class AdSites {

        /**
         * adId, order and id can only be read through toString; callers read the sid and channel
         * id.
         */
        private int id;
        private int adId;
        private String sid;
        private int order;
        private long channelId;

        public AdSites(int id, int adId, String sid, int order, long channelId) {
            this.id = id;
            this.adId = adId;
            this.sid = sid;
            this.order = order;
            this.channelId = channelId;
        }

        public String getSid() {
            return sid;
        }

        public long getChannelId() {
            // A long, unlike the int channel id of the enclosing Ad.
            return channelId;
        }

        @Override
        public String toString() {
            return "AdSites{" +
                    "id=" + id +
                    ", adId=" + adId +
                    ", sid='" + sid + '\'' +
                    ", order=" + order +
                    ", channelId=" + channelId +
                    '}';
        }
    }
}
