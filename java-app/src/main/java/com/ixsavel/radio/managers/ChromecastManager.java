/*
 * Drives a Google Cast receiver from the app's current playable item. Cast session callbacks keep
 * mCastSession current. Each control method takes the RemoteMediaClient from that session to load,
 * pause, seek or stop media, and builds the MediaInfo from StreamModel's item, distribution,
 * format and logo. Position and duration are cached on pause, stop and teardown, and the getters
 * read them together with the mIsPlaying flag. On teardown a local "chromecast_disconnected"
 * broadcast carries those cached values, and onResumeFragment and onPauseFragment must be called
 * in pairs to register and remove the listeners.
 */
package com.ixsavel.radio.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.dto.Distribution;
import com.ixsavel.radio.dto.DistributionFormat;
import com.ixsavel.radio.dto.DistributionMap;
import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.helpers.ImageUrlHelper;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.interfaces.ChromecastStateListener;
import com.ixsavel.radio.model.StreamModel;

import java.util.List;

public class ChromecastManager {
    private static final String TAG = ChromecastManager.class.getSimpleName();

    /**
     * Used both for the shared CastContext and for LocalBroadcastManager, so it outlives any
     * single call.
     */
    private Context mContext;
    private StreamModel mStreamModel;
    private SharedPreferenceHelper mPreferencesHelper;

    private CastStateListener mCastStateListener;
    private CastContext mCastContext;

    /**
     * Registered in onResumeFragment and removed in onPauseFragment; while removed, session
     * changes are not tracked.
     */
    private final SessionManagerListener mSessionManagerListener = new MySessionManagerListener();
    /**
     * Set by the session callbacks and cleared by onSessionEnded and stopApplication; every
     * control method does nothing while it is null.
     */
    private CastSession mCastSession;

    private static ChromecastManager sInstance;

    private ChromecastStateListener mListener;
    /**
     * Written by getPlayableItemUrl and read by getContentType, so the content type always
     * describes the URL picked just before it.
     */
    private DistributionFormat distributionFormat = DistributionFormat.MP3;

    /**
     * Last client bound by a control method; the position and duration getters query it only while
     * mIsPlaying is true.
     */
    private RemoteMediaClient mRemoteMediaClient;

    private boolean mIsPlaying = false;

    /**
     * Snapshots in milliseconds, as the Cast client reports them, taken on pause, stopCasting and
     * teardown; 0 until the first snapshot.
     */
    private long streamDuration = 0;
    private long streamPosition = 0;

