/*
 * Runs the app's sliding-up player panel. It turns taps on the play, seek, skip and sleep
 * controls, swipes in a pager of playable items, and a cast route button into broadcast commands
 * for the player service or calls on the cast manager. Shared state lives in the application-wide
 * stream model: the item list, the current item and live or episode mode. Receivers for player
 * state and stream data changes refresh the buttons, seek bar and pager from that model and from
 * the bound player service connection. Playing a live station may first open a preroll video ad
 * activity, and the current item then plays only when that activity returns through
 * onActivityResult. A sleep timer is started by broadcast, and a registered receiver shows the
 * minutes left and ends the timer at zero.
 */
package com.ixsavel.radio.fragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.activities.MtgVideoAdActivity;
import com.ixsavel.radio.adapters.RadioPlayerPagerAdapter;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.dto.LiveProgram;
import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.enums.SlidingUpPanelState;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.helpers.ViewHelpers;
import com.ixsavel.radio.interfaces.ChromecastStateListener;
import com.ixsavel.radio.managers.ChromecastManager;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.player.PlayerHelper;
import com.ixsavel.radio.player.PlayerService;
import com.ixsavel.radio.player.PlayerServiceConnection;
import com.ixsavel.radio.receivers.PlayerReceiver;
import com.ixsavel.radio.receivers.StreamDataChangedReceiver;
import com.ixsavel.radio.services.AdServiceConnection;
import com.ixsavel.radio.services.SleepModeService;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;
import com.ixsavel.radio.views.SleepModeDialog;
import com.ixsavel.radio.widgets.RadioPlayerViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Listens for player state broadcasts, stream data changes and cast session events, and wires all
 * three up in onCreate. Panel state and layout (mSlidingUpPanelState, mSlidingUpPanelLayout) come
 * from the superclass.
 */
