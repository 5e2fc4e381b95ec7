/*
 * Sends Firebase Analytics events for the battery dialog, the ad lifecycle and stream playback. A
 * lazily created singleton holds the Firebase instance. The current stream's type, category and
 * content live in a static StreamData that is also written through SharedPreferenceHelper, so the
 * listening-time and AS events can reload it when the in-memory copy is null. startStreamTracking
 * creates and persists that data and emits the SS event, updateStreamContent changes only the
 * content, and sendListeningTimeEvent and sendASEvent read the stored values.
 */
package com.ixsavel.radio.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;

public class AnalyticsManager {
    public static final String TAG = AnalyticsManager.class.getName();

    private static final String BATTERY_DIALOG_EVENT_KEY = "batteryDialog";
    private static final String AS_EVENT_KEY = "AS";
    private static final String SS_EVENT_KEY = "SS";
    private static final String LISTENING_TIME_EVENT_KEY = "listeningTime";
    private static final String AD_IMPRESSION_EVENT_KEY = "adImpression";
    private static final String AD_REQUEST_EVENT_KEY = "adRequest";
    private static final String AD_COMPLETE_EVENT_KEY = "adComplete";
    private static final String AD_PLAY_EVENT_KEY = "adPlay";

    private static final String CONTENT_PARAM_KEY = "content";
    private static final String TYPE_PARAM_KEY = "type";
    private static final String TYPE_DURATION_KEY = "duration";
    private static final String CATEGORY_PARAM_KEY = "category";
    private static final String AS_PARAM_KEY = "as";
    private static final String SS_PARAM_KEY = "ss";
    private static final String LISTENING_DURATION_TICK = "180";

    public static final String TYPE_PODCAST_KEY = "podcast";
    public static final String TYPE_CATCHUP_KEY = "catchup";
    public static final String TYPE_RADIO_DIGITAL_KEY = "radio/digital";
    public static final String TYPE_RADIO_FM_KEY = "radio/fm";
    public static final String CATEGORY_LIVE_KEY = "live";

    private static AnalyticsManager sInstance = null;
    private static SharedPreferenceHelper preferencesHelper = null;

    private FirebaseAnalytics mFirebaseAnalytics;

    private static StreamData mStreamData = null;

    /**
     * The context given on the first call creates both the singleton and the preferences helper;
     * later calls ignore their argument.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new AnalyticsManager(context);
            preferencesHelper = new SharedPreferenceHelper(context);
        }

        return sInstance;
    }

    public void startStreamTracking(String type, String category, String content) {
        // Nothing is stored or sent while the Firebase instance is null.
        if(null != mFirebaseAnalytics) {
            // Replaces any earlier stream data, so listening-time and AS events sent afterwards
            // report this stream.
            mStreamData = new StreamData(type, category, content);
            preferencesHelper.setStreamData(mStreamData);
            sendSSEvent(mStreamData.mId, mStreamData.mCategory, mStreamData.mContent);
        }
    }

    public void updateStreamContent(String content){
        if(null != mFirebaseAnalytics) {
            // Falls back to the persisted copy when the static field is empty, then writes the
            // changed content back so memory and preferences hold the same values.
            if(mStreamData == null){
                mStreamData = preferencesHelper.getStreamData();
            }

            mStreamData.mContent = content;
            preferencesHelper.setStreamData(mStreamData);
        }
    }

    public void sendBatteryDialogEvent() {
        trackEvent(BATTERY_DIALOG_EVENT_KEY, null);
    }

    public void sendAdImpressionEvent() {
        trackEvent(AD_IMPRESSION_EVENT_KEY, null);
    }

    public void sendAdRequestEvent() {
        trackEvent(AD_REQUEST_EVENT_KEY, null);
    }

    public void sendAdCompleteEvent() {
        trackEvent(AD_COMPLETE_EVENT_KEY, null);
    }

    public void sendAdPlayEvent() {
        trackEvent(AD_PLAY_EVENT_KEY, null);
    }

    /**
     * Reports one listening tick carrying the fixed LISTENING_DURATION_TICK value in the duration
     * parameter, tagged with the current stream's type, category and content.
     */
    public void sendListeningTimeEvent(){
        if(mStreamData == null){
            mStreamData = preferencesHelper.getStreamData();
        }

        Log.d(TAG, "Listening time event with type: " + mStreamData.mId + " category: "+ mStreamData.mCategory+ " and content: " + mStreamData.mContent);
        Bundle param = new Bundle();
        // The type parameter comes from mId, because StreamData stores the type passed to
        // startStreamTracking in that field.
        param.putString(TYPE_PARAM_KEY, mStreamData.mId);
        param.putString(CATEGORY_PARAM_KEY, mStreamData.mCategory);
        param.putString(CONTENT_PARAM_KEY, mStreamData.mContent);
        param.putString(TYPE_DURATION_KEY, LISTENING_DURATION_TICK);

        trackEvent(LISTENING_TIME_EVENT_KEY, param);
    }

    /**
     * Sends the same three stream fields as the listening-time event, without a duration, plus an
     * as flag of 1.
     */
    public void sendASEvent(){
        if(mStreamData == null){
            mStreamData = preferencesHelper.getStreamData();
        }

        Log.d(TAG, "Send AS event with type: " + mStreamData.mId + " category: "+ mStreamData.mCategory+ " and content: " + mStreamData.mContent);

        Bundle param = new Bundle();
        param.putString(TYPE_PARAM_KEY, mStreamData.mId);
        param.putString(CATEGORY_PARAM_KEY, mStreamData.mCategory);
        param.putString(CONTENT_PARAM_KEY, mStreamData.mContent);
        param.putString(AS_PARAM_KEY, "1");

        trackEvent(AS_EVENT_KEY, param);
    }

    /**
     * Called only from startStreamTracking once mStreamData is set; besides the stream fields it
     * adds both the duration tick and an ss flag of 1.
     */
    private void sendSSEvent(String type, String category, String content){

        Log.d(TAG, "Send SS event with type: " + mStreamData.mId + " category: "+ mStreamData.mCategory+ " and content: " + mStreamData.mContent);
        Bundle param = new Bundle();
        param.putString(TYPE_PARAM_KEY, type);
        param.putString(CATEGORY_PARAM_KEY, category);
        param.putString(CONTENT_PARAM_KEY, content);
        param.putString(TYPE_DURATION_KEY, LISTENING_DURATION_TICK);
        param.putString(SS_PARAM_KEY, "1");

        trackEvent(SS_EVENT_KEY, param);
    }

    /**
     * Every event passes through here; a null bundle logs the event with no parameters.
     */
    private void trackEvent(String event, Bundle param) {
        mFirebaseAnalytics.logEvent(event, param);
    }


    /**
     * Private so that instances come only from getInstance.
     */
    private AnalyticsManager(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Holds the stream fields in private members that only the enclosing class reads and writes.
     * The public no-argument constructor leaves all three as empty strings, while
     * startStreamTracking uses the private one.
     */
    public  static final class StreamData {
        private String mId = "";
        private String mCategory = "";
        private String mContent = "";

        public StreamData(){
        }

        private StreamData(String id, String category, String content){
            mId = id;
            mCategory = category;
            mContent = content;
        }
    }
}
