/*
 * Base fragment for one station's social timeline. It builds a SocialModel from the station id and
 * name in its arguments, listens for feed-update, ad-display and timeline callbacks, and turns
 * each into a TimeLineEvent for the subclass's onTimeLineEvent. A station change goes through
 * onFeedUpdate, which switches the model, resets ad state, broadcasts an ad-timer request and
 * sends RELOAD. Timeline data sends LOAD_NEW, and scrolling to the list end sends LOAD_MORE. Ads
 * open MtgAdActivity for a result, and when that result returns the ad timer is restarted.
 */
package com.ixsavel.radio.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.activities.MtgAdActivity;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.helpers.Notification;
import com.ixsavel.radio.interfaces.OnTimelineDataListener;
import com.ixsavel.radio.model.SocialModel;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.receivers.AdDisplayReceiver;
import com.ixsavel.radio.receivers.FeedUpdateReceiver;
import com.ixsavel.radio.services.TimelineReceiver;

import java.util.ArrayList;

public abstract class SocialFeedBaseFragment extends MtgFragment implements FeedUpdateReceiver.OnFeedUpdateListener, AdDisplayReceiver.OnAdDisplayListener, OnTimelineDataListener {
    protected static final String KEY_STATION_ID = "key_station_id";
    protected static final String KEY_STATION_NAME = "key_station_name";
    /**
     * Request code for MtgAdActivity; onActivityResult matches on it to restart the ad timer and
     * ignores the result code.
     */
    protected static final int CODE_AD_CLOSED = 173;
    protected Handler mHandler = new Handler();
    private static final String TAG = SocialFeedBaseFragment.class.getSimpleName();
    private Context context;
    private AdDisplayReceiver mAdDisplayReceiver;
    private FeedUpdateReceiver mFeedUpdateReceiver;
    /**
     * Set by subclasses through setDisplayAds; while false, onDisplayAd suppresses every ad.
     */
    private boolean mDisplayAds = true;
    /**
     * Set when an ad for this channel is chosen and cleared on a channel switch; startAdTimer uses
     * it to choose between a start and a resume broadcast.
     */
    private boolean mIsDisplayingAd = false;
    private TimelineReceiver mTimelineReceiver;
    private Notification mNotification;
    private StreamModel mStreamModel;
    /**
     * Live program name, or "" when the station has no current program; stays null if the stream
     * was not live at creation.
     */
    private String mCurrentProgramName;
    protected SocialModel mFeedModel;

    @Override
    public String getDrawerTag() {
        return null;
    }

    @Override
    public String getTitle() {
        return buildTitleString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so that onDestroy unregisters with the same context that onCreate registered with.
        context = getActivity();

        // Arguments must be set before onCreate; a missing id reads as 0 and a missing name as "".
        final long stationId = getArguments().getLong(KEY_STATION_ID);
        final String stationName = getArguments().getString(KEY_STATION_NAME, "");

        mFeedModel = new SocialModel(stationName, stationId);

        mTimelineReceiver = new TimelineReceiver(this);

        mFeedUpdateReceiver = new FeedUpdateReceiver(this);
        mAdDisplayReceiver = new AdDisplayReceiver(this);

        //store variables to keep track of current stream
        mStreamModel = (MtgRadioApplication.getApplication()).getStreamModel();
        // The RadioStation cast relies on the current item being a station whenever the mode is
        // LIVE.
        if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
            final RadioStation station = (RadioStation) mStreamModel.getCurrentPlayableItem();
            mCurrentProgramName = station.getCurrentProgram() != null ? station.getCurrentProgram().getProgramName() : "";
        }