public class RadioPlayerFragment extends SlidingUpFragment implements
        PlayerReceiver.OnPlayerStateChangedListener, StreamDataChangedReceiver.OnStreamDataChangedListener,
        ChromecastStateListener {

    public static final String TAG = RadioPlayerFragment.class.getSimpleName();
    public static final String INTENT_ACTION_PLAY_LIVE_CHANNEL = "PLAY_LIVE_CHANNEL";
    public static final String INTENT_EXTRA_CHANNEL_ID = "CHANNEL_ID";

    /**
     * Request code given to startActivityForResult for the video ad activity. onActivityResult
     * matches it to resume playback after the ad closes.
     */
    private static final int CODE_VIDEO_AD_CLOSED = 0xDEAD;

    /**
     * A no-argument Handler posts to the looper of the thread that creates the fragment. It delays
     * swipe handling and posts pager refreshes, and onDestroy clears every pending message and
     * runnable on it.
     */
    private final Handler mHandler = new Handler();
    private PlayerReceiver mPlayerReceiver;
    private StreamDataChangedReceiver mStreamDataChangedReceiver;

    /**
     * Each seek bar progress change sets this to whether the user caused that change.
     * onStopTrackingTouch sends an absolute seek only while it is true, then clears it.
     */
    private boolean mFromUser;


    ////////////////////////////////////////////////////////////////////////
    // Fields related to ViewPagerPlayer
    ////////////////////////////////////////////////////////////////////////
    private RadioPlayerPagerAdapter mPagerAdapter;

    @BindView(R.id.radioplayer_viewpager)
    RadioPlayerViewPager mViewPager;

    /**
     * The pending delayed page-selection action. Each page change replaces it, so only the last
     * page selected within 500 ms is played.
     */
    private SwipeRunnable mSwipeRunnable;

    ////////////////////////////////////////////////////////////////////////
    // Fields related to Sleep Mode
    ////////////////////////////////////////////////////////////////////////
    @BindView(R.id.player_sleep_button)
    ImageButton mSleepButton;

    /**
     * Shows the minutes left on the sleep timer. configureSleepModeUI makes it visible only while
     * sleep mode is active.
     */
    @BindView(R.id.player_sleep_countdown)
    TextView mSleepCountdown;

    ////////////////////////////////////////////////////////////////////////
    // Fields related to CollapsedView
    ////////////////////////////////////////////////////////////////////////
    @BindView(R.id.player_topbar_play_pause)
    ToggleButton mCollapsedPlayButton;

    @BindView(R.id.player_topbar_close)
    ImageView mCloseButton;

    ////////////////////////////////////////////////////////////////////////
    // Fields related to ExpandedView
    ////////////////////////////////////////////////////////////////////////
    @BindView(R.id.player_play_button) ToggleButton mExpandedPlayButton;
    @BindView(R.id.player_forward_button) ImageButton mForwardButton;
    @BindView(R.id.player_back_button) ImageButton mBackButton;
    @BindView(R.id.player_buffer_progress_bar)ProgressBar mBufferingProgress;
    @BindView(R.id.player_info_button) ImageView mInfoButton;
    @BindView(R.id.player_time_start) TextView mTimeStampLeft;
    @BindView(R.id.player_end_time) TextView mTimeStampRight;
    @BindView(R.id.player_seekbar) SeekBar mSeekBar;
    /**
     * Formats millisecond offsets as HH:mm:ss. It is created lazily and set to UTC so that an
     * offset such as 90000 ms prints as 00:01:30, not shifted by the device time zone.
     */
    private SimpleDateFormat mTickerFormat;

    ///////////////////////////////////////////////////////////
    // Fields related to StreamModel
    ///////////////////////////////////////////////////////////
    /**
     * The stream model shared through the application.
     */
    private StreamModel mStreamModel;


    ///////////////////////////////////////////////////////////
    // Fields related to ServiceConnections
    ///////////////////////////////////////////////////////////
    /**
     * Service callback interface for communication with the player service.
     */
    private final PlayerServiceCallback mServiceCallback = new PlayerServiceCallback();

    /**
     * Player service interface (wrapper).
     */
    private final PlayerServiceConnection mServiceConnection = new PlayerServiceConnection(mServiceCallback);
    /**
     * Ad service interface (wrapper).
     */
    private final AdServiceConnection mAdServiceConnection = new AdServiceConnection();

    /**
     * Cast manager obtained with this fragment registered as its state listener. The play toggle,
     * the ad flow and the lifecycle callbacks use it.
     */
    private ChromecastManager mChromecastManager;

    /**
     * The host activity, captured once in onCreate. It is the context for every broadcast sent,
     * every receiver registered and every service bound below.
     */
    private Context mContext;

    ///////////////////////////////////////////////////////////
    // Fields related to video ad service
    ///////////////////////////////////////////////////////////
    private boolean isDisplayingVideoAd = false;
    /**
     * Holds whether the ad activity's result code asked for a takeover ad. playRadioStation clears
     * it before a preroll attempt, and startAdTimer receives it after the ad closes.
     */
    private boolean displayTakeoverAd = false;
    /**
     * Set when the ad activity returns. The next onResume then starts the ad timer with false
     * instead of true and clears the flag again.
     */
    private boolean fromAdActivity = false;
    /**
     * While true, playRadioStation plays without asking the ad service for a preroll. A preroll
     * attempt sets it, and a swipe to a live station clears it.
     */
    private boolean skipPreroll = false;
    /**
     * Guards startPlayerService so this fragment sends the start intent only once. Only
     * startPlayerService writes it, and only to true.
     */
    private boolean playerServiceIsRunning = false;
    /**
     * True while the user drags the seek bar. updateSeekBar returns early then, so playhead
     * updates do not move the thumb under the finger.
     */
    private boolean isSeeking = false;


    private AnalyticsManager analyticsManager;

    public static RadioPlayerFragment newInstance() {
        return new RadioPlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The activity is read here, before any view exists. Every later broadcast and receiver
        // registration goes through this reference.
        mContext = getActivity();
        mChromecastManager = ChromecastManager.getInstance(mContext, this);
        analyticsManager = AnalyticsManager.getInstance(getContext());

        mPlayerReceiver = new PlayerReceiver(this);
        mStreamDataChangedReceiver = new StreamDataChangedReceiver(this);
        mPagerAdapter = new RadioPlayerPagerAdapter(getFragmentManager());

        // The shared model is fetched again in onResume and onStreamData, so this field follows
        // the application's current instance.
        mStreamModel = MtgRadioApplication.getApplication().getStreamModel();
        // These receivers are registered here and unregistered in onDestroy, so they keep
        // delivering while the fragment is stopped.
        mPlayerReceiver.doRegister(mContext);
        mStreamDataChangedReceiver.doRegister(mContext);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.media_route_base_activity, menu);
        // Fills the menu item with the cast route button. The cast session callbacks below
        // invalidate the options menu so it is rebuilt.
        MenuItem mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getContext(), menu, R.id.media_route_menu_item);
        mediaRouteMenuItem.setVisible(true);
    }

    /** Starts the player service if it is not already running. */
    public void startPlayerService() {
        if (!playerServiceIsRunning) {
            Intent intent = new Intent(MtgRadioApplication.getAppContext(), PlayerService.class);
            // From Android O on, a service started while the app may be in the background must go
            // through startForegroundService, and that service must then call startForeground
            // itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MtgRadioApplication.getAppContext().startForegroundService(intent);
            } else {
                MtgRadioApplication.getAppContext().startService(intent);
            }
            // Set right after the start call, without asking the service for its own state. Later
            // calls from this fragment send no further start intent.
            playerServiceIsRunning = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radioplayer, container, false);
        // Binds the @BindView fields to this view. Before this runs they are null, which
        // updatePlayButtons and updateSeekBar check for.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCollapsedPlayButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            // Stops parent views, such as the sliding panel, from taking over a gesture that
            // starts on the collapsed play button. Returning false still lets the button handle
            // its click.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
            }
        });

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Hide was clicked");
            }
        });

        mSleepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSleepModeDialog();
            }
        });

        // Shared by both play buttons. While a cast application runs, it toggles cast playback:
        // live streams are stopped and episodes paused. Otherwise it stops or resumes local
        // playback. In both paths updatePlayButtons sets both buttons from the assumed new state
        // at once, before any player broadcast confirms it.
        View.OnClickListener playToggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton mPlayButton = (ToggleButton) v;
                if (mChromecastManager.hasApplicationStarted()) {
                    if (!mChromecastManager.isPlaying()) {
                        mPlayButton.setChecked(false);
                        mChromecastManager.playChromecast();
                        updatePlayButtons(PlayerHelper.State.PLAYING);
                    } else {
                        if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
                            mChromecastManager.stopChromecast();
                        } else {
                            mChromecastManager.pauseCasting();
                        }
                        mPlayButton.setChecked(true);
                        updatePlayButtons(PlayerHelper.State.PAUSED);
                    }
                } else {
                    // Connecting counts as active, so a tap while a stream is still connecting
                    // stops it instead of sending another resume.
                    if (mServiceConnection.isPlaying() || mServiceConnection.isConnecting()) {
                        stopPlayback();
                        updatePlayButtons(PlayerHelper.State.PAUSED);

                    } else {
                        startPlayback();
                        updatePlayButtons(PlayerHelper.State.PLAYING);
                    }
                }
            }
        };

        // The buffering spinner starts hidden. onPlayerStateChanged shows it on connecting or
        // buffering start and hides it on every other state it handles.
        mBufferingProgress.setVisibility(View.GONE);

        ////////////////////////////////////////////////////////////////////////
        // ExpandedView
        ////////////////////////////////////////////////////////////////////////
        mExpandedPlayButton.setOnClickListener(playToggleListener);

        ////////////////////////////////////////////////////////////////////////
        // CollapsedView
        ////////////////////////////////////////////////////////////////////////
        mCollapsedPlayButton.setOnClickListener(playToggleListener);
        // Enlarges the collapsed button's touch area with factor 4 as passed to ViewHelpers.
        // updateUIAccordingToSlidingUpPanelState resets it on expand and enlarges it again on
        // collapse.
        ViewHelpers.expandTouchArea(mCollapsedPlayButton, 4f);



        ////////////////////////////////////////////////////////////////////////
        // ViewPager Setup
        ////////////////////////////////////////////////////////////////////////
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCustomOnPageChangedListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection cancels the previous pending runnable and schedules a new one 500
                // ms later, so a fast run of swipes plays only the final page. The raw position is
                // reduced modulo the real item count: with 5 items, position 7 becomes item 2.
                mHandler.removeCallbacks(mSwipeRunnable);
                mSwipeRunnable = new SwipeRunnable(position % mPagerAdapter.getRealCount());
                mHandler.postDelayed(mSwipeRunnable, 500);
            }
        });

        mForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a relative seek as a global broadcast with action PlayerService.SEEK_BY
                // and a signed offset in milliseconds. Here it is +15000, 15 seconds forward.
                Intent cmdIntent = new Intent("PlayerService.SEEK_BY");
                cmdIntent.putExtra("PlayerService.MILLISECONDS", 15000);
                mContext.sendBroadcast(cmdIntent);
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same command with a negative offset, so playback moves 15 seconds back.
                Intent cmdIntent = new Intent("PlayerService.SEEK_BY");
                cmdIntent.putExtra("PlayerService.MILLISECONDS", -15000);
                mContext.sendBroadcast(cmdIntent);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, from the user or from updateSeekBar, rewrites the left timestamp.
                // Progress is milliseconds from the start of the item, so 3723000 shows as
                // 01:02:03 in UTC.
                mFromUser = fromUser;
                if (mTickerFormat == null) mTickerFormat = new SimpleDateFormat("HH:mm:ss");
                mTickerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                mTimeStampLeft.setText(mTickerFormat.format(new Date(seekBar.getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                Log.d("SEEKBAR", "On listener onStopTrackingTouch " + isSeeking);
                // mFromUser holds whether the latest progress change came from the user. A touch
                // that moved nothing after a programmatic update therefore sends no seek.
                if (mFromUser) {
                    mFromUser = false;
                    Intent cmdIntent = new Intent("PlayerService.SEEK_TO");
                    cmdIntent.putExtra("PlayerService.MILLISECONDS", seekBar.getProgress());
                    mContext.sendBroadcast(cmdIntent);
                }
            }
        });

        mInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the registered page at the pager's current position. It is null if that
                // page has not been created, and then the tap does nothing.
                RadioPlayerViewPagerItem currentFragment = mPagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
                if (currentFragment != null) {
                    currentFragment.toggleInfoView();
                }
            }
        });

        // Sleep mode UI starts inactive. onResume switches it on if the sleep service is found
        // running.
        configureSleepModeUI(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends a resume broadcast to the player service. The play toggle calls it when nothing is
     * playing or connecting.
     */
    private void startPlayback() {
        Intent cmdIntent = new Intent("PlayerService.RESUME");
        mContext.sendBroadcast(cmdIntent);

        // Resuming a live station may show a preroll video ad; displayPreroll only does this when
        // no ad is already showing and the ad service is connected.
        if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
            displayPreroll();
        }
    }

    /**
     * Live streams get STOP and episodes get PAUSE. The choice follows the model's current stream
     * type at the moment of the call.
     */
    private void stopPlayback() {
        Intent cmdIntent;
        if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
            cmdIntent = new Intent("PlayerService.STOP");
        } else {
            cmdIntent = new Intent("PlayerService.PAUSE");
        }
        mContext.sendBroadcast(cmdIntent);
    }

    @Override
    public void onResume() {
        mChromecastManager.onResumeFragment();
        super.onResume();
        Log.d(TAG, "onResume()");
        // If the player service is not bound yet, binding starts and
        // PlayerServiceCallback.onConnect refreshes the buttons later. If it is already bound,
        // they are refreshed here from its current state.
        if (!mServiceConnection.isConnected()) {
            mServiceConnection.connect(mContext);
        } else {
            updatePlayButtons(mServiceConnection.getCurrentState());
        }
        Log.d(TAG, "onResume, mAdServiceConnection: connected: " + mAdServiceConnection.isConnected());
        // onStop unbinds the ad service unless a video ad is showing, so it is bound again here
        // when needed.
        if (!mAdServiceConnection.isConnected()) {
            mAdServiceConnection.connect(mContext);
        }
        // Applies the inherited panel state to the buttons and adapter in case the state changed
        // while the fragment was paused.
        updateUIAccordingToSlidingUpPanelState(mSlidingUpPanelState);
        mStreamModel = MtgRadioApplication.getApplication().getStreamModel();

        // Resuming from any activity clears the ad flag. Returning from the ad activity starts the
        // timer with false, any other resume starts it with true, and the return flag is then
        // reset.
        isDisplayingVideoAd = false;
        startAdTimer(!fromAdActivity);
        fromAdActivity = false;
        // An empty pager is either filled from the model or hidden by collapsing the panel and
        // setting its height to zero. restorePlayerBar later restores that height.
        if (mPagerAdapter.getCount() == 0) {
            if (mStreamModel.hasPlayableItems()) {
                syncPlayerWithModel();
            } else {
                if (mSlidingUpPanelLayout.isExpanded()) {
                    mSlidingUpPanelLayout.collapsePane();
                }
                mSlidingUpPanelLayout.setPanelHeight(0);
            }
        }
        // Registers the countdown receiver on each resume so sleep timer ticks update the label.
        mContext.registerReceiver(onEveryMinuteBroadcast, new IntentFilter("on_countdown_update_ui"));

        // If the sleep service is already running, the active sleep UI is shown and a refresh
        // request is broadcast locally so the minutes shown are brought up to date.
        if (isMyServiceRunning(SleepModeService.class)) {
            configureSleepModeUI(true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("broadcast_refresh_countdown"));
        }
    }

    @Override
    public void onPause() {
        mChromecastManager.onPauseFragment();
        super.onPause();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
        updateUIAccordingToSlidingUpPanelState(mSlidingUpPanelState);
        // The collapsed play button's alpha follows slideOffset and the close button's follows its
        // complement. At offset 0.25 they are 0.25 and 0.75.
        mCollapsedPlayButton.setAlpha(slideOffset);
        mCloseButton.setAlpha(1 - slideOffset);

        // Forwards the slide to the current pager page when that page exists.
        RadioPlayerViewPagerItem currentFragment = mPagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.onPanelSlide(panel, slideOffset);
        }
    }

    @Override
    public void onPanelCollapsed(View panel) {
        super.onPanelCollapsed(panel);
        updateUIAccordingToSlidingUpPanelState(mSlidingUpPanelState);
    }

    @Override
    public void onPanelExpanded(View panel) {
        super.onPanelExpanded(panel);
        updateUIAccordingToSlidingUpPanelState(mSlidingUpPanelState);
    }

    /**
     * Only the settled states are passed to the adapter and change the touch area.
     */
    public void updateUIAccordingToSlidingUpPanelState(SlidingUpPanelState newState) {
        switch (newState) {
            case COLLAPSED:
                mCollapsedPlayButton.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                mPagerAdapter.setSlidingUpPanelState(newState);
                ViewHelpers.expandTouchArea(mCollapsedPlayButton, 4f);
                break;
            case EXPANDED:
                mCollapsedPlayButton.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                mPagerAdapter.setSlidingUpPanelState(newState);
                ViewHelpers.resetTouchArea(mCollapsedPlayButton);
                break;
            // While sliding, both buttons show, and the adapter state and touch area are left as
            // they were.
            case SLIDING:
                mCollapsedPlayButton.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts playing a new radiostation
     */
    public void playRadioStation() {
        Log.d(TAG, "playRadioStation(" + skipPreroll + ")");
        // If an ad is already showing, only the service is started and playback waits for
        // onActivityResult. Otherwise, a preroll is tried when skipPreroll is false, the ad
        // service is connected and it accepts the channel change. skipPreroll is then set so the
        // next call plays directly. Playback starts here only if no ad activity was launched.
        if (!isDisplayingVideoAd) {
            boolean videoAdDisplayed = false;
            if (!skipPreroll && mAdServiceConnection.isConnected()) {
                if (mAdServiceConnection.changeChannel(mStreamModel.getCurrentItemId())) {
                    displayTakeoverAd = false;
                    skipPreroll = true;
                    videoAdDisplayed = displayVideoAd();
                }
            }

            if (!videoAdDisplayed) {
                startPlayerService();
                notifyTimelineStationChange();
                playItemFromPlayer(mStreamModel.getCurrentItemIndex(), true);
            }
        } else {
            startPlayerService();
        }
    }

    /**
     * Unlike playRadioStation, this ignores skipPreroll and changes no flags itself. Playback is
     * left to the caller, or to onActivityResult if the ad activity opens.
     */
    public void displayPreroll() {
        if (!isDisplayingVideoAd && mAdServiceConnection.isConnected()) {
            if (mAdServiceConnection.changeChannel(mStreamModel.getCurrentItemId())) {
                displayVideoAd();
            }
        }
    }

    /**
     * Updates the player item list and indicates which item should start playing
     *
     * @param itemIndex
     */
    public void playItemFromPlayer(int itemIndex, boolean play) {

        // Does nothing until the player service is bound and the model has items. This also guards
        // the getCurrentPlayableItem calls below.
        if (mServiceConnection.isConnected() && mStreamModel.hasPlayableItems()) {
            // With play false, the stop or pause broadcast is sent instead of playing the given
            // index.
            if (play) {
                mServiceConnection.playStreamItem(itemIndex);
            } else {
                stopPlayback();
            }
            Log.d(TAG, "Play item from list");
            Log.d(TAG, "length: " + mStreamModel.getPlayableItems().size() + " type: " + mStreamModel.getCurrStreamType() + " current item: " + mStreamModel.getCurrentPlayableItem().toString());
            if (analyticsManager != null) {
                analyticsManager.updateStreamContent(mStreamModel.getCurrentPlayableItem().getName());
            }
            // For live stations, the seek bar gets the current program's time window, with now as
            // progress. Because the mode is live, updateSeekBar then hides the bar and labels.
            if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
                LiveProgram currentProgram = ((RadioStation) mStreamModel.getCurrentPlayableItem()).getCurrentProgram();
                updateSeekBar(currentProgram.getStartTime().getTime(), currentProgram.getEndTime().getTime(), System.currentTimeMillis());
            } 
            // Makes sure the panel is visible again once something is playing.
            restorePlayerBar();
        }
    }

    private void restorePlayerBar() {
        // if the panel is hidden.
        if (mSlidingUpPanelLayout.getPanelHeight() == 0) {
            // Zero height is the hidden state that onResume sets. Restoring turns sliding back on
            // and applies the header height from resources.
            mSlidingUpPanelLayout.setSlidingEnabled(true);
            mSlidingUpPanelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.fragment_radio_player_header_height));
        }
    }

    private void updatePlayButtons(PlayerHelper.State state) {
        Log.d(TAG, "Updating Play buttons for state " + state);
        // Returns early on a null state from the connection or on callbacks that arrive before
        // ButterKnife bound the views.
        if (state == null || mCollapsedPlayButton == null || mExpandedPlayButton == null) {
            return;
        }

        // CONNECTING, PLAYING and CASTING_PLAYING check both buttons, and every other state
        // unchecks them.
        switch (state) {
            case IDLE:
                mCollapsedPlayButton.setChecked(false);
                mExpandedPlayButton.setChecked(false);
                break;
            case CONNECTING:
                mCollapsedPlayButton.setChecked(true);
                mExpandedPlayButton.setChecked(true);
                break;
            case PLAYING:
                mCollapsedPlayButton.setChecked(true);
                mExpandedPlayButton.setChecked(true);
                break;
            case PAUSED:
                mCollapsedPlayButton.setChecked(false);
                mExpandedPlayButton.setChecked(false);
                break;
            case STOPPED:
                mCollapsedPlayButton.setChecked(false);
                mExpandedPlayButton.setChecked(false);
                break;
            case CASTING_STOP:
                mCollapsedPlayButton.setChecked(false);
                mExpandedPlayButton.setChecked(false);
                break;
            case CASTING_PLAYING:
                mCollapsedPlayButton.setChecked(true);
                mExpandedPlayButton.setChecked(true);
                break;
        }
    }

    /**
     * Seek-by buttons show only for episodes. INVISIBLE keeps their layout space in live mode.
     */
    private void updateBackForwardButtons(PlayerMode playerMode) {
        switch (playerMode) {
            case LIVE:
                mForwardButton.setVisibility(View.INVISIBLE);
                mBackButton.setVisibility(View.INVISIBLE);
                break;
            case EPISODE:
                mForwardButton.setVisibility(View.VISIBLE);
                mBackButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Takes absolute start, end and current times in milliseconds and maps them onto a bar that
     * starts at zero. A program from 10:00 to 11:00 with now at 10:15 gives max 3600000 and
     * progress 900000. Both are cast to int, so spans beyond Integer.MAX_VALUE ms, about 24.8
     * days, would wrap.
     */
    private void updateSeekBar(long startMillis, long endMillis, long currentProgressMillis) {
        Log.d("SEEKBAR", "On listener updateSeekBar " + isSeeking);
        // Skipped while the user drags, so the thumb stays under the finger, and when the views
        // are not bound.
        if (mSeekBar == null || isSeeking) {
            return;
        }

        // isAdded guards getResources, which throws IllegalStateException on a fragment not
        // attached to an activity.
        if (isAdded()) {
            boolean isLive = (mStreamModel.getCurrStreamType() == PlayerMode.LIVE);
            long duration = endMillis - startMillis;
            long progress = currentProgressMillis - startMillis;
            if (mTickerFormat == null) mTickerFormat = new SimpleDateFormat("HH:mm:ss");

            mSeekBar.setEnabled(true);
            mSeekBar.setThumb(getResources().getDrawable(R.drawable.player_item_scrubber));
            mSeekBar.setProgress((int) progress);
            mSeekBar.setMax((int) duration);
            mSeekBar.setVisibility(isLive ? View.GONE : View.VISIBLE);
            mTimeStampLeft.setVisibility(isLive ? View.GONE : View.VISIBLE);
            mTimeStampRight.setVisibility(isLive ? View.GONE : View.VISIBLE);
            // Only episodes show timestamps. Their start is 0, so the right label formats
            // endMillis as the total length: 5400000 shows as 01:30:00.
            if (!isLive) {
                mTickerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                mTimeStampLeft.setText(mTickerFormat.format(new Date(progress)));
                mTimeStampRight.setText(mTickerFormat.format(new Date(endMillis)));
            }
        }
    }

    /**
     * Most states hide the spinner and read the buttons' state back from the service connection
     * instead of mapping the broadcast. Buffering start and end only toggle the spinner, and
     * ON_PLAY_NEXT advances to the next episode.
     */
    @Override
    public void onPlayerStateChanged(PlayerReceiver.PlayerState state) {
        switch (state) {
            case ON_PLAY:
                mBufferingProgress.setVisibility(View.GONE);
                PlayerHelper.State currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_PAUSE:
                mBufferingProgress.setVisibility(View.GONE);
                currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_RESUME:
                mBufferingProgress.setVisibility(View.GONE);
                currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_BUFFERING_START:
                mBufferingProgress.setVisibility(View.VISIBLE);
                break;
            case ON_BUFFERING_END:
                mBufferingProgress.setVisibility(View.GONE);
                break;
            case ON_CONNECTING:
                mBufferingProgress.setVisibility(View.VISIBLE);
                currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_ERROR:
                mBufferingProgress.setVisibility(View.GONE);
                currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_QUIT:
                mBufferingProgress.setVisibility(View.GONE);
                currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_STOP:
                mBufferingProgress.setVisibility(View.GONE);
                currentState = mServiceConnection.getCurrentState();
                updatePlayButtons(currentState);
                break;
            case ON_PLAY_NEXT:
                playNextEpisodeItem();
                break;
        }
    }

     /**
     * Plays the next item in the playlist
     *
     * */

    private void playNextEpisodeItem() {
        // Acts only in episode mode and when a next item exists. With 3 items at index 1, item 2
        // plays; at index 2 the check 3 < 3 fails and nothing happens. The next id becomes
        // current, then it plays, the pager is resynced, and a local on_episode_updated broadcast
        // is sent.
        if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE && mStreamModel.getCurrentItemIndex() + 1 < mStreamModel.getPlayableItems().size()) {
            long newItemId = mStreamModel.getPlayableItems().get(mStreamModel.getCurrentItemIndex() + 1).getId();
            this.mStreamModel.setCurrentItemId(newItemId);
            playItemFromPlayer(mStreamModel.getCurrentItemIndex(), true);
            syncPlayerWithModel();
            Intent updateEpisodeList = new Intent("on_episode_updated");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(updateEpisodeList);
        }
    }

    /**
     * Loads the live station list asynchronously. On response, it replaces the model's items in
     * LIVE mode and plays the current index. If stationId is not in the list, the current item id
     * is left unchanged and whatever index the model then reports is played.
     */
    @Override
    public void onPlayLiveChannel(long stationId) {
        StreamControlStationsServiceImpl mStationService = MtgRadioApplication.getApplication().getStationService();

        try {
            mStationService.getStations(new Response.Listener<List<RadioStation>>() {
                @Override
                public void onResponse(List<RadioStation> response) {
                    // The loop stops at the first match. Once the new list is set, the found
                    // station becomes the model's current item.
                    int index = -1;

                    // Now get position of station with id == stationId
                    for (int i = 0; index == -1 && i < response.size(); i++) {
                        // Station ids are compared as primitive longs. Duplicates resolve to the
                        // first match because the loop condition ends once index is set.
                        if (response.get(i).getId() == stationId) {
                            index = i;
                        }
                    }
                    mStreamModel.setPlayableItems(response, PlayerMode.LIVE);
                    if (index != -1) {
                        mStreamModel.setCurrentItemId(response.get(index).getId());
                    }
                    playItemFromPlayer(mStreamModel.getCurrentItemIndex(), true);

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, TAG, "", StationListType.LIVE);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();
        // The ad service stays bound while the video ad activity is in front; playback of the
        // current item starts once the ad closes (onActivityResult). Otherwise it is unbound.
        if (!isDisplayingVideoAd) {
            mAdServiceConnection.disconnect(mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One try covers all three unregistrations. An IllegalArgumentException from any of them
        // ends the block and is logged.
        try {
            mPlayerReceiver.doUnregister(mContext);
            mStreamDataChangedReceiver.doUnregister(mContext);
            mContext.unregisterReceiver(onEveryMinuteBroadcast);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Receiver not registered");
        }
        // A null token removes every pending swipe runnable and posted pager refresh, so none runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mServiceConnection.disconnect(mContext);
    }

    /**
     * Cast playback finished an item. Advance in the same way as a local ON_PLAY_NEXT broadcast.
     */
    @Override
    public void onCCPlayNext() {
        playNextEpisodeItem();
    }

    @Override
    public void onCastSessionEnded() {
        // Each cast session change rebuilds the options menu so the cast button reflects the
        // session. The null check covers a fragment no longer attached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCastSessionResumed() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCastSessionStarted() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }


    /**
     * Swipe Runnable to avoid the ViewPager sending multiple onPageSelected() events while scrolling through
     * the list of items.
     */
    private class SwipeRunnable implements Runnable {

        private int mPosition;

        public SwipeRunnable(int position) {
            mPosition = position;
        }

        @Override
        public void run() {
            // Runs 500 ms after the last page selection and makes sure the player service is
            // started first.
            startPlayerService();
            Log.d(TAG, "viewpager, SwipeRunnable: setting position: " + mPosition);

            // mPosition was already reduced modulo the real item count, so it indexes the model's
            // list directly.
            long newItemId = mStreamModel.getPlayableItems().get(mPosition).getId();
            mStreamModel.setCurrentItemId(newItemId);
            // Live stations go through playRadioStation with skipPreroll cleared, so each swipe to
            // a station may show a preroll. Episodes play directly.
            if (mStreamModel.getCurrStreamType() == PlayerMode.LIVE) {
                skipPreroll = false;
                playRadioStation();
            } else {
                playItemFromPlayer(mStreamModel.getCurrentItemIndex(), true);
            }
        }
    }

    /**
     * Moves the pager to the model's current index when the pager's real item differs from it or
     * its raw position is 0. A raw position of 0 also causes a move when the model index is 0.
     * Needs a filled adapter and bound views.
     */
    public void syncViewPagerPosWithModel() {
        Log.d(TAG, "syncViewPagerPosWithModel");
        if (mStreamModel.hasPlayableItems() && mPagerAdapter.getCount() > 0 && mViewPager != null) {
            boolean viewPagerNotRefreshed = mStreamModel.getCurrentItemIndex() != mViewPager.getCurrentRealItem();
            boolean viewPagerFirstItemSelected = mViewPager.getCurrentItem() == 0;

            // Example: a model index of 3 with the pager on real item 1 moves the pager to 3. A
            // model index of 3 with the pager already on 3 and a raw position other than 0 leaves
            // it alone.
            if (viewPagerNotRefreshed || viewPagerFirstItemSelected) {
                mViewPager.setCurrentItem(mStreamModel.getCurrentItemIndex());
            }
        }
    }

    private void syncPlayerWithModel() {
        if (mStreamModel.hasPlayableItems()) {
            // Posted, so the refill happens on a later message and reads the model as it is then,
            // not when posted.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Page-change callbacks are turned off while the adapter is refilled, then
                    // turned back on before the pager position is synced with the model.
                    mViewPager.setDisableOnPageChange(true);
                    mPagerAdapter.setPlayableItemList(mStreamModel.getPlayableItems());
                    mPagerAdapter.notifyDataSetChanged();
                    mViewPager.setDisableOnPageChange(false);
                    syncViewPagerPosWithModel();
                }

            });
        }
    }

    /**
     * Callback from the player service
     */
    final class PlayerServiceCallback extends PlayerServiceConnection.AbstractPlayerServiceCallback {

        @Override
        public void onConnect() {
            // Once the service is bound, the buttons and the pager position are brought in line
            // with the service state.
            PlayerHelper.State currentState = mServiceConnection.getCurrentState();
            updatePlayButtons(currentState);
            syncViewPagerPosWithModel();
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onPlayheadChanged(long duration, long position) {
            // Only episodes drive the seek bar from the playhead, and a position of 0 is not
            // applied.
            if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE) {
                if (position > 0) {
                    // Arguments are passed as (start, end, current) = (0, duration, position).
                    updateSeekBar(0L, duration, position);
                }
            }
        }

        @Override
        public boolean isDisplayingVideoAd() {
            return isDisplayingVideoAd;
        }
    }

    /**
     * Refetches the shared model. When it has items, the pager is refilled, the seek-by buttons
     * follow the mode and the panel is shown again. With no items nothing changes.
     */
    @Override
    public void onStreamData() {
        Log.d(TAG, "onStreamData called");
        mStreamModel = MtgRadioApplication.getApplication().getStreamModel();
        if (mStreamModel.hasPlayableItems()) {
            syncPlayerWithModel();
            updateBackForwardButtons(mStreamModel.getCurrStreamType());
            restorePlayerBar();
        }
    }

    private void notifyTimelineStationChange() {
        // Sends the current item's id and name as a local UPDATE_SOCIAL_FEED broadcast, only when
        // there is a current item.
        if (mStreamModel.getCurrentPlayableItem() != null) {
            Intent intent = new Intent("UPDATE_SOCIAL_FEED");
            intent.putExtra("NEW_STATION_ID", mStreamModel.getCurrentItemId());
            intent.putExtra("NEW_STATION_NAME", mStreamModel.getCurrentPlayableItem().getName());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * Returns true only if the ad activity was actually started. An empty or null preroll URL does
     * nothing. isDisplayingVideoAd is set as soon as a URL exists, before the activity and removal
     * checks.
     */
    private boolean displayVideoAd() {
        boolean displayedVideoAd = false;
        String prerollUrl = mAdServiceConnection.getPrerollUrlForStation(mStreamModel.getCurrentItemId());
        // TextUtils.isEmpty treats both null and a zero-length string as no preroll for this
        // station.
        if (!TextUtils.isEmpty(prerollUrl)) {
            isDisplayingVideoAd = true;
            MtgMainActivity mtgMainActivity = (MtgMainActivity) getActivity();
            if (mtgMainActivity != null && !isRemoving()) {
                if (mContext != null) {
                    Intent intent = new Intent(mContext, MtgVideoAdActivity.class);
                    intent.putExtra("CHANNEL_ID", mStreamModel.getCurrentItemId());
                    intent.putExtra("CHANNEL_NAME", mStreamModel.getCurrentPlayableItem().getName());
                    intent.putExtra("PREROLL_URL", prerollUrl);
                    // Launches only for a visible fragment. Local and cast playback are stopped
                    // first, so the ad does not play over the stream.
                    if (isVisible()) {
                        stopPlayback();
                        mChromecastManager.stopChromecast();
                        Log.d(TAG, "displayVideoAd, starting activity");
                        startActivityForResult(intent, CODE_VIDEO_AD_CLOSED);
                        displayedVideoAd = true;
                    }
                }
            } else {
                Log.d(TAG, "onDisplayVideoAd was suppressed");
            }
        }
        Log.d(TAG, "displayVideoAd, succeeded: " + displayedVideoAd);
        return displayedVideoAd;
    }

    /**
     * The player service is started for any request code. For the ad request, the ad flags are
     * cleared and the ad timer starts. The service is rebound if needed, the current item plays
     * locally and on cast, and the social feed is told about the station.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startPlayerService();
        if (requestCode == CODE_VIDEO_AD_CLOSED) {
            // Result code 1 marks a takeover ad, and any other code clears the flag. The value is
            // passed on to startAdTimer.
            if (resultCode == 1) {
                displayTakeoverAd = true;
            } else {
                displayTakeoverAd = false;
            }

            fromAdActivity = true;
            isDisplayingVideoAd = false;
            startAdTimer(displayTakeoverAd);
            // playItemFromPlayer does nothing until the service is bound, so a connection started
            // here applies only to later play calls.
            if (!mServiceConnection.isConnected()) {
                mServiceConnection.connect(mContext);
            }
            playItemFromPlayer(mStreamModel.getCurrentItemIndex(), true);
            mChromecastManager.playChromecast();
            notifyTimelineStationChange();
        }
    }

    /**
     * Sends the parameter as the FROM_BACKGROUND extra of an on_start_ad_timer local broadcast
     * through the application context.
     */
    private void startAdTimer(boolean displayTakeoverAd) {
        Intent intent = new Intent("on_start_ad_timer");
        intent.putExtra("FROM_BACKGROUND", displayTakeoverAd);
        LocalBroadcastManager.getInstance(MtgRadioApplication.getAppContext()).sendBroadcast(intent);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Sleep Modes Logic
    //
    ///////////////////////////////////////////////////////////////////////////////

    private void showSleepModeDialog() {
        SleepModeDialog sleepModeDialog;
        // Picking a time shows the active sleep UI and starts the countdown. Cancel stops it with
        // stop_stream false, so the stream keeps playing.
        sleepModeDialog = new SleepModeDialog(mContext, new SleepModeListener() {
            @Override
            public void onItemClicked(int time) {
                configureSleepModeUI(true);
                startCountdownService(time);
            }

            @Override
            public void onCancelButtonClicked() {
                stopCountdownService(false);
            }
        });
        sleepModeDialog.show();
    }

    private void configureSleepModeUI(boolean isSleepModeActive) {
        mSleepButton.setImageResource(isSleepModeActive ? R.drawable.ic_sleep_active : R.drawable.ic_sleep);
        mSleepCountdown.setVisibility(isSleepModeActive ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers the countdown receiver, then asks the player service by global broadcast to start
     * sleep mode. The chosen value goes in the time extra.
     */
    private void startCountdownService(int selectedTime) {
        //Register the Receiver
        mContext.registerReceiver(onEveryMinuteBroadcast, new IntentFilter("on_countdown_update_ui"));

        Intent intent = new Intent("PlayerService.START_SLEEP_MODE");
        intent.putExtra("time", selectedTime);
        mContext.sendBroadcast(intent);
    }

    /**
     * Receives countdown ticks with the minutes left in the time extra. A missing extra reads as 0
     * and ends sleep mode.
     */
    private BroadcastReceiver onEveryMinuteBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent.getIntExtra("time", 0));
        }
    };

    /**
     * A value of 0 or less ends sleep mode with stop_stream true. Otherwise the number is shown as
     * is, so 3 shows "3".
     */
    private void updateUI(int minutesLeft) {
        if (minutesLeft <= 0) {
            stopCountdownService(true);
        } else {
            mSleepCountdown.setText(minutesLeft + "");
        }
    }

    /**
     * Resets the UI, unregisters the countdown receiver, and tells the player service to stop
     * sleep mode. isFinishedByTimer goes out as stop_stream: true when the timer ran out, false
     * when the user cancelled.
     */
    private void stopCountdownService(boolean isFinishedByTimer) {
        configureSleepModeUI(false);
        try {
            // Throws IllegalArgumentException if the receiver is not registered. It is caught and
            // logged so stopping still sends the broadcast.
            mContext.unregisterReceiver(onEveryMinuteBroadcast);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "Receiver not registered");
        }
        Intent intent = new Intent("PlayerService.STOP_SLEEP_MODE");
        intent.putExtra("stop_stream", isFinishedByTimer);
        mContext.sendBroadcast(intent);
    }

    /**
     * Compares the class name with each running service entry. From Android O on,
     * getRunningServices is deprecated and returns only the caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks from the sleep dialog: a chosen time, or cancel.
     */
    public interface SleepModeListener {
        void onItemClicked(int time);
        void onCancelButtonClicked();
    }

}
