/*
 * Reads and writes app state in the default SharedPreferences: Gson-serialised Settings, User and
 * stream data, a client id, one-shot flags, the CC route and session ids, and a list of favourite
 * channel ids. Objects are stored as JSON strings and read back with an empty-string default. Gson
 * yields null for that, and each object getter then returns a freshly constructed default instead.
 * setSettings also stamps the save time, which isAppSettingValid uses to treat settings older than
 * ten minutes as stale. Most writes use apply, which returns before the disk write; the client id
 * and CC session writes use commit, which writes synchronously.
 */
package com.ixsavel.radio.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SharedPreferenceHelper {

    public static final String USER = "user";
    public static final String SETTINGS = "settings";
    public static final String KEY_FAVORITES = "favorites";
    public static final String KEY_USER_DATA = "user_data";
    public static final String KEY_SLEEP_MODE = "sleep_mode";
    public static final String KEY_TUTORIAL = "tutorial";
    public static final String KEY_CC_SESSION_ID = "session_id";
    public static final String KEY_CC_ROUTE_ID = "route_id";
    public static final String FAVORITES_CHANNELS = "favorites_channels";
    public static final String STREAM_DATA = "stream_data";
    public static final String SETTINGS_TIMESTAMP = "timestamp";
    public static final String KEY_CLIENT_ID = "client_id";
    private static final String TAG = SharedPreferenceHelper.class.getSimpleName();
    private SharedPreferences mPrefs;

    /**
     * Any exception while obtaining the preferences is only printed, which leaves mPrefs null.
     */
    public SharedPreferenceHelper(Context context) {
        try {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClientId(String clientId) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_CLIENT_ID, clientId);
        editor.commit();
    }

    public String getClientId() {
        return mPrefs.getString(KEY_CLIENT_ID, "");
    }

    /**
     * An unset id reads back as the empty string, and that is what counts as no client here. A
     * stored empty string is treated the same way.
     */
    public boolean hasValidClient() {
        String clientId = getClientId();
        return !clientId.equals("");
    }

    public void setSettings(Settings settings) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(SETTINGS, gson.toJson(settings));
        // The timestamp is written in the same edit as the JSON, so both are saved together for
        // isAppSettingValid.
        editor.putLong(SETTINGS_TIMESTAMP, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    public Settings getSettings() {
        Gson gson = new Gson();
        Settings settings = gson.fromJson(mPrefs.getString(SETTINGS, ""), Settings.class);
        return settings == null ? new Settings() : settings;
    }

    public void setUser(User user) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(USER, gson.toJson(user));
        editor.apply();
    }

    public User getUser() {
        Gson gson = new Gson();
        User user = gson.fromJson(mPrefs.getString(USER, ""), User.class);
        return user == null ? new User() : user;
    }

    /**
     * Valid only when settings are stored, a timestamp exists and it is at most 10 whole minutes
     * old. setSettings writes SETTINGS_TIMESTAMP.
     */
    public boolean isAppSettingValid() {
        // The zero default marks a missing timestamp. The span is computed only when a timestamp
        // exists; otherwise it stays 0 and the timestamp check in the return rejects it.
        long timestamp = mPrefs.getLong(SETTINGS_TIMESTAMP, 0);
        int timeSpanMin = 0;
        if (timestamp != 0){
            // Integer division truncates to whole minutes. Settings saved 10 min 59 s ago give
            // 659999 ms, then 659 s, then 10 min, which is still valid; at 11 min 0 s the result
            // becomes 11 and the settings are stale.
            timeSpanMin = (int)((Calendar.getInstance().getTimeInMillis() - mPrefs.getLong(SETTINGS_TIMESTAMP, 0)) / 1000 / 60);
        }

        //10 min
        boolean isTheSettingUpToDate = (timeSpanMin <= 10);

        return !settingsAreEmpty() && timestamp != 0 && isTheSettingUpToDate;
    }

    public long getSettingsTimestamp() {
        return mPrefs.getLong(SETTINGS_TIMESTAMP, 0);
    }

    private boolean settingsAreEmpty() {
        return mPrefs.getString(SETTINGS, "").equals("");
    }

    public void setTutorialFlag(boolean value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_TUTORIAL, value);
        editor.apply();
    }

    public void setSleepModeFlag(boolean value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_SLEEP_MODE, value);
        editor.apply();
    }

    public boolean tutorialHasBeenShown() {
        return mPrefs.getBoolean(KEY_TUTORIAL, false);
    }

    public boolean shouldRequestUserData() {
        // Defaults to true, so user data is requested until disableUserDataFlag has run once.
        return mPrefs.getBoolean(KEY_USER_DATA, true);
    }

    public boolean shouldRequestFavourites() {
        // Also defaults to true. setFavouritesChannels clears it through disableFavoritesFlag, so
        // storing any list ends these requests.
        return mPrefs.getBoolean(KEY_FAVORITES, true);
    }

    public void disableUserDataFlag() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_USER_DATA, false);
        editor.apply();
    }

    public void disableFavoritesFlag() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_FAVORITES, false);
        editor.apply();
    }

    public boolean sleepModeScreenHasBeenShown() {
        return mPrefs.getBoolean(KEY_SLEEP_MODE, false);
    }

    public void setCCRouteId(String value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_CC_ROUTE_ID, value);
        editor.apply();
    }

    public void setCCSessionId(String value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_CC_SESSION_ID, value);
        editor.commit();
    }

    /**
     * Blanks both ids rather than removing the keys, so the getters return the same empty string
     * they would for keys that were never set.
     */
    public void clearCCInfo() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_CC_ROUTE_ID, "");
        editor.putString(KEY_CC_SESSION_ID, "");
        editor.commit();
    }

    public String getCCRouteId() {
        return mPrefs.getString(KEY_CC_ROUTE_ID, "");
    }

    public String getCCSessionId() {
        return mPrefs.getString(KEY_CC_SESSION_ID, "");
    }

    public void setFavouritesChannels(List<Long> value) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = mPrefs.edit();
        // Ids are stored as strings because the reader deserialises into a raw ArrayList, where
        // Gson would turn JSON numbers into Double rather than Long. As strings they parse back
        // exactly with Long.valueOf; for example, [12, 7] is saved as ["12","7"].
        editor.putString(FAVORITES_CHANNELS, gson.toJson(parseToStringArray(value)));
        editor.apply();
        disableFavoritesFlag();
    }

    public ArrayList<Long> getFavouritesChannels() {
        Gson gson = new Gson();
        // With nothing stored, Gson returns null, which parseToLongArray turns into an empty list.
        ArrayList<String> docList = gson.fromJson(mPrefs.getString(FAVORITES_CHANNELS, ""), ArrayList.class);
        return parseToLongArray(docList);
    }

    public void setStreamData(AnalyticsManager.StreamData streamData) {
        mPrefs.edit().putString(STREAM_DATA, new Gson().toJson(streamData)).apply();
    }

    public AnalyticsManager.StreamData getStreamData() {
        AnalyticsManager.StreamData stream = new Gson().fromJson(mPrefs.getString(STREAM_DATA, ""), AnalyticsManager.StreamData.class);
        return stream == null ? new AnalyticsManager.StreamData() : stream;
    }

    /**
     * Each entry must be a decimal long; a non-numeric entry makes Long.valueOf throw
     * NumberFormatException.
     */
    private ArrayList<Long> parseToLongArray(ArrayList<String> arraystring) {
        ArrayList<Long> longArray = new ArrayList<>();
        if (arraystring != null)
            for (String s : arraystring)
                longArray.add(Long.valueOf(s));
        return longArray;
    }

    private ArrayList<String> parseToStringArray(List<Long> array) {
        ArrayList<String> stringArray = new ArrayList<>();
        // A null list is stored as an empty JSON array.
        if (array != null)
            for (Long aLong : array) stringArray.add(String.valueOf(aLong));
        return stringArray;
    }

}
