/*
 * Holds one notification as a type, up to three ids, a link, a slug and a play flag. It can be
 * built from a JSON payload, from a Bundle of string extras, or from a list of path segments,
 * which always yields a podcast. Ids default to -1 and strings to empty when a key is absent or
 * holds the text "null". The type string from JSON or a Bundle goes through getNotificationType,
 * which falls back to Unknown. Parcelable support writes and reads the fields in one fixed order
 * so an instance can be passed between Android components.
 */
package com.ixsavel.radio.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification implements Parcelable {

    /**
     * -1 marks an id the source did not supply; categoryId and channelId use the same sentinel.
     */
    private long id = -1;
    private long categoryId = -1;
    private long channelId = -1;
    private boolean play = false;
    private String slug = "";
    private String link = "";
    /**
     * Stays null when the JSON or Bundle has no usable "type" key, so callers of getType may see
     * null as well as Unknown.
     */
    private NotificationType type;

    /**
     * Enumeration with the available notification types.
     */
    public enum NotificationType {
        Unknown("unknown", "Unknown"),
        Url("url", "Url"),
        Timeline("timeline", "Timeline"),
        CatchupCategory("catchup_category", "CatchupCategory"),
        Catchup("catchup", "Catchup"),
        Podcast("podcast", "Podcast");

        /**
         * id is the lowercase string matched in getNotificationType, e.g. "catchup_category" for
         * CatchupCategory.
         */
        public String id;
        public String name;

        NotificationType(String notificationType, String name) {
            this.id = notificationType;
            this.name = name;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Create a Notification object from a JSON payload.
     */
    public Notification(JSONObject object) {

        // A JSONException on any key ends parsing there: fields read before it keep their values
        // and the rest keep their defaults.
        try {

            // The literal text "null" counts as absent and leaves the default in place.
            if (object.has("type") && !object.getString("type").equals("null"))
                type = getNotificationType(object.getString("type"));

            // getLong accepts either a number or a numeric string, so 42 and "42" both give 42.
            if (object.has("id") && !object.getString("id").equals("null"))
                id = object.getLong("id");

            if (object.has("category_id") && !object.getString("category_id").equals("null"))
                categoryId = object.getLong("category_id");

            if (object.has("channel_id") && !object.getString("channel_id").equals("null"))
                channelId = object.getLong("channel_id");

            // Unlike the id keys, link and play are read whenever the key exists, with no "null"
            // check.
            if (object.has("link"))
                link = object.getString("link");

            if (object.has("play"))
                play = object.getBoolean("play");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a podcast Notification object from a slug and an optional id.
     */
    public Notification(List<String> data) {

        // The first element is the slug and an optional second is a numeric id, e.g.
        // ["morning-show", "12"] gives slug "morning-show" and id 12.
        type = NotificationType.Podcast;
        slug = data.size() > 0 ? data.get(0) : "";
        // Long.parseLong throws NumberFormatException on non-numeric text, and this constructor
        // does not catch it.
        id = data.size() > 1 ? Long.parseLong(data.get(1)) : -1;
        play = true;
    }

    /**
     * Create a Notification object from a Bundle.
     */
    public Notification(Bundle bundle) {

        // Bundle values are read as strings, so the ids are parsed with Long.parseLong and play
        // with Boolean.parseBoolean.
        if (bundle.containsKey("type") && !bundle.getString("type").equals("null"))
            type = getNotificationType(bundle.getString("type"));

        if (bundle.containsKey("id") && !bundle.getString("id").equals("null"))
            id = Long.parseLong(bundle.getString("id"));

        if (bundle.containsKey("category_id") && !bundle.getString("category_id").equals("null"))
            categoryId = Long.parseLong(bundle.getString("category_id"));

        if (bundle.containsKey("channel_id") && !bundle.getString("channel_id").equals("null"))
            channelId = Long.parseLong(bundle.getString("channel_id"));

        if (bundle.containsKey("link"))
            link = bundle.getString("link");

        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, e.g.
        // "1", gives false.
        if (bundle.containsKey("play"))
            play = Boolean.parseBoolean(bundle.getString("play"));
    }

    /**
     * Create a Notification object from Parcel.
     */
    protected Notification(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; changing one order
        // without the other shifts every later field.
        id = in.readLong();
        categoryId = in.readLong();
        channelId = in.readLong();
        slug = in.readString();
        link = in.readString();
        // The enum travels as a Serializable, so a null type comes back as null.
        type = (NotificationType) in.readSerializable();
        play = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeLong(channelId);
        dest.writeString(slug);
        dest.writeString(link);
        dest.writeSerializable(type);
        // play is stored as a single byte, 1 or 0, and read back as true when nonzero.
        dest.writeByte((byte) (play ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel hands off to the
     * protected Parcel constructor.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    // -------------------------------------------------------------------------
    //  Public methods
    // -------------------------------------------------------------------------

    public NotificationType getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getSlug() {
        return slug;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getLink() {
        return link;
    }

    public boolean getPlay() {
        return play;
    }

    // -------------------------------------------------------------------------
    //  Internal methods
    // -------------------------------------------------------------------------

    private NotificationType getNotificationType(String type) {

        // Any string not matched below yields Unknown, including "unknown" itself and other-case
        // forms such as "URL".
        NotificationType result = NotificationType.Unknown;

        switch (type) {
            case "url":
                result = NotificationType.Url;
                break;
            case "timeline":
                result = NotificationType.Timeline;
                break;
            case "catchup_category":
                result = NotificationType.CatchupCategory;
                break;
            case "catchup":
                result = NotificationType.Catchup;
                break;
            case "podcast":
                result = NotificationType.Podcast;
                break;
        }
        return result;
    }
}
