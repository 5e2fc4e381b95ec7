/*
 * Plain data holder: every setter stores its value as given and every getter returns it, with no
 * checks or copies. The is- and has- methods are what the rest of the app reads to switch
 * features. hasPrivacyPolicyUrl is the only method that works out its answer rather than returning
 * a field.
 */
package com.ixsavel.radio.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Application settings sent by the server and kept as JSON (Gson) in the preferences. Each flag
 * decides part of the app: "My playlist" is in the drawer only when favourites are enabled, and
 * "Privacy policy" only when a policy URL is set; catch-up or podcasts enable the on-demand lists.
 * A fresh object has everything off and empty lists, never null.
 */
public class Settings {

    private String shareMessage;
    private String shareUrl;
    /**
     * Getter and setter hand over this same map object, so changes made through either one reach
     * these settings. setChannelsConfig(null) leaves the field null.
     */
    private Map<String, Boolean> channelsConfig = new HashMap<>();
    /**
     * Read through hasToBeForced. It stays false unless the JSON or setForce sets it.
     */
    private boolean force = false;
    private String forceUrl;
    private String infoText;
    private String buttonText;
    private String privacyPolicyUrl;
    private boolean favouriteEnabled = false;
    private String contactFormUrl;
    /**
     * Server clock in seconds since the epoch.
     */
    private long serverTime;
    private boolean catchupEnabled = false;
    private boolean podcastEnabled = false;
    /**
     * Zero when never set, as for any unset long.
     */
    private long podcastChannel;
    /**
     * Starts empty, but setFavouriteChannels replaces it with whatever list it gets, null
     * included, so the empty default holds only until then.
     */
    private ArrayList<Long> favouriteChannels = new ArrayList<>();

    public Settings() {

    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setChannelsConfig(Map<String, Boolean> channelsConfig) {
        this.channelsConfig = channelsConfig;
    }

    public Map<String, Boolean> getChannelsConfig() {
        return channelsConfig;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean hasToBeForced() {
        return force;
    }

    public void setForceUrl(String forceUrl) {
        this.forceUrl = forceUrl;
    }

    public String getForceUrl() {
        return forceUrl;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * True only for a non-null, non-empty URL. Null gives false and an empty string gives false,
     * but a string of spaces gives true because only emptiness is checked.
     */
    public boolean hasPrivacyPolicyUrl() {
        return privacyPolicyUrl != null && !privacyPolicyUrl.isEmpty();
    }

    public void setFavouriteEnabled(boolean favouriteEnabled) {
        this.favouriteEnabled = favouriteEnabled;
    }

    public boolean isFavouriteEnabled() {
        return favouriteEnabled;
    }

    public void setContactFormUrl(String contactFormUrl) {
        this.contactFormUrl = contactFormUrl;
    }

    public String getContactFormUrl() {
        return contactFormUrl;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setCatchupEnabled(boolean catchupEnabled) {
        this.catchupEnabled = catchupEnabled;
    }

    public boolean isCatchupEnabled() {
        return catchupEnabled;
    }

    public void setPodcastEnabled(boolean podcastEnabled) {
        this.podcastEnabled = podcastEnabled;
    }

    public boolean isPodcastEnabled() {
        return podcastEnabled;
    }

    public void setPodcastChannel(long podcastChannel) {
        this.podcastChannel = podcastChannel;
    }

    public long getPodcastChannel() {
        return podcastChannel;
    }

    /**
     * Station ids that are made favourites by default.
     */
    public void setFavouriteChannels(ArrayList<Long> favouriteChannels) {
        this.favouriteChannels = favouriteChannels;
    }

    /**
     * Returns the stored list itself, so adding ids to it changes these settings.
     */
    public ArrayList<Long> getFavouriteChannels() {
        return favouriteChannels;
    }
}