    public ChromecastManager(Context context, ChromecastStateListener listener) {
        mContext = context;
        mListener = listener;
        mPreferencesHelper = new SharedPreferenceHelper(mContext);
        mStreamModel = MtgRadioApplication.getApplication().getStreamModel();

        // Only CONNECTED triggers the "chromecast_connected" broadcast; other states are just
        // logged.
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int castState) {
                Log.d(TAG, "onCastStateChanged: " + castState);
                if (castState == CastState.CONNECTED) {
                    Intent connected = new Intent("chromecast_connected");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(connected);
                }
            }
        };

        // If the shared CastContext cannot be obtained, mCastContext stays null and the resume and
        // pause hooks return early.
        try {
            mCastContext = CastContext.getSharedInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call fixes the context and listener; later calls return the cached instance and
     * ignore their arguments.
     */
    public static ChromecastManager getInstance(Context context, ChromecastStateListener listener) {
        if (sInstance == null) {
            sInstance = new ChromecastManager(context, listener);
        }
        return sInstance;
    }

    public void onResumeFragment() {
        if (mCastContext == null) {
            return;
        }
        mCastContext.addCastStateListener(mCastStateListener);
        mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        // Picks up a session that already exists, since the listener only sees changes made after
        // registration; a session already held is kept.
        if (mCastSession == null) {
            try {
                mCastSession = CastContext.getSharedInstance(mContext).getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mCastSession is kept here, so controls still work after pausing, but session events during
     * the pause are missed.
     */
    public void onPauseFragment() {
        if (mCastContext == null) {
            return;
        }
        mCastContext.removeCastStateListener(mCastStateListener);
        mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
    }

    /**
     * Like the other controls, binds the remote client from the current session and does nothing
     * without one.
     */
    public void pauseCasting() {
        Log.d(TAG, "Pause casting");
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();
            // The position is cached before pausing so that playChromecast can restart from it.
            streamPosition = mRemoteMediaClient.getApproximateStreamPosition();
            streamDuration = mRemoteMediaClient.getStreamDuration();
            mRemoteMediaClient.pause();
            mIsPlaying = false;
        }
    }

    /**
     * Unlike stopCasting, takes no snapshot, so the cached position and duration keep their
     * earlier values.
     */
    public void stopChromecast() {
        Log.d(TAG, "Stop chromecast");
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mIsPlaying = false;
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();
            mRemoteMediaClient.stop();
        }
    }

    /**
     * Reloads the whole item rather than resuming: for example, after pauseCasting cached 42000
     * ms, the load autoplays from 42000. When createMediaInfo returns null, nothing is loaded and
     * mIsPlaying is unchanged.
     */
    public void playChromecast() {
        Log.d(TAG, "Play chromecast");
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            Log.d(TAG, "Play chromecast Success");
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();

            MediaInfo mediaInfo = createMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .setCurrentTime(streamPosition)
                    .build();

            mRemoteMediaClient.load(mediaLoadRequestData);
            mIsPlaying = true;
        }
    }

    public void stopCasting() {
        Log.d(TAG, "Stop casting");
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();
            streamPosition = mRemoteMediaClient.getApproximateStreamPosition();
            streamDuration = mRemoteMediaClient.getStreamDuration();
            mRemoteMediaClient.stop();
            mIsPlaying = false;
        }
    }

    /**
     * Same load as playChromecast, but starts at the given position; the cached streamPosition is
     * not updated.
     */
    public void loadCastingToAPosition(long startPosition) {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();

            MediaInfo mediaInfo = createMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .setCurrentTime(startPosition)
                    .build();
            mRemoteMediaClient.load(mediaLoadRequestData);
            mIsPlaying = true;
        }
    }

    /**
     * Changes neither mIsPlaying nor the cached position.
     */
    public void seekTo(long position) {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();
            mRemoteMediaClient.seek(position);
        }
    }

    /**
     * Sets neither autoplay nor a start time, so the receiver's defaults for both apply.
     */
    public void loadCasting() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();

            MediaInfo mediaInfo = createMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .build();
            mRemoteMediaClient.load(mediaLoadRequestData);
            mIsPlaying = true;
        }
    }

    /**
     * getPlayableItemUrl must run before getContentType because it stores the format that
     * getContentType reads. Returns null when no distribution fits the current mode.
     */
    private MediaInfo createMediaInfo() {
        String mediaName = mStreamModel.getCurrentPlayableItem().getName();
        String url = getPlayableItemUrl();
        if (url == null) {
            return null;
        }
        String contentType = getContentType();

        final MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, mediaName);
        // encodedPath puts the whole logo URL string into the URI as given, with no further
        // encoding.
        mediaMetadata.addImage(new WebImage(new Uri.Builder().encodedPath(getFullLogoUrl()).build()));

        // Marked STREAM_TYPE_BUFFERED in EPISODE mode, which uses the Standard distribution, and
        // STREAM_TYPE_LIVE otherwise.
        return new MediaInfo.Builder(url)
                .setContentType(contentType)
                .setStreamType(mStreamModel.getCurrStreamType() == PlayerMode.EPISODE
                        ? MediaInfo.STREAM_TYPE_BUFFERED : MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(mediaMetadata).build();

    }

    /**
     * True whenever a session is held, including one stored by onSessionStarting before the start
     * has completed.
     */
    public boolean hasApplicationStarted() {
        return mCastSession != null;
    }

    /**
     * Starting, started and resumed events store the session. Start failure, ending, resume
     * failure and suspension all go to teardown.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Clears only a matching session, so an older session ending does not drop a newer
            // one; the listener is notified either way.
            if (session == mCastSession) {
                mCastSession = null;
            }
            mListener.onCastSessionEnded();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mCastSession = session;
            mListener.onCastSessionResumed();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            mListener.onCastSessionStarted();
        }

        @Override
        public void onSessionStarting(CastSession session) {
            mCastSession = session;
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            teardown();
        }

        @Override
        public void onSessionEnding(CastSession session) {
            // teardown nulls mCastSession through stopApplication, so when onSessionEnded follows,
            // its comparison fails but the listener is still notified.
            teardown();
        }

        /**
         * The session is stored only once the resume has succeeded, in onSessionResumed.
         */
        @Override
        public void onSessionResuming(CastSession session, String sessionId) {

        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            teardown();
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            teardown();
        }
    }

    /**
     * Acts only when a session with a client exists; otherwise nothing is broadcast and
     * mCastSession is left as it is.
     */
    private void teardown() {
        Log.d(TAG, "teardown");
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            streamDuration = mCastSession.getRemoteMediaClient().getStreamDuration();
            streamPosition = mCastSession.getRemoteMediaClient().getApproximateStreamPosition();
            Log.d(TAG,"Current position when teardown: " + streamPosition + " and duration " + streamDuration);
            stopApplication();
        }
    }

    /**
     * Clears the session and the stored cast info, then broadcasts the cached duration and
     * position as long extras. Called directly, it sends whatever was last cached, 0 if nothing
     * has been cached yet.
     */
    public void stopApplication() {
        mCastSession = null;
        mPreferencesHelper.clearCCInfo();
        Intent disconnected = new Intent("chromecast_disconnected");
        disconnected.putExtra("stream_duration", streamDuration);
        disconnected.putExtra("stream_position", streamPosition);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(disconnected);
    }


    /**
     * Prefers the MP3 fallback whenever one is listed, and records the chosen format in
     * distributionFormat so getContentType matches the URL. getFallbackUrls is read by the index
     * of MP3 within getFallbackFormats, so the two lists must stay aligned position for position.
     * Returns null when getDistributionFromStream returns null.
     */
    private String getPlayableItemUrl() {
        String url;
        Distribution distribution = getDistributionFromStream();
        if (distribution == null) {
            return null;
        }
        // Example: with fallback formats [AAC, MP3] and fallback URLs [u0, u1], indexOf returns 1,
        // so the URL is u1 and the format is MP3.
        if (distribution.getFallbackFormats().contains(DistributionFormat.MP3)) {
            distributionFormat = DistributionFormat.MP3;
            url = distribution.getFallbackUrls().get(distribution.getFallbackFormats().indexOf(DistributionFormat.MP3));
        } else {
            distributionFormat = distribution.getFormat();
            url = distribution.getUrl();
        }
        return url;
    }

    /**
     * Depends on getPlayableItemUrl having run first, since it reads the format that call stored.
     * Any format not listed here leaves the content type as an empty string.
     */
    private String getContentType() {
        String contentType = "";
        switch (distributionFormat) {
            case MP3:
                contentType = "audio/mp3";
                break;
            case AAC:
                contentType = "audio/aac";
                break;
            case HLS:
                contentType = "application/x-mpegurl";
                break;
        }
        return contentType;
    }

    /**
     * EPISODE mode reads the "Standard" entry and any other mode reads "Live"; only the first
     * distribution in the list is used. Returns null when the map is missing, the key is absent or
     * the list is empty.
     */
    private Distribution getDistributionFromStream() {
        PlayableItem playableItem = mStreamModel.getCurrentPlayableItem();
        PlayerMode playerMode = mStreamModel.getCurrStreamType();
        DistributionMap distributionMap = playableItem.getDistributions();

        String streamKey;
        if (playerMode == PlayerMode.EPISODE) {
            streamKey = "Standard";
        } else {
            streamKey = "Live";
        }

        Distribution distribution = null;
        if (distributionMap != null) {
            List<Distribution> distributionList = distributionMap.get(streamKey);
            if (distributionList != null && distributionList.size() > 0) {
                distribution = distributionList.get(0);
            }
        }
        return distribution;
    }

    /**
     * A RadioStation uses its fallback image; any other item uses its category logo. Both are
     * requested at the large size.
     */
    private String getFullLogoUrl() {
        String fullLogoUrl;
        String iconName = mStreamModel.getCurrentPlayableItem().getCategoryLogo();
        if (mStreamModel.getCurrentPlayableItem() instanceof RadioStation) {
            fullLogoUrl = ImageUrlHelper.getImageUrl(((RadioStation) mStreamModel.getCurrentPlayableItem()).getFallbackImage(), ImageUrlHelper.getLargeSize());

        } else {
            fullLogoUrl = ImageUrlHelper.getImageUrl(iconName, ImageUrlHelper.getLargeSize());
        }
        return fullLogoUrl;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * While playing, it reads the live position from the bound client, or 0 if no client has been
     * bound. Otherwise it returns the snapshot, for example 42000 after pauseCasting cached that
     * value.
     */
    public long getCurrentStreamPosition() {
        long position;
        if (isPlaying()) {
            position = mRemoteMediaClient != null ? mRemoteMediaClient.getApproximateStreamPosition() : 0;
        } else {
            position = streamPosition;
        }
        return position;
    }

    /**
     * Follows the same live-or-cached rule as getCurrentStreamPosition, with 0 while playing
     * without a bound client.
     */
    public long getStreamDuration() {
        long duration;
        if (isPlaying()) {
            duration = mRemoteMediaClient != null ? mRemoteMediaClient.getStreamDuration() : 0;
        } else {
            duration = streamDuration;
        }
        return duration;
    }

    /**
     * Only flips the flag and sends no command, but this also switches the getters between live
     * client values and cached snapshots.
     */
    public void setPlayState(boolean playState) {
        mIsPlaying = playState;
    }
}
