/*
 * Keeps two pieces of static state: the resource bundle that supplies the default base URL, and
 * the clock offset to the server, both set from outside at start-up. Every URL method starts from
 * getBaseUrl, which reads the system property on each call, so a change takes effect with the next
 * URL. Strings in queries go through encode and strings in paths through encodeSegment. Numeric
 * ids are appended in decimal without encoding.
 */
package com.ixsavel.radio.helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Builds the station API URLs that StreamControlStationsServiceImpl requests. Every URL starts with
 * the API base: the system property radio.api.baseUrl when it is set (e.g. a local server,
 * http://127.0.0.1:8090/v1), else base_api_url of the radioUrls bundle ("_stage" for debug builds).
 * Query values are URL-encoded; times are sent as "yyyy-MM-dd HH:mm:ss" UTC in the server's clock.
 */
public class ApiUrlHelper {

    public static final String BASE_URL_PROPERTY = "radio.api.baseUrl";
    private static final String BASE_API_URL_KEY = "base_api_url";

    /**
     * Loaded under the plain name when the class is first used, and replaced by
     * setVersionConfigValues. ResourceBundle.getBundle throws MissingResourceException when the
     * bundle cannot be found.
     */
    private static ResourceBundle urlBundle = ResourceBundle.getBundle("radioUrls");

    /**
     * Local clock minus server clock, in seconds.
     */
    private static long serverTimeDifference = 0;

    /**
     * Picks the bundle the same way MtgImageLoader does: only the build type "debug" selects the
     * "_stage" bundle.
     */
    public static void setVersionConfigValues(String buildType, String bundleId) {
        // For example, ("debug", "radioUrls") loads "radioUrls_stage", while any other build type,
        // null included, loads bundleId as given.
        urlBundle = ResourceBundle.getBundle("debug".equals(buildType) ? bundleId + "_stage" : bundleId);
    }

    /**
     * Seconds the local clock is ahead of the server (local minus settings' server_time); the
     * times sent in URLs are moved back by it.
     */
    public static void setServerTimeDifference(long seconds) {
        serverTimeDifference = seconds;
    }

    private static String getBaseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset, so the bundle value applies.
        if (base == null || base.isEmpty()) {
            base = urlBundle.getString(BASE_API_URL_KEY);
        }
        // Removes one trailing slash so the paths appended below, which all begin with '/', do not
        // double it. A base ending in "/v1/" becomes "/v1", while two trailing slashes would leave
        // one.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static String encode(String value) {
        try {
            // null becomes the empty string; for example, a null client id gives "client_id=".
            // Java platforms always support UTF-8, so the checked exception is only rethrown
            // unchecked.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A path segment: like a query value, but a space is %20 rather than '+'.
     */
    private static String encodeSegment(String value) {
        // URLEncoder turns a literal '+' into %2B, so every '+' left came from a space. For
        // example, "rock and roll" becomes "rock%20and%20roll".
        return encode(value).replace("+", "%20");
    }

    /**
     * A local time as the server's clock reads it, e.g. 10:00:00 local with the server 30 s behind
     * gives "… 09:59:30".
     */
    private static String toServerTime(Date date) {
        // A new formatter on each call, because a SimpleDateFormat keeps state while it formats
        // and one shared between threads could mix results.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The long literal keeps the seconds-to-milliseconds product in long arithmetic.
        return format.format(new Date(date.getTime() - serverTimeDifference * 1000L));
    }

    /** GET: the app settings object (MTGSettingsRequest). */
    public static String getSettingsUrl(String app, String version, String lang) {
        // Each value is encoded, so a null app, version or language is sent as an empty parameter.
        return getBaseUrl() + "/settings?app=" + encode(app) + "&version=" + encode(version) + "&lang=" + encode(lang);
    }

    /** POST: registers the device and answers its client (MTGClientRequest); the same device gets the same client back. */
    public static String getRegisterClientUrl(String deviceId) {
        return getBaseUrl() + "/clients?device_id=" + encode(deviceId);
    }

    /** GET: one client (MTGClientRequest); an unknown id answers 404. */
    public static String getClientUrl(String clientId) {
        return getBaseUrl() + "/clients/" + encodeSegment(clientId);
    }

    /** GET: all stations (MTGStationsSimpleArrayRequest). */
    public static String getStationsUrl() {
        return getBaseUrl() + "/stations";
    }

    /** GET: the stations changed after updatedTime ("yyyy-MM-dd HH:mm:ss"); all of them when it is empty. */
    public static String getStationsUrl(String updatedTime) {
        if (updatedTime == null || updatedTime.isEmpty()) {
            return getStationsUrl();
        }
        // Through encode, the space between date and time goes out as '+' and each ':' as %3A.
        return getStationsUrl() + "?updated=" + encode(updatedTime);
    }

    /** GET: the top categories of a station (MTGCategoryRequest); an unknown station answers 404. */
    public static String getCategoriesForStationUrl(long stationId) {
        // The id is appended in decimal with no check, so a negative id reaches the server as is.
        return getBaseUrl() + "/stations/" + stationId + "/categories";
    }

    /** GET: a category by slug or id with its sub-categories and contents (MTGSubCategoryRequest). */
    public static String getSubCategoriesUrl(String slugOrId) {
        return getBaseUrl() + "/categories/" + encodeSegment(slugOrId);
    }

    /** GET: the episodes of a category by slug or id, newest first (MTGContentRequest). */
    public static String getCategoryContentsUrl(String slugOrId) {
        return getSubCategoriesUrl(slugOrId) + "/contents";
    }

    /**
     * GET: the social stream of a channel (MTGSocialStreamRequest), newest first: the blocks from
     * "from" to "to" (both included), or the last hour when both are null. clientId may be empty.
     */
    public static String getSocialStreamUrl(String clientId, long channelId, String app, String lang, Date from, Date to) {
        String url = getBaseUrl() + "/channels/" + channelId + "/social?client_id=" + encode(clientId)
                + "&app=" + encode(app) + "&lang=" + encode(lang);
        // Both bounds are needed: with only one of them given neither is sent, and the request
        // covers the last hour.
        if (from != null && to != null) {
            url += "&from=" + encode(toServerTime(from)) + "&to=" + encode(toServerTime(to));
        }
        return url;
    }

    /** GET: the song block of the song a channel played under a stream title, Base64-encoded (MTGSocialStreamRequest); [] when none. */
    public static String getSocialBySongTitleUrl(long channelId, String titleBase64) {
        // Base64 text can hold '+', '/' and '='. encode turns them into %2B, %2F and %3D so the
        // title arrives unchanged.
        return getBaseUrl() + "/channels/" + channelId + "/social/song?title=" + encode(titleBase64);
    }

    /** POST: a client's vote on a song, direction "up" or "down"; answers a JSON object. */
    public static String getVoteSongUrl(String songId, String clientId, String direction, long channelId) {
        // The direction is not checked here; any string, encoded, goes out.
        return getBaseUrl() + "/songs/" + encodeSegment(songId) + "/vote?client_id=" + encode(clientId)
                + "&direction=" + encode(direction) + "&channel_id=" + channelId;
    }

    /** POST: a client likes an editorial; answers a JSON object. */
    public static String getLikeEditorialUrl(String editorialId, String clientId, long channelId) {
        return getBaseUrl() + "/editorials/" + encodeSegment(editorialId) + "/like?client_id=" + encode(clientId)
                + "&channel_id=" + channelId;
    }

    /** POST: a client dislikes an editorial; answers a JSON object. */
    public static String getDislikeEditorialUrl(String editorialId, String clientId, long channelId) {
        return getBaseUrl() + "/editorials/" + encodeSegment(editorialId) + "/dislike?client_id=" + encode(clientId)
                + "&channel_id=" + channelId;
    }

    /** GET: the ad set-ups for an app version (MTGAdRequest). */
    public static String getAdListingUrl(String version) {
        // A null version is sent as an empty parameter.
        return getBaseUrl() + "/ads?version=" + encode(version);
    }
}