        // The feed-update and timeline receivers live from onCreate to onDestroy, so station
        // changes are heard while paused; the ad receiver is only active between onResume and
        // onPause.
        LocalBroadcastManager.getInstance(context).registerReceiver(mFeedUpdateReceiver, new IntentFilter("UPDATE_SOCIAL_FEED"));
        mTimelineReceiver.doRegister(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Notification needs the view, so it is null before onViewCreated; a tap is passed to
        // the subclass as ON_NOTIFICATION_CLICK.
        mNotification = new Notification(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeLineEvent(TimeLineEvent.ON_NOTIFICATION_CLICK, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdDisplayReceiver.doRegister(context);
        // If playback is on another station, the feed follows it: channel 5 with stream item 9
        // calls onFeedUpdate(9, name). The instanceof check guards the cast, and the id is
        // narrowed to int for onFeedUpdate.
        if (mFeedModel.getChannelId() != mStreamModel.getCurrentItemId() && mStreamModel.getCurrentPlayableItem() instanceof RadioStation) {
            final RadioStation radioStation = (RadioStation) mStreamModel.getCurrentPlayableItem();
            onFeedUpdate((int) mStreamModel.getCurrentItemId(), radioStation.getName());
        }
        Log.d(TAG, "onResume called. mIsDisplayingAd is " + mIsDisplayingAd);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "running onPause, mIsDisplayingAd is " + mIsDisplayingAd);
        mAdDisplayReceiver.doUnregister(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimelineReceiver.doUnregister(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mFeedUpdateReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_AD_CLOSED:
                if (mFeedModel != null) {
                    // mIsDisplayingAd is still true when the ad activity returns, so startAdTimer
                    // sends RESUME_CHANNEL_TAKEOVER here, not a fresh start.
                    startAdTimer(mFeedModel.getChannelId(), false);
                }
                break;
            default:
                break;
        }
    }

    private String buildTitleString() {
        return "" + mFeedModel.getChannelName();
    }

    /**
     * Sends a local broadcast for this station's ad timer: START_CHANNEL_TAKEOVER with
     * FROM_BACKGROUND when no ad is shown, otherwise RESUME_CHANNEL_TAKEOVER. Both carry
     * STATION_ID_FOR_AD.
     */
    public void startAdTimer(long stationId, boolean fromBackground) {
        Intent intent;
        if (!mIsDisplayingAd) {
            intent = new Intent("START_CHANNEL_TAKEOVER");
            intent.putExtra("FROM_BACKGROUND", fromBackground);
        } else {
            intent = new Intent("RESUME_CHANNEL_TAKEOVER");
        }
        intent.putExtra("STATION_ID_FOR_AD", stationId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    protected void setDisplayAds(boolean displayAds) {
        Log.d(TAG, "Showing ads: " + displayAds);
        mDisplayAds = displayAds;
    }

    /**
     * An ad opens only if the host is attached and the fragment is not being removed. Ads must
     * also be enabled, the player not expanded, and channelId equal to the feed's channel. The
     * cast assumes the host is MtgMainActivity.
     */
    @Override
    public void onDisplayAd(int channelId, String adSid, long interval) {
        Log.d(TAG, "onDisplayAd ( " + channelId + ",  " + adSid + ",  " + interval + ")");

        MtgMainActivity activity = (MtgMainActivity) getActivity();
        if (activity != null && !isRemoving() && mDisplayAds && !activity.isPlayerExpanded()) {
            if (mFeedModel.getChannelId() == channelId) {
                Intent adActivityIntent = new Intent(getActivity(), MtgAdActivity.class);
                adActivityIntent.putExtra("AD_SID", adSid);
                adActivityIntent.putExtra("NEW_STATION_ID", String.valueOf(channelId));
                adActivityIntent.putExtra("AD_INTERVAL", interval);
                // Set even when the fragment is not visible and no activity starts, so the next
                // startAdTimer sends a resume.
                mIsDisplayingAd = true;
                if (isVisible()) {
                    startActivityForResult(adActivityIntent, CODE_AD_CLOSED);
                }
            }
        } else {
            Log.d(TAG, "onDisplayAd ( " + channelId + ",  " + adSid + ") was supressed");
        }
    }

    @Override
    public void onFeedUpdate(int stationId, String stationName) {
        Log.d(TAG, "onFeedUpdate ( " + stationId + ",  " + stationName + ")");
        // A repeat of the current station id does nothing. Otherwise the steps run in order: clear
        // the notification, switch the model, reset the ad flag, broadcast, retitle, then RELOAD.
        if (mFeedModel.getChannelId() != stationId) {
            mNotification.clearNotification();
            mFeedModel.setCurrentChannel(stationName, stationId);

            // Reset ad displaying status
            mIsDisplayingAd = false;

            // The flag was just cleared, so this always broadcasts START_CHANNEL_TAKEOVER with
            // FROM_BACKGROUND false.
            startAdTimer(stationId, false);
            getActivity().setTitle(buildTitleString());

            onTimeLineEvent(TimeLineEvent.RELOAD, null);
        }
    }

    @Override
    public void onData(SocialContent content) {
        Log.d(TAG, "onData: SocialContent: " + content);

        // If fragment is being removed, we do not need to reload any data
        if (!isRemoving() && !mFeedModel.isEmpty()) {
            // Data is dropped when the feed model is empty; otherwise the content goes to the
            // subclass as LOAD_NEW.
            onTimeLineEvent(TimeLineEvent.LOAD_NEW, content);

            if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
                // The program name is refreshed only while live and only when the stream has an
                // item to cast to RadioStation.
                if (mStreamModel.hasPlayableItems()) {

                    // keep track of the current program name
                    final RadioStation radioStation = (RadioStation) mStreamModel.getCurrentPlayableItem();
                    mCurrentProgramName = radioStation.getCurrentProgram() != null ? radioStation.getCurrentProgram().getProgramName() : "";
                }
            }
        }
    }

    /**
     * Null content shows nothing. EDITORIAL gives type EDITORIAL with count 1, ARTIST gives SONG
     * with count 1, and any other type gives SONG with count 0.
     */
    protected void showNotification(final SocialContent content) {
        Log.d(TAG, "Showing notification");

        if (content != null) {
            int postCount = 0;
            Notification.Type type = Notification.Type.SONG;

            switch (content.getContentType()) {
                case EDITORIAL:
                    postCount = 1;
                    type = Notification.Type.EDITORIAL;
                    break;
                case ARTIST:
                    postCount = 1;
                    break;
                default:
                    break;
            }

            int bgColor = MtgRadioApplication.getAppContext().getResources().getColor(R.color.white_50);
            if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
                final RadioStation currentPlayableItem = (RadioStation) mStreamModel.getCurrentPlayableItem();
                // The skin color gets an alpha byte in front, so it must be six hex digits, or
                // Color.parseColor throws IllegalArgumentException.
                bgColor = Color.parseColor("#BF" + currentPlayableItem.getStationSkin().getPlayerBarColor());
            }
            mNotification.showNotification(new Notification.NotificationEvent(type, postCount, bgColor));
        }
    }

    protected void clearNotification() {
        // Clear the notification after a short delay
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotification.clearNotification();
            }
        }, 200);
    }

    protected enum TimeLineEvent {
        RELOAD,
        LOAD_NEW,
        LOAD_MORE,
        ON_NOTIFICATION_CLICK
    }

    /**
     * Subclasses receive content only with LOAD_NEW; this class passes null with every other
     * event.
     */
    public abstract void onTimeLineEvent(TimeLineEvent event, SocialContent data);

    /**
     * Clears the notification and pages the feed. Scrolling to the top while the notification
     * shows marks it, and it is cleared once scrolling goes idle.
     */
    protected final class LoadMoreListener implements AbsListView.OnScrollListener {

        private boolean mPendingNotificationClearing;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (mPendingNotificationClearing) {
                    clearNotification();
                    mPendingNotificationClearing = false;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem == 0 && mNotification.isVisible()) {
                mPendingNotificationClearing = true;
            }

            // End of list when the first visible row plus the visible rows equals the total: 15 +
            // 5 == 20. canLoadMore is the only guard against repeated LOAD_MORE calls from
            // repeated onScroll calls.
            if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                // Reached end of list, check if we can load more feed entries
                if (mFeedModel.canLoadMore()) {
                    onTimeLineEvent(TimeLineEvent.LOAD_MORE, null);
                }
            }
        }
    }

    /**
     * An AbsListView keeps one OnScrollListener, so this forwards each callback to every added
     * listener in the order they were added.
     */
    public final class TimelineScrollListener implements AbsListView.OnScrollListener {

        private ArrayList<AbsListView.OnScrollListener> mScrollListenerList = new ArrayList<AbsListView.OnScrollListener>();

        public TimelineScrollListener(AbsListView.OnScrollListener listener) {
            mScrollListenerList.add(listener);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (AbsListView.OnScrollListener listener : mScrollListenerList) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for (AbsListView.OnScrollListener listener : mScrollListenerList) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        public void addScrollListener(AbsListView.OnScrollListener listener) {
            mScrollListenerList.add(listener);
        }
    }
}
