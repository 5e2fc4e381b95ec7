/*
 * Runs audio playback as a started and bound foreground service. It takes a stream list from
 * DataHolder or the StreamModel and either prepares an MtgExoplayer or hands the stream to
 * ChromecastManager while casting, then reports progress to bound PlayerServiceCallback clients
 * and through local broadcasts. mCurrentState is the shared state machine: player callbacks, audio
 * focus, headset, Bluetooth, network, sleep-timer and cast events all read it and move it, and
 * most moves also update the StreamModel, the foreground notification and the wake lock. Episode
 * progress is written to the episode database on pause, stop, skip, seek and end. onCreate builds
 * the helpers, notification channel and receivers that later calls rely on, and onDestroy tears
 * them down and ends the process.
 */
package com.ixsavel.radio.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adswizz.sdk.AdswizzSDK;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Player;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.database.EpisodeDbHelper;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.helpers.DataHolder;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.interfaces.ChromecastStateListener;
import com.ixsavel.radio.interfaces.PlayerServiceCallback;
import com.ixsavel.radio.managers.ChromecastManager;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.model.User;
import com.ixsavel.radio.receivers.BluetoothReceiver;
import com.ixsavel.radio.receivers.HeadsetStateReceiver;
import com.ixsavel.radio.receivers.NetworkStateReceiver;
import com.ixsavel.radio.receivers.PlayerServiceReceiver;
import com.ixsavel.radio.receivers.StreamDataChangedReceiver;
import com.ixsavel.radio.receivers.StreamUpdateReceiver;
import com.ixsavel.radio.services.AdService;
import com.ixsavel.radio.services.SleepModeService;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerService extends Service implements
    AudioManager.OnAudioFocusChangeListener, NetworkStateReceiver.OnNetworkStateChangedListener,
    PlayerServiceReceiver.OnPlayerServiceActionListener, HeadsetStateReceiver.OnHeadsetStateChangedListener,
    BluetoothReceiver.OnBluetoothChangedListener, StreamDataChangedReceiver.OnStreamDataChangedListener,
    ChromecastStateListener, PlayerHelper.PlayerInteractionListener, MtgExoplayer.Listener {

  private static final String TAG = PlayerService.class.getSimpleName();
  private static final String NETWORK_TAG = "Network";
  public static final String HEADSET_PLAY_PAUSE_TOGGLE = "PlayerService.HEADSET_PLAY_PAUSE_TOGGLE";

  /**
   * Delay in milliseconds between listening-time analytics events (180000 ms = 3 minutes); it is
   * also the first delay after onCreate.
   */
  private static final long LISTENING_TIME_DELAY = 180000;
  /**
   * Delay in milliseconds (60000 ms = 1 minute) after each play() call before mASRunnable runs;
   * the event is sent only if the state is still PLAYING at that moment.
   */
  private static final long AS_TIME = 60000;

  /**
   * True from the moment a network loss or change is seen during playback until a reconnect runs
   * or the timeout runnable gives up; while true, a second loss does not restart the timeout.
   */
  private boolean mIsRetrying;
  private boolean mHasNetwork;
  /**
   * Milliseconds (100000 = 100 seconds) to wait for the network to come back before playback is
   * stopped and PlayerService.ON_OFFLINE is sent.
   */
  private static final int RECONNECT_TIMEOUT = 100000;

  /**
   * Every startForeground call in this class uses this id, so each new notification replaces the
   * one on screen, and destroyPlayerService cancels it by the same id.
   */
  private static final int notificationId = 1;
  private NotificationManager mNotificationManager;
  private final IBinder mPlayerBinder = new PlayerBinder();
  private NetworkStateReceiver mNetworkStateReceiver;
  private PlayerServiceReceiver mPlayerServiceReceiver;
  private StreamDataChangedReceiver mStreamDataChangedReceiver;
  /**
   * Handlers built in field initializers bind to the main thread that constructs the service, so
   * every posted runnable runs there, serialised with the receivers and player callbacks.
   */
  private final Handler mListeningTimeHandler = new Handler();
  private final Handler mASHandler = new Handler();
  private AudioManager mAudioManager;
  private ChromecastManager mChromecastManager;
  private PlayerHelper mPlayerHelper;
  private MediaSessionCompat mediaSession;
  private AnalyticsManager analyticsManager;

  // It is used to receive callbacks from players
  private final ArrayList<PlayerServiceCallback> mPlayerServiceCallbacks = new ArrayList<>();
  // Stream which is currently playing
  private Stream mCurrentStream;
  /**
   * Last known position of the on-demand stream. It survives release of the player, so
   * preparePlayer, resume() and cast loading can restart from it, and it is set back to 0 when an
   * episode reaches its end.
   */
  private long playerPosition = 0;

  /**
   * When false, a stream is not started. loadStreamData skips play(), and handlePlayerReadyState
   * stops the player instead of playing and then sets this back to true. Its value comes from
   * shouldAutoPlay in onStartCommand.
   */
  private boolean mAutoPlay = true;

  /**
   * Starts as IDLE. unRegisterCallback stops the service only in IDLE or STOPPED, and play() uses
   * it to decide between re-preparing, updating the cast device, or leaving the player alone.
   */
  private PlayerHelper.State mCurrentState = PlayerHelper.State.IDLE;

  public PlayerHelper.State getCurrentState() {
    return mCurrentState;
  }

  // Wake lock held while playing
  private PowerManager.WakeLock mWakeLock;
  private boolean mIsRunning = false;
  /**
   * Records whether playback was PLAYING when focus was lost, so that a later AUDIOFOCUS_GAIN
   * restarts only what the focus loss itself stopped.
   */
  private boolean mStoppedDueToLossOfAudioFocus = false;
  /**
   * Set by onError and cleared when the player connects or plays. While set, onPlayNext and
   * onCCPlayNext skip saving and broadcasting, and destroyPlayerService leaves the error
   * notification on screen.
   */
  private boolean mErrorOccurred = false;
  private ConnectivityManager mConnectivityManager;
  private boolean chromecastIsConnected = false;
  /**
   * ConnectivityManager network type from the last check; onNetworkStateChanged compares against
   * it to detect a switch, such as from mobile data to Wi-Fi.
   */
  private int mCurrentNetworkType;
  private boolean mHasStationStartWaitPassed = false;
  private StreamModel mStreamModel;
  private StreamList mStreamList;
  private MtgExoplayer mPlayer;
  /**
   * mTimeoutHandler holds the single RECONNECT_TIMEOUT runnable, and mReconnect holds the 5-second
   * buffering fallback posted from onStateChanged; each is cleared before being reposted.
   */
  private Handler mTimeoutHandler = new Handler();
  private Handler mReconnect = new Handler();
  private final HeadsetStateReceiver mPlugReceiver = new HeadsetStateReceiver(this);
  private final BluetoothReceiver mBluetoothReceiver = new BluetoothReceiver(this);
  private EpisodeDbHelper mEpisodeDbHelper;
  private SharedPreferenceHelper mPreferencesHelper;


  /**
   * sleepModeServiceIntent is kept so that stopCountdownService can stop the same SleepModeService
   * instance that onStartSleepMode started.
   */
  private Intent adIntent, sleepModeServiceIntent;
  /**
   * Only one refresh timer exists at a time; startUpdateTimelineTimer cancels any previous one,
   * and stopUpdateTimelineTimer nulls it.
   */
  private Timer refreshTimelineTimer;


  /**
   * Reschedules itself every LISTENING_TIME_DELAY for as long as analyticsManager is set, but
   * sends an event only on ticks where playback is PLAYING, so paused time is not counted.
   */
  private final Runnable mListeningRunnable = new Runnable() {
    @Override
    public void run() {
      if (analyticsManager != null) {
        Log.d(TAG, "Analytics listening time running");
        if (mCurrentState == PlayerHelper.State.PLAYING) {
          analyticsManager.sendListeningTimeEvent();
        }
        mListeningTimeHandler.postDelayed(this, LISTENING_TIME_DELAY);
      }
    }
  };
  /**
   * Unlike mListeningRunnable, this does not repost itself: it fires once per sendAnalytics call,
   * and removeCallbacks drops any other pending copy.
   */
  private final Runnable mASRunnable = new Runnable() {
    @Override
    public void run() {
      if (analyticsManager != null) {
        Log.d(TAG, "Analytics AS running");
        if (mCurrentState == PlayerHelper.State.PLAYING) {
          analyticsManager.sendASEvent();
        }
        mASHandler.removeCallbacks(mASRunnable);
      }
    }
  };

  /**
   * Handles the HEADSET_PLAY_PAUSE_TOGGLE broadcast: a playing live stream is stopped, a playing
   * on-demand stream is paused, and any other state resumes.
   */
  private final BroadcastReceiver mHeadsetPlayPauseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the first registered callback is asked about a video ad; while it shows one, the
      // toggle is ignored. With no callbacks registered, the toggle always acts.
      boolean noVideoAdShown = true;
      if (mPlayerServiceCallbacks.size() > 0) {
        noVideoAdShown = !mPlayerServiceCallbacks.get(0).isDisplayingVideoAd();
      }
      if (noVideoAdShown) {
        if (mCurrentState == PlayerHelper.State.PLAYING && mCurrentStream != null) {
          if (mCurrentStream.getType() == Stream.Type.LIVE) {
            stop(false);
          } else {
            pause();
          }
        } else {
          resume();
        }
      }
    }
  };
  /**
   * Used by fetchTimelineData. A failed request only logs, so listeners keep whatever timeline
   * content they last received.
   */
  final Response.ErrorListener errorListener = new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
      Log.d(TAG, "Error loading metadata");
    }
  };

  /**
   * Pushes a null timeline and refreshes the station list immediately, then every 60000 ms. It
   * runs while casting a live stream, because local metadata updates do not arrive during casting.
   */
  private void startUpdateTimelineTimer() {
    if (refreshTimelineTimer != null) {
      stopUpdateTimelineTimer();
    }
    refreshTimelineTimer = new Timer();
    refreshTimelineTimer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        // This TimerTask runs on the Timer's own background thread, not the main thread, so
        // notifyTimeline and updateStationList are called from there.
        notifyTimeline(null);
        updateStationList();
      }
    }, 0, 60000);
  }

  private boolean isTitleValid(String title) {
    return title != null && !title.isEmpty();
  }

  /**
   * Maps actions coming from PlayerServiceReceiver (for example from notification buttons) onto
   * the service's own methods; a STOP action never fades out.
   */
  @Override
  public void onPlaybackAction(PlayerServiceReceiver.PlayerServiceAction action) {

    Log.d(TAG, "onPlaybackAction, action is: " + action);

    switch (action) {
      case ACTION_PAUSE:
        pause();
        break;
      case ACTION_RESUME:
        resume();
        break;
      case ACTION_STOP:
        stop(false);
        break;
      case ACTION_QUIT:
        quit();
        break;
      case ACTION_PREVIOUS:
        previous();
        break;
      case ACTION_NEXT:
        next();
        break;
      default:
        Log.e(TAG, "onPlaybackAction: incorrect state received!");
        break;
    }
  }

  /**
   * Negative targets are ignored; 0 and above go straight to seekAction.
   */
  @Override public void onSeekToAction(int seekTo) {
    if (seekTo > -1) {
      seekAction(seekTo);
    }
  }

  /**
   * Turns a relative seek into an absolute one. It reads the position from the cast device, the
   * local player, or, for a paused episode, the saved playerPosition. When the sum is not positive
   * the seek goes to 0; for example, position 5000 with seekBy -10000 gives -5000, so it seeks to
   * 0.
   */
  @Override public void onSeekByAction(int seekBy) {
    int seekTo = 0;
    if (chromecastIsConnected) {
      if (mChromecastManager.getCurrentStreamPosition() + seekBy > 0) {
        seekTo = (int) (mChromecastManager.getCurrentStreamPosition() + seekBy);
      }
    } else if (mPlayer != null) {
      if (mPlayer.getCurrentPosition() + seekBy > 0) {
        seekTo = (int) (mPlayer.getCurrentPosition() + seekBy);
      }
    } else if (mCurrentStream != null && isEpisode()) {
      // A paused episode has no player; resume() prepares it at playerPosition.
      if (playerPosition + seekBy > 0) {
        seekTo = (int) (playerPosition + seekBy);
      }
    }
    seekAction(seekTo);
  }

  /**
   * Starts SleepModeService with the requested time and listens for its countdown broadcasts;
   * handleCountdown stops playback when the countdown reaches 0.
   */
  @Override public void onStartSleepMode(int time) {
    sleepModeServiceIntent = new Intent(this, SleepModeService.class);
    sleepModeServiceIntent.putExtra("time", time);
    startService(sleepModeServiceIntent);
    getApplicationContext().registerReceiver(onBroadcastSleepCountdown, new IntentFilter("broadcast_sleep_countdown"));
  }

  /**
   * The stop_stream extra (false when absent) decides whether playback is stopped, with a
   * fade-out, in addition to cancelling the countdown.
   */
  @Override public void onStopSleepMode(Intent intent) {
    stopCountdownService(intent.getBooleanExtra("stop_stream", false));
  }

  /**
   * Loads the stream list from DataHolder like onStartCommand does, but keeps the current
   * mAutoPlay value instead of reading a new one.
   */
  @Override public void onPlayAction(Intent intent) {
    Log.d(TAG, "On play action");
    getStreamDataFromIntent();
  }

  /**
   * Binding returns the PlayerBinder, which gives in-process clients this service instance
   * directly.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return mPlayerBinder;
  }

  /**
   * Polls playback position once per second from the cast device or the local player, and reports
   * only when both duration and position are positive, so a player that is still preparing
   * produces no updates.
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      long duration = 0;
      long position = 0;
      if (chromecastIsConnected) {
        duration = mChromecastManager.getStreamDuration();
        position = mChromecastManager.getCurrentStreamPosition();
      } else if (mPlayer != null) {
        duration = mPlayer.getDuration();
        position = mPlayer.getCurrentPosition();
      }
      if (position > 0 && duration > 0) {
        onPlayheadChanged(duration, position);
      }
      // Reposts itself unconditionally; the loop ends only when onPlayNext, onError, onCCPlayNext
      // or pause removes the callbacks.
      playheadHandler.postDelayed(mRunnable, 1000);
    }
  };

  private final Handler playheadHandler = new Handler();

  /**
   * A callback is added once. The first time it is added, the service is put into the foreground
   * with a notification built from the current stream list. Every call, duplicates included,
   * rebroadcasts the current stream state so the caller can sync.
   */
  public void registerCallback(final PlayerServiceCallback callback) {
    if (!mPlayerServiceCallbacks.contains(callback)) {
      mPlayerServiceCallbacks.add(callback);
      startForeground(notificationId, mPlayerHelper.createNotification(mStreamList, null));
    }
    broadcastStreamState();
  }

  /**
   * Asks the station service for social content matching the Base64-encoded song title of the
   * current item, and forwards the result to notifyTimeline once the asynchronous response
   * arrives.
   */
  private void fetchTimelineData(String encodedData) {
    StreamControlStationsServiceImpl stationService = MtgRadioApplication.getApplication().getStationService();
    try {
      stationService.getSocialTimeLineBySongTitle(mStreamModel.getCurrentItemId(), encodedData, new Response.Listener<List<SocialContent>>() {
        @Override
        public void onResponse(List<SocialContent> socialContents) {
          // Content is shown only while something can display it (playback is PLAYING or the
          // activity is open), the list is non-empty, and the mode is still live; every other case
          // clears the timeline.
          if (mCurrentState == PlayerHelper.State.PLAYING || isActivityOpen()) {
            if (!socialContents.isEmpty() && mStreamModel != null && isLive()) {
              notifyTimeline(socialContents.get(0));
            } else {
              notifyTimeline(null);
            }
          } else {
            notifyTimeline(null);
          }
        }
      }, errorListener, TAG);
    } catch (ServiceException e) {
      e.printStackTrace();
    }
  }

  /**
   * The content, which may be null to clear, is stored in DataHolder under "content" before the
   * broadcast because the intent carries no extras; receivers must read it from there. The
   * notification is rebuilt each time.
   */
  private void notifyTimeline(SocialContent socialContent){
    Intent intent = new Intent("INTENT_ACTION_DATA_RECEIVED");
    DataHolder.getInstance().save("content", socialContent);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    updateNotificationPlayer();
  }

  /**
   * Removing an unknown callback is harmless. When no playback is in progress (STOPPED or IDLE),
   * the service stops itself; otherwise the notification is refreshed so it stays in the
   * foreground.
   */
  public void unRegisterCallback(PlayerServiceCallback callback) {
    if (mPlayerServiceCallbacks.contains(callback)) {
      mPlayerServiceCallbacks.remove(callback);
    }
    // If there is no track being played, stop PlayerService
    if (mCurrentState == PlayerHelper.State.STOPPED || mCurrentState == PlayerHelper.State.IDLE) {
      this.stopSelf();
    } else {
      // Update notification
      updateNotificationPlayer();
    }
  }

  /**
   * Maps player states onto mCurrentState: buffering becomes CONNECTING, ready plays or stops
   * through handlePlayerReadyState, ended moves on through onPlayNext, and any other value goes
   * through onError.
   */
  @Override
  public void onStateChanged(final boolean playWhenReady, final int playbackState) {
    String stateString = "playWhenReady=" + playWhenReady + ", playbackState=";
    switch (playbackState) {
      // Anything other than ExoPlayer's playback states is treated as an error.
      case Player.STATE_IDLE:
        stateString += "idle";
        mCurrentState = PlayerHelper.State.IDLE;
        break;
      case Player.STATE_BUFFERING:
        stateString += "buffering";
        mCurrentState = PlayerHelper.State.CONNECTING;
        onConnecting();
        if (mReconnect != null) {
          mReconnect.removeCallbacksAndMessages(null);
      }
        // If READY has not arrived within 5000 ms of buffering, handlePlayerReadyState runs anyway
        // with the playWhenReady seen here, so a stalled buffer still ends in either onPlay or a
        // stop.
        mReconnect.postDelayed(new Runnable() {
        @Override public void run() {
          handlePlayerReadyState(playWhenReady);
        }
      }, 5000);
        break;
      case Player.STATE_READY:
        stateString += "ready";
        // Reaching READY cancels the pending buffering fallback, so the ready handling runs only
        // once.
        if (mReconnect != null) {
          mReconnect.removeCallbacksAndMessages(null);
      }
        handlePlayerReadyState(playWhenReady);
        break;
      case Player.STATE_ENDED:
        stateString += "ended";
        onPlayNext();
        break;
      default:
        stateString += "unknown";
        onError();
        break;
    }

    Log.d(TAG, "Current state " + mCurrentState + " Text: " + stateString);
  }

  /**
   * Plays only when both the player and mAutoPlay want to play. Otherwise it stops and resets
   * mAutoPlay to true, so a one-time "prepare without playing" request does not affect later
   * streams.
   */
  private void handlePlayerReadyState(boolean playWhenReady) {
    if (playWhenReady && mAutoPlay) {
      onPlay();
    } else {
      mAutoPlay = true;
      stop(false);
    }
  }

  @Override
  public void onError(final Exception e) {
    Log.d(TAG, "Error on new player " + e.getMessage());
    onError();
  }

  /**
   * Sets CONNECTING on both the service and the StreamModel, clears the error flag, and notifies
   * the notification, local broadcast listeners and registered callbacks, in that order.
   */
  private void onConnecting() {
    Log.d(TAG, "Player on connecting");
    // Change current state
    mCurrentState = PlayerHelper.State.CONNECTING;
    mStreamModel.setCurrentState(mCurrentState);
    mErrorOccurred = false;
    updateNotificationPlayer();
    // Send broadcast
    Intent intent = new Intent("PlayerService.ON_CONNECTING");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    // Notify the callbacks
    for (PlayerServiceCallback callback : mPlayerServiceCallbacks) {
      callback.onConnecting();
    }
  }

  private void onPlay() {
    Log.d(TAG, "Player on play");
    // While casting, the local state and listeners are left unchanged, since the cast device owns
    // playback; only the playhead poll below restarts, and mRunnable then reads from
    // ChromecastManager.
    if (!chromecastIsConnected) {
      // Change current state
      mCurrentState = PlayerHelper.State.PLAYING;
      mStreamModel.setCurrentState(mCurrentState);
      mErrorOccurred = false;
      updateNotificationPlayer();
      // Send broadcast
      Intent intent = new Intent("PlayerService.ON_PLAY");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
      // Notify the callbacks
      for (PlayerServiceCallback callback : mPlayerServiceCallbacks) {
        callback.onPlay();
      }
      broadcastStreamState();
    }
    // Both removals run before posting, so repeated onPlay calls never leave more than one polling
    // loop running.
    playheadHandler.removeCallbacks(mRunnable);
    playheadHandler.removeCallbacksAndMessages(null);
    playheadHandler.postDelayed(mRunnable, 1000);
  }

  /**
   * Runs when the player reaches the end of its media. An episode's final position is saved, and
   * updateEpisodeDatabase marks it finished once it is at least 95% of the duration; the saved
   * position is then reset to 0 for the next item. After an error, nothing is saved or broadcast.
   */
  private void onPlayNext() {
    Log.d(TAG, "Player on play next");
    // Change current state
    mCurrentState = PlayerHelper.State.STOPPED;
    mStreamModel.setCurrentState(mCurrentState);
    if (!mErrorOccurred) {
      if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE) {
        updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
        playerPosition = 0;
      }
      // Send broadcast
      Intent intent = new Intent("PlayerService.ON_PLAY_NEXT");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
      if (mIsRunning) {
        updateNotificationPlayer();
      }
    }
    playheadHandler.removeCallbacks(mRunnable);
    playheadHandler.removeCallbacksAndMessages(null);
    releaseWakeLock();
  }

  /**
   * Drops the local player, marks STOPPED with the error flag, cancels the buffering fallback and
   * playhead polling, and replaces the foreground notification with an error one.
   * PlayerService.ON_ERROR is sent without an exception extra, unlike the missing-URL case in
   * play().
   */
  private void onError() {
    Log.d(TAG, "Player on error");
    if (mPlayer != null) {
      try {
        mPlayer.release();
        mPlayer = null;
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
    // Change current state
    mErrorOccurred = true;
    mCurrentState = PlayerHelper.State.STOPPED;
    mStreamModel.setCurrentState(mCurrentState);
    // Send broadcast
    Intent intent = new Intent("PlayerService.ON_ERROR");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    mReconnect.removeCallbacksAndMessages(null);
    playheadHandler.removeCallbacks(mRunnable);
    playheadHandler.removeCallbacksAndMessages(null);
    releaseWakeLock();
    showNotification(mPlayerHelper.createErrorNotification(mStreamList));
  }

  /**
   * Reuses the existing player or creates one and registers this service as its listener.
   * playWhenReady is held false while preparing and seeking, and only then set to the requested
   * value, so an on-demand stream starts at playerPosition instead of at 0.
   */
  private void preparePlayer(Stream ts, boolean playOnPrepare) {
    if (mPlayer == null) {
      mPlayer = new MtgExoplayer(this);
      mPlayer.addListener(this);
    }
    mPlayer.setPlayWhenReady(false);
    mPlayer.prepare(this, Uri.parse(ts.getUrl()), ts.getFormat());
    // Only on-demand streams are seeked; live streams are prepared without a seek.
    if (mCurrentStream.getType() == Stream.Type.ON_DEMAND) {
      mPlayer.seekTo(playerPosition);
    }
    mPlayer.setPlayWhenReady(playOnPrepare);
  }

  /**
   * On Bluetooth disconnect, a playing live stream is stopped and any other playing stream is
   * paused; all other Bluetooth states are ignored.
   */
  @Override
  public void onBluetoothStateChanged(BluetoothReceiver.OnBluetoothChangedListener.BluetoothState bluetoothState) {
    switch (bluetoothState) {
      case DISCONNECTED:
        if (mCurrentState == PlayerHelper.State.PLAYING && mCurrentStream != null && mCurrentStream
            .getType() == Stream.Type.LIVE) {
          stop(false);
        } else if (mCurrentState == PlayerHelper.State.PLAYING) {
          pause();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Cast counterpart of onPlayNext: takes position and duration from ChromecastManager instead of
   * the local player, and sends no ON_PLAY_NEXT broadcast.
   */
  @Override public void onCCPlayNext() {
    // Change current state
    mCurrentState = PlayerHelper.State.STOPPED;
    mStreamModel.setCurrentState(mCurrentState);
    if (!mErrorOccurred) {
      if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE && mChromecastManager != null) {
        updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mChromecastManager.getCurrentStreamPosition(), mChromecastManager.getStreamDuration());
        playerPosition = 0;
      }
      if (mIsRunning) {
        updateNotificationPlayer();
      }
    }
    playheadHandler.removeCallbacks(mRunnable);
    playheadHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Cast session callbacks do nothing here; cast changes are handled through the
   * chromecast_joined, chromecast_connected and chromecast_disconnected local broadcasts.
   */
  @Override public void onCastSessionStarted() {

  }

  /**
   * Requires mCurrentStream to be non-null; callers check that first.
   */
  public boolean isEpisode() {
    return Stream.Type.ON_DEMAND.equals(mCurrentStream.getType());
  }
  /**
   * Reads the StreamModel's mode rather than mCurrentStream, so it works before any stream has
   * been played.
   */
  public boolean isLive() {
    return mStreamModel.getCurrStreamType() == PlayerMode.LIVE;
  }

  @Override public void onCastSessionResumed() {

  }

  @Override public void onCastSessionEnded() {

  }

  /**
   * Called by PlayerHelper once loadNotificationImageAndRebuild has finished building a
   * notification with the loaded image.
   */
  @Override
  public void onPlayerImageLoaded(Notification notification) {
    showNotification(notification);
  }

  /**
   * startForeground both posts the notification under notificationId and keeps the service in the
   * foreground, so every notification update also renews foreground status.
   */
  private void showNotification(Notification notification) {
    startForeground(notificationId, notification);
  }

  /**********************/
  /* Service life cycle */
  /**********************/
  @Override
  public void onCreate() {
    // Call parent function
    super.onCreate();
    // Listening-time analytics start here, before any playback; the runnable skips sending until
    // the state is PLAYING.
    analyticsManager = AnalyticsManager.getInstance(this);
    mPreferencesHelper = new SharedPreferenceHelper(MtgRadioApplication.getApplication());
    mIsRunning = true;
    mListeningTimeHandler.postDelayed(mListeningRunnable, LISTENING_TIME_DELAY);
    // Initialize the mAudioManager
    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    mChromecastManager = ChromecastManager.getInstance(this, this);
    // PlayerHelper needs the AudioManager obtained just above, and createChannel below needs
    // PlayerHelper, so this order must be kept.
    mPlayerHelper = new PlayerHelper(this, this, mAudioManager, getPackageName());
    mEpisodeDbHelper = MtgRadioApplication.getApplication().getDatabase();
    mStreamModel = MtgRadioApplication.getApplication().getStreamModel();
    mStreamModel.setCurrentState(mCurrentState);

    // On API 26 and above, createChannel also sets mNotificationManager; both branches leave it
    // non-null for destroyPlayerService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel();
    } else {
      mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
    mNetworkStateReceiver = new NetworkStateReceiver(this);
    mPlayerServiceReceiver = new PlayerServiceReceiver(this);
    mStreamDataChangedReceiver = new StreamDataChangedReceiver(this);
    mPlayerHelper.grabMediaButtons(true);
    startAdService();

    MtgRadioApplication application = MtgRadioApplication.getApplication();
    mConnectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Records the starting connectivity and network type, so the first onNetworkStateChanged can
    // tell a real change from the initial state.
    NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      mHasNetwork = networkInfo.isConnectedOrConnecting();
      mCurrentNetworkType = networkInfo.getType();
    }
    // Set up the media session and register all receivers
    setUpMediaSession();
    registerReceivers();
    Intent intent = new Intent("PlayerService.ON_CREATED");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    // If the model already holds playable items (for example when the service is restarted), a
    // stream list is rebuilt from the model's mode and index so the notification has content.
    if (mStreamList == null) {
      if (mStreamModel.hasPlayableItems()) {
        mStreamList = mPlayerHelper.buildStreamList(mStreamModel.getCurrStreamType(), mStreamModel.getCurrentItemIndex());
      }
    }
    startForeground(notificationId, mPlayerHelper.createNotification(mStreamList, null));
    // When a cast session was already playing before the service started, the service adopts the
    // casting state instead of IDLE.
    if (mChromecastManager.isPlaying() && mChromecastManager.hasApplicationStarted()) {
      chromecastIsConnected = true;
      mCurrentState = PlayerHelper.State.CASTING_PLAYING;
    }
  }

  /**
   * From API 26, ContextCompat.startForegroundService is needed to start the ad service while the
   * app may be in the background; older versions use a plain startService.
   */
  private void startAdService() {
    adIntent = new Intent(this, AdService.class);
    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      ContextCompat.startForegroundService(MtgRadioApplication.getAppContext(), adIntent);
    } else {
      MtgRadioApplication.getAppContext().startService(adIntent);
    }
  }

  /**
   * Each registration here has a matching unregistration in unregisterReceivers. The
   * sleep-countdown receiver goes on the application context, the same context that
   * stopCountdownService and unregisterReceivers use to remove it.
   */
  private void registerReceivers() {
    // Register all receivers
    MtgRadioApplication application = MtgRadioApplication.getApplication();
    mNetworkStateReceiver.doRegister(application);
    mPlayerServiceReceiver.doRegister(application);
    mStreamDataChangedReceiver.doRegister(application);
    mPlugReceiver.doRegister(application);
    mBluetoothReceiver.doRegister(application);
    LocalBroadcastManager.getInstance(this).registerReceiver(onChromecastJoined, new IntentFilter("chromecast_joined"));
    LocalBroadcastManager.getInstance(this).registerReceiver(onChromecastConnected, new IntentFilter("chromecast_connected"));
    LocalBroadcastManager.getInstance(this).registerReceiver(onChromecastDisconnected, new IntentFilter("chromecast_disconnected"));
    LocalBroadcastManager.getInstance(this).registerReceiver(onMetadataUpdated, new IntentFilter("on_metadata_updated"));
    getApplicationContext().registerReceiver(onBroadcastSleepCountdown, new IntentFilter("broadcast_sleep_countdown"));
    registerReceiver(mHeadsetPlayPauseReceiver, new IntentFilter("PlayerService.HEADSET_PLAY_PAUSE_TOGGLE"));
  }

  /**
   * Unregistering a receiver that is not registered throws IllegalArgumentException; it is caught
   * so destroy can continue.
   */
  private void unregisterReceivers() {
    MtgRadioApplication application = MtgRadioApplication.getApplication();
    try {
      // Unregister all your receivers
      mNetworkStateReceiver.doUnregister(application);
      mPlayerServiceReceiver.doUnregister(application);
      mStreamDataChangedReceiver.doUnregister(application);
      mPlugReceiver.doUnregister(application);
      mBluetoothReceiver.doUnregister(application);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(onChromecastJoined);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(onChromecastConnected);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(onChromecastDisconnected);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(onMetadataUpdated);
      getApplicationContext().unregisterReceiver(onBroadcastSleepCountdown);
      unregisterReceiver(mHeadsetPlayPauseReceiver);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs on each start request, and again when the system recreates the service because of
   * START_STICKY. It goes foreground at once, reads the one-time autoplay flag, and then loads
   * whatever stream list is waiting in DataHolder.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "On start command");
    startForeground(notificationId, mPlayerHelper.createNotification(mStreamList, null));
    mAutoPlay = shouldAutoPlay();
    getStreamDataFromIntent();
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    Log.d(TAG, "Player service destroyed");
    destroyPlayerService();
    super.onDestroy();
  }

  /**
   * Releases the player only while it is CONNECTING or PLAYING. Stopped and paused states have
   * already released it, and with fadeOut the player is kept until the process ends.
   */
  private void destroyPlayerService() {
    mIsRunning = false;
    // Remove our grab of media button events
    mPlayerHelper.grabMediaButtons(false);
    mListeningTimeHandler.removeCallbacks(mListeningRunnable);
    mASHandler.removeCallbacks(mASRunnable);
    if (mPlayer != null && (mCurrentState == PlayerHelper.State.CONNECTING || mCurrentState == PlayerHelper.State.PLAYING)) {
      // Release player
      mPlayer.release();
      mPlayer = null;
    }
    // Cancel notification if there are no errors
    if (!mErrorOccurred) {
      // An error notification is left on screen so the user still sees the failure after the
      // service is gone.
      mNotificationManager.cancel(notificationId);
    }
    // Abandon audio focus
    mAudioManager.abandonAudioFocus(this);
    unregisterReceivers();
    // Stop ad service
    stopService(new Intent(this, AdService.class));
    // Release wake lock if we have it
    if (mWakeLock != null && mWakeLock.isHeld()) {
      mWakeLock.release();
      mWakeLock = null;
    }
    // Send broadcast
    Intent intent = new Intent("PlayerService.ON_DESTROYED");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    // quit() kills the process, so it comes after the cleanup above.
    quit();
  }

  /**************************/
  /* Lifecycle helper methods */
  /**************************/

  private void getStreamDataFromIntent() {
    // Reads the stream list from the shared DataHolder under the key
    // com.ixsavel.radio.player.StreamData; if nothing is stored, the current stream list stays as
    // it is.
    StreamList sList = (StreamList) DataHolder.getInstance().retrieve("com.ixsavel.radio.player.StreamData");
    if (sList != null) {
      loadStreamData(sList);
    }
  }

  /**
   * Always requests audio focus first. If focus is granted, the focused stream's id becomes the
   * model's current item (-1 when the focused stream is missing), an on-demand item's played time
   * is loaded into playerPosition, and playback starts if mAutoPlay allows it.
   */
  private void loadStreamData(StreamList sList) {
    int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    if (sList != null) {
      mStreamList = sList;
      if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        Stream ts = mStreamList.getStream(mStreamList.getFocusStream());
        long itemId = -1;
        if (ts != null) {
          itemId = ts.getId();
        }
        mStreamModel.setCurrentItemId(itemId);
        // The saved position is read only for an existing on-demand stream.
        if (ts != null && ts.getType() == Stream.Type.ON_DEMAND && mStreamModel.getCurrentPlayableItem() != null) {
          long playedTime = ((ProgramItem) mStreamModel.getCurrentPlayableItem()).getPlayedTime();
          // Negative played times are clamped to 0, so such an item starts from the beginning.
          if (playedTime <= 0) {
            playedTime = 0;
          }
          playerPosition = playedTime;
        }
        if (mAutoPlay) {
          play(ts);
        }
      }
    }
  }

  /**
   * Clears the start-wait flag, moves focus to index, and plays that stream once audio focus is
   * granted. If an on-demand item is playing or casting, its progress is saved first under the
   * model's previous item id.
   */
  public void playStreamItem(final int index) {
    mHasStationStartWaitPassed = false;
    final int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      if (mStreamList != null) {
        mStreamList.setFocusStream(index);
        if (mPlayer != null && (mCurrentState == PlayerHelper.State.PLAYING || mCurrentState == PlayerHelper.State.CASTING_PLAYING) && mCurrentStream
            .getType() == Stream.Type.ON_DEMAND) {
          // Save played time of the previous item
          updateEpisodeDatabase(mStreamModel.getPreviousItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
        }
        Stream ts = mStreamList.getStream(index);
        if (ts.getType() == Stream.Type.ON_DEMAND) {
          // on demand
          long playedTime = ((ProgramItem) mStreamModel.getCurrentPlayableItem()).getPlayedTime();
          if (playedTime <= 0) {
            playedTime = 0;
          }
          playerPosition = playedTime;
        }
        play(ts);
      } else {
        Log.d(TAG, "playStreamItem: mStreamList is null!");
      }
    }
  }

  /**
   * Recovery after the network returns. An episode is paused (saving its position) and then
   * resumed from that position. A live stream's player is released and the stream at the model's
   * current index is played again from scratch.
   */
  private void reconnect() {
    Stream ts = null;
    if (mPlayer != null && mCurrentStream != null) {
      if (isEpisode()) {
        pause();
      } else {
        try {
          mPlayer.release();
          mPlayer = null;
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    }
    if (mStreamList != null) {
      if (mCurrentStream == null || !isEpisode()) {
        Log.d(NETWORK_TAG, "play stream");
        int index = mStreamModel.getCurrentItemIndex();
        ts = mStreamList.getStream(index);
        play(ts);
      } else {
        Log.d(NETWORK_TAG, "resuming playback");
        resume();
      }
    }
  }

  /**
   * Sends the current playable item and whether it is PLAYING through StreamUpdateReceiver;
   * nothing is sent before a stream list exists.
   */
  private void broadcastStreamState() {
    if (mStreamList != null) {
      StreamUpdateReceiver
          .sendBroadCast(getApplicationContext(), mStreamModel.getCurrentPlayableItem(), (mCurrentState == PlayerHelper.State.PLAYING));
    }
  }

  /**
   * Only an on-demand stream with a live player is really paused. When PLAYING, its position is
   * saved, the player is released, and the state becomes STOPPED (or CASTING_STOP if a cast was
   * also playing); a CONNECTING episode is stopped instead. For any other stream, only the
   * remote-control state and the broadcast below change.
   */
  private void pause() {
    if (mCurrentStream != null && isEpisode()) {
      if (mPlayer != null) {
        if (mCurrentState == PlayerHelper.State.PLAYING) {
          // Get the player recent position
          playerPosition = mPlayer.getCurrentPosition();
          updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
          // Destroy the player
          mPlayer.release();
          mPlayer = null;
          releaseWakeLock();
          mCurrentState = PlayerHelper.State.STOPPED;
          mStreamModel.setCurrentState(mCurrentState);
          // The cast device is paused as well, and the state is overwritten to CASTING_STOP
          // without updating the StreamModel again, so the model keeps STOPPED.
          if (mChromecastManager.isPlaying()) {
            mChromecastManager.pauseCasting();
            mCurrentState = PlayerHelper.State.CASTING_STOP;
          }
          // Remove callback
          playheadHandler.removeCallbacks(mRunnable);
          playheadHandler.removeCallbacksAndMessages(null);
          // Send broadcast
          Intent pausedIntent = new Intent("PlayerService.ON_PAUSE");
          LocalBroadcastManager.getInstance(this).sendBroadcast(pausedIntent);
        } else if (mCurrentState == PlayerHelper.State.CONNECTING) {
          stop(false);
        }
        updateNotificationPlayer();
      }
    }
    mPlayerHelper.setControlState(RemoteControlClient.PLAYSTATE_PAUSED);

    broadcastStreamState();
  }

  /**
   * Re-requests audio focus and plays the stream at the model's current index. For episodes the
   * saved position carries over through playerPosition, and calling it while that same stream is
   * already playing leaves the player untouched.
   */
  private void resume() {
    if (mStreamList != null) {
      int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        int index = mStreamModel.getCurrentItemIndex();
        Stream ts = mStreamList.getStream(index);
        if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE && mPlayer != null) {
          updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
        }
        play(ts);
      }
    }

    broadcastStreamState();
  }

  /**
   * Saves episode progress, releases the player, stops any cast application, drops audio focus and
   * the foreground notification, and then kills the process. Nothing after the kill call runs, so
   * every cleanup step must come before it.
   */
  private void quit() {
    mCurrentStream = null;
    if (mPlayer != null) {
      if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE) {
        updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
      }
      mPlayer.release();
      mPlayer = null;
    }
    if (mChromecastManager.hasApplicationStarted()) {
      mChromecastManager.stopApplication();
    }
    mAudioManager.abandonAudioFocus(this);
    stopForeground(true);
    stopSelf();
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * Plays a stream with a URL and type; anything else sends PlayerService.ON_ERROR with an
   * IllegalArgumentException extra. Each accepted call restarts the one-shot analytics timer.
   */
  private void play(Stream ts) {
    Log.d(TAG, "play(), current state is " + mCurrentState);
    if (ts != null && ts.getUrl() != null && ts.getType() != null) {
      sendAnalytics();
      boolean isNewStream = !ts.equals(mCurrentStream);
      // The first branch keeps the current player. For example, the same stream while PLAYING does
      // nothing beyond the control state; any stream while CONNECTING only replaces mCurrentStream
      // and refreshes the notification, with nothing prepared for the new stream; casting states
      // reload on the cast device. A new stream, or any stream when IDLE, PAUSED or STOPPED, takes
      // the else branch and gets a new player.
      if ((!isNewStream && (!(mCurrentState == PlayerHelper.State.IDLE)) && (mCurrentState != PlayerHelper.State.PAUSED) && (mCurrentState
          != PlayerHelper.State.STOPPED)) || mCurrentState == PlayerHelper.State.CONNECTING || mCurrentState == PlayerHelper.State.CASTING_PLAYING
          || mCurrentState == PlayerHelper.State.CASTING_STOP) {
        if (mCurrentState == PlayerHelper.State.CONNECTING) {
          mCurrentStream = ts;
          updateNotificationPlayer();
        } else if (mCurrentState == PlayerHelper.State.CASTING_PLAYING || mCurrentState == PlayerHelper.State.CASTING_STOP) {
          mCurrentStream = ts;
          if (mChromecastManager.hasApplicationStarted()) {
            if (isEpisode()) {
              // While casting, an episode resumes on the cast device at its saved played time
              // (negative values read as 0), and a live stream is simply loaded there.
              long playedTime = ((ProgramItem) mStreamModel.getCurrentPlayableItem()).getPlayedTime();
              if (playedTime <= 0) {
                playedTime = 0;
              }
              playerPosition = playedTime;
              mChromecastManager.loadCastingToAPosition(playerPosition);
            } else {
              mChromecastManager.loadCasting();
            }
            mCurrentState = PlayerHelper.State.CASTING_PLAYING;
          }
          updateNotificationPlayer();
        }
      } else {
        // Fresh start: the old player is detached and released first, so its callbacks cannot
        // change state for the new stream.
        mCurrentStream = ts;
        if (mPlayer != null) {
          try {
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }
        // The URL is decorated and extended with user parameters on every fresh prepare and stored
        // back into the stream; parameters already in the URL are not appended again.
        mCurrentStream.setUrl(getCompleteUrl(AdswizzSDK.decorateURL(mCurrentStream.getUrl())));
        preparePlayer(mCurrentStream, true);
        populateTimeline();
        updateNotificationPlayer();
        // Obtain a partial wake lock to keep the CPU running during playback
        if (mWakeLock == null) {
          PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
          mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PlayerService.class.getName());
        }
        // The lock is acquired without a timeout and reused across streams; releaseWakeLock gives
        // it up on pause, stop, end, error, audio-focus loss and cast join.
        if (!mWakeLock.isHeld()) {
          mWakeLock.acquire();
        }
        if (isNewStream || mHasStationStartWaitPassed) {
          mHasStationStartWaitPassed = false;
        }
      }
      // Marks the remote control as playing even when the stream is only connecting or the call
      // changed nothing.
      mPlayerHelper.setControlState(RemoteControlClient.PLAYSTATE_PLAYING);
    } else {
      Intent intent = new Intent("PlayerService.ON_ERROR");
      Bundle bundle = new Bundle();
      bundle.putSerializable("exception", new IllegalArgumentException("URL is missing"));
      intent.putExtras(bundle);
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
  }

  /**
   * fadeOut true (used by the sleep timer) lets the player fade over 5000 ms and keeps it; false
   * releases it at once. Any cast is stopped and its position kept for a later restart, and
   * episode progress is saved before the player goes away.
   */
  private void stop(boolean fadeOut) {
    mListeningTimeHandler.post(new Runnable() {
      @Override
      public void run() {
        mHasStationStartWaitPassed = true;
      }
    });
    if (mChromecastManager.isPlaying()) {
      playerPosition = mChromecastManager.getCurrentStreamPosition();
      mChromecastManager.stopCasting();
      mCurrentState = PlayerHelper.State.CASTING_STOP;
    } else {
      mCurrentState = PlayerHelper.State.STOPPED;
    }
    mStreamModel.setCurrentState(mCurrentState);
    updateNotificationPlayer();
    if (mPlayer != null) {
      if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE) {
        playerPosition = mPlayer.getCurrentPosition();
        updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
      }
      if (fadeOut) {
        mPlayer.fadeOut(5000, mPlayerHelper.getDeviceVolume());
      } else {
        try {
          mPlayer.release();
          mPlayer = null;
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
      // PlayerService.ON_STOP is sent only when a local player existed; a stop while casting or
      // already stopped sends none.
      Intent intent = new Intent("PlayerService.ON_STOP");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    releaseWakeLock();
    mPlayerHelper.setControlState(RemoteControlClient.PLAYSTATE_STOPPED);
    broadcastStreamState();
  }

  /**
   * Keeps the WakeLock object for reuse by play(); only destroyPlayerService nulls it.
   */
  private void releaseWakeLock() {
    if (mWakeLock != null && mWakeLock.isHeld()) {
      mWakeLock.release();
    }
  }

  /**
   * Stores the position, or -1 as the finished marker, for the item id, then sends
   * on_episode_updated. For example, duration 200000 and position 190000 give 190000 >= 190000, so
   * -1 is stored. A duration of 0 or less always stores the position as it is.
   */
  private void updateEpisodeDatabase(long id, long position, long duration) {
    long valueToInsert;
    // An episode played to at least 95% is stored as finished (-1)
    if (duration > 0 && position >= duration * 95 / 100) {
      valueToInsert = -1;
    } else {
      valueToInsert = position;
    }
    mEpisodeDbHelper.insertOrUpdate(String.valueOf(id), String.valueOf(valueToInsert));
    Intent intent = new Intent("on_episode_updated");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /**
   * Announces the newly played item's id and name so social-feed listeners switch to it; nothing
   * is sent when the model has no current item.
   */
  private void populateTimeline() {
    if (mStreamModel.getCurrentPlayableItem() != null) {
      Intent intent = new Intent("UPDATE_SOCIAL_FEED");
      intent.putExtra("NEW_STATION_ID", mStreamModel.getCurrentItemId());
      intent.putExtra("NEW_STATION_NAME", mStreamModel.getCurrentPlayableItem().getName());
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
  }

  private void seekAction(int position) {
    // Progress is stored when a local player exists, even while casting, and for a paused episode,
    // which resume() prepares at playerPosition.
    if (mPlayer != null) {
      playerPosition = position;
      long duration;
      if (chromecastIsConnected) {
        duration = mChromecastManager.getStreamDuration();
      } else {
        duration = mPlayer.getDuration();
      }
      updateEpisodeDatabase(mStreamModel.getCurrentItemId(), playerPosition, duration);
    } else if (!chromecastIsConnected && mCurrentStream != null && isEpisode()) {
      playerPosition = position;
      // No player exists for a paused episode, so duration 0 is passed; the position is always
      // saved as is and never counted as finished.
      updateEpisodeDatabase(mStreamModel.getCurrentItemId(), playerPosition, 0);
    }
    if (chromecastIsConnected) {
      mChromecastManager.seekTo(position);
    } else if (mPlayer != null) {
      mPlayer.seekTo(position);
    }
  }

  /**
   * Reports the same duration and position both by local broadcast and directly to every
   * registered callback.
   */
  private void onPlayheadChanged(long duration, long position) {
    Intent intent = new Intent("PlayerService.ON_PLAYAHEAD_CHANGED");
    intent.putExtra("PlayerService.DURATION", duration);
    intent.putExtra("PlayerService.CURRENT_POSITION", position);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    for (PlayerServiceCallback callback : mPlayerServiceCallbacks) {
      callback.onPlayheadChanged(duration, position);
    }
  }

  /**
   * Each call pushes the analytics event back to AS_TIME after the latest play(), so switching
   * streams quickly sends at most one event.
   */
  private void sendAnalytics() {
    if (mASHandler != null) {
      mASHandler.removeCallbacks(mASRunnable);
    }
    mASHandler.postDelayed(mASRunnable, AS_TIME);
  }

  /**
   * Advances focus with wrap-around: with 3 streams, focus 2 goes to 0, and focus 1 goes to 2. The
   * current episode's progress is saved first, and the new focus is copied into the model's item
   * id before loadStreamData plays it.
   */
  void next() {
    if (mStreamList == null) {
      return;
    }
    if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE && mPlayer != null) {
      updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
    }
    int focusStream;
    if (mStreamList.getFocusStream() == mStreamList.getStreams().size() - 1) {
      focusStream = 0;
    } else {
      focusStream = mStreamList.getFocusStream() + 1;
    }
    mStreamList.setFocusStream(focusStream);
    // Assumes the model's playable items line up with the stream list, so the same index picks the
    // matching item.
    mStreamModel.setCurrentItemId(mStreamModel.getPlayableItems().get(focusStream).getId());
    // CHANNEL_CHANGED is sent only for live mode while the activity is closed.
    if (!isActivityOpen() && isLive()) {
      Intent intent = new Intent("CHANNEL_CHANGED");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    loadStreamData(mStreamList);
  }

  /**
   * Moves focus back with wrap-around: with 3 streams, focus 0 becomes 3 - 1 = 2, and focus 1
   * becomes 0. Progress saving, model update and playback follow the same path as next().
   */
  void previous() {
    if (mStreamList == null) {
      return;
    }
    if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE && mPlayer != null) {
      updateEpisodeDatabase(mStreamModel.getCurrentItemId(), mPlayer.getCurrentPosition(), mPlayer.getDuration());
    }
    int prevStream;
    if (mStreamList.getFocusStream() == 0) {
      prevStream = mStreamList.getStreams().size();
    } else {
      prevStream = mStreamList.getFocusStream();
    }
    prevStream = prevStream - 1;
    mStreamList.setFocusStream(prevStream);
    mStreamModel.setCurrentItemId(mStreamModel.getPlayableItems().get(prevStream).getId());
    if (!isActivityOpen() && isLive()) {
      Intent intent = new Intent("CHANNEL_CHANGED");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    loadStreamData(mStreamList);
  }

  /**
   * Removing the app's task does not stop the service; playback continues in the foreground.
   */
  @Override
  public void onTaskRemoved(Intent rootIntent) {
    Log.d(TAG, "On task removed");
    super.onTaskRemoved(rootIntent);
  }

  /******************************/
  /* OnAudioFocusChangeListener */
  /******************************/
  @Override
  public void onAudioFocusChange(int focusChange) {
    // Any loss of focus releases the local player and marks STOPPED, saving an episode's position
    // into its ProgramItem. A later gain reloads the stream list only if that loss had stopped
    // active playback. Any other change, including a loss that allows ducking, leaves playback
    // unchanged.
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_LOSS:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        if (mPlayer != null) {
          if (mCurrentStream != null && isEpisode()) {
            playerPosition = mPlayer.getCurrentPosition();
            ProgramItem programItem = (ProgramItem) mStreamModel.getCurrentPlayableItem();
            programItem.setPlayedTime(playerPosition);
          }
          // Only PLAYING counts, so a focus gain after focus was lost while paused or connecting
          // does not start playback.
          mStoppedDueToLossOfAudioFocus = mCurrentState == PlayerHelper.State.PLAYING;
          mPlayer.release();
          mPlayer = null;
          releaseWakeLock();
          mCurrentState = PlayerHelper.State.STOPPED;
        }
        break;
      case AudioManager.AUDIOFOCUS_GAIN:
        if (mStoppedDueToLossOfAudioFocus && (mCurrentState == PlayerHelper.State.STOPPED
            || mCurrentState == PlayerHelper.State.CASTING_PLAYING)) {
          loadStreamData(mStreamList);
        }
        mStoppedDueToLossOfAudioFocus = false;
        break;
      default:
        break;
    }
  }

  /**
   * A network loss or a change of network type during playback starts a retry window of
   * RECONNECT_TIMEOUT; later events inside the window try to reconnect, and a window that ends
   * with no network stops playback.
   */
  @Override
  public void onNetworkStateChanged(Intent intent) {
    NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
    boolean isConnectionChanged = false;
    if (activeNetwork != null) {
      // With no active network, the stored type is kept, so a loss is detected through mHasNetwork
      // rather than through a type change.
      if (mCurrentNetworkType != activeNetwork.getType()) {
        isConnectionChanged = true;
        mCurrentNetworkType = activeNetwork.getType();
      }
      Log.d(NETWORK_TAG, "onNetworkStateChanged, getActiveNetworkInfo: " + activeNetwork.getTypeName() + " is connected: "
          + activeNetwork.isConnectedOrConnecting() + " isConnectionChanged: " + isConnectionChanged);
    }
    mHasNetwork = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    Log.d(NETWORK_TAG, "onNetworkStateChanged: received intent, mIsRetrying:" + mIsRetrying + " mHasNetwork : " + mHasNetwork);
    if ((!mHasNetwork || isConnectionChanged) && !mIsRetrying && mCurrentState == PlayerHelper.State.PLAYING) {
      // Playback is running and the network was lost or has changed
      Log.d(NETWORK_TAG, "onNetworkStateChanged: Connection is lost or has changed, retrying...");
      mIsRetrying = true;
      if (mTimeoutHandler != null) {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Checks the flags when the runnable fires, so a reconnect or cleared retry in the
            // meantime cancels the stop.
            if (!mHasNetwork && mIsRetrying) {
              Log.d(NETWORK_TAG, "onNetworkStateChanged, connection timeout");
              mIsRetrying = false;
              // Stop playback and send broadcast
              Intent onStopIntent = new Intent("PlayerService.ON_OFFLINE");
              LocalBroadcastManager.getInstance(PlayerService.this).sendBroadcast(onStopIntent);
              stop(false);
            }
          }
        }, RECONNECT_TIMEOUT);
      }
    } else if (mIsRetrying) {
      Log.d(NETWORK_TAG, "onNetworkStateChanged, trying to reconnect");
      NetworkInfo activeNetwork1 = mConnectivityManager.getActiveNetworkInfo();
      // Uses isConnected, which is stricter than the isConnectedOrConnecting check above, so a
      // reconnect waits until the network is fully up.
      mHasNetwork = (activeNetwork1 != null && activeNetwork1.isConnected());
      Log.d(NETWORK_TAG,
          "Has network: " + mHasNetwork + " and player is not already connecting " + (mCurrentState != PlayerHelper.State.CONNECTING));
      // A player that is already CONNECTING or PLAYING is left alone, and the retry stays open in
      // that case.
      if (mHasNetwork && mCurrentState != PlayerHelper.State.CONNECTING && mCurrentState != PlayerHelper.State.PLAYING) {
        Log.d(NETWORK_TAG, "onNetworkStateChanged, connection reestablished");
        reconnect();
        mIsRetrying = false;
      }
    }
  }

  /**
   * On headset unplug, a playing live stream is stopped and any other playing stream is paused;
   * plugging in does nothing.
   */
  @Override
  public void onHeadsetStateChanged(HeadsetStateReceiver.OnHeadsetStateChangedListener.HeadsetState headsetState) {
    switch (headsetState) {
      case UNPLUGGED:
        if (mCurrentState == PlayerHelper.State.PLAYING && mCurrentStream != null && mCurrentStream
            .getType() == Stream.Type.LIVE) {
          stop(false);
        } else if (mCurrentState == PlayerHelper.State.PLAYING) {
          pause();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Fetches live stations and stores them, in the model's existing order, as the model's playable
   * items; failures are ignored. The notification is refreshed only when the number of stations
   * equals the current stream list size.
   */
  private void updateStationList() {
    Log.d(TAG, "Updating station list");
    StreamControlStationsServiceImpl stationService = MtgRadioApplication.getApplication().getStationService();
    try {
      stationService.getStations(new Response.Listener<List<RadioStation>>() {
        @Override
        public void onResponse(List<RadioStation> radioStations) {
          if (radioStations.size() > 0) {
            mStreamModel.setPlayableItems(reorderStationsList(radioStations), mStreamModel.getCurrStreamType());
            broadcastStreamState();
            // Update notification if the list size is unchanged
            if (radioStations.size() == mStreamList.getStreams().size()) {
              updateNotificationPlayer();
            }
          }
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

  /**
   * Keeps only stations whose ids are in the model's current list, placing each at its old index
   * when enough entries exist and appending otherwise. For example, ids [5,7,9] with stations
   * arriving as 9,5,7: 9 is appended to give [9], 5 is inserted at 0 to give [5,9], and 7 is
   * inserted at 1 to give [5,7,9].
   */
  private List<RadioStation> reorderStationsList(List<RadioStation> radioStations) {
    ArrayList<Long> playableItemIds = mStreamModel.getPlayableItemIds();
    List<RadioStation> orderedList = new ArrayList<>();
    for (RadioStation radioStation : radioStations) {
      if (playableItemIds.contains(radioStation.getId())) {
        int index = playableItemIds.indexOf(radioStation.getId());
        if (orderedList.size() < index) {
          orderedList.add(radioStation);
        } else {
          orderedList.add(index, radioStation);
        }
      }
    }
    return orderedList;
  }

  /**
   * Fetches the NotificationManager and registers PlayerHelper's channel; startForeground
   * notifications posted on API 26 and above need this channel to exist.
   */
  private void createChannel() {
    mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mNotificationManager.createNotificationChannel(mPlayerHelper.createChannel(getApplicationContext()));
    }
  }

  /**
   * Rebuilds the stream list whenever the stream data changes, using the model's current mode and
   * index; it does not start playback.
   */
  @Override
  public void onStreamData() {
    mStreamList = mPlayerHelper.buildStreamList(mStreamModel.getCurrStreamType(), mStreamModel.getCurrentItemIndex());
  }

  /**
   * With an image name for the current item, the notification is rebuilt asynchronously and
   * arrives through onPlayerImageLoaded; without one, a text-only notification is shown at once.
   */
  private void updateNotificationPlayer() {
    String imageName = mPlayerHelper.getImageNameFromCurrent();
    if (!TextUtils.isEmpty(imageName)) {
      mPlayerHelper.loadNotificationImageAndRebuild(mStreamList);
    } else {
      showNotification(mPlayerHelper.createNotification(mStreamList, null));
    }
  }

  /**
   * Gives clients that bind within the same process direct access to this service instance.
   */
  public class PlayerBinder extends Binder {
    public PlayerService getService() {
      // Return this instance so clients can call public methods
      return PlayerService.this;
    }
  }

  /**
   * Acts only once the cast application has started. Local playback is stopped first so two
   * devices never play at once; then the current stream continues on the cast device, an episode
   * at its saved position.
   */
  private BroadcastReceiver onChromecastConnected = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "onChromecastConnected");
      if (mChromecastManager.hasApplicationStarted()) {
        stop(false);
        chromecastIsConnected = true;
        mCurrentState = PlayerHelper.State.CASTING_PLAYING;
        mStreamModel.setCurrentState(mCurrentState);
        if (mCurrentStream != null) {
          // Continue the current stream on the cast device
          if (isEpisode()) {
            mChromecastManager.loadCastingToAPosition(playerPosition);
          } else {
            mChromecastManager.loadCasting();
          }
          if (isLive()) {
            startUpdateTimelineTimer();
          }
        }
      }
    }
  };

  /**
   * Joining an existing cast session drops local playback and its wake lock without a stop
   * broadcast, and starts the timeline refresh for live streams.
   */
  private BroadcastReceiver onChromecastJoined = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "onChromecastJoined");
      if (mPlayer != null) {
        mPlayer.release();
        mPlayer = null;
        releaseWakeLock();
      }
      chromecastIsConnected = true;
      mCurrentState = PlayerHelper.State.CASTING_PLAYING;
      mStreamModel.setCurrentState(mCurrentState);
      if (isLive()) {
        startUpdateTimelineTimer();
      }
    }
  };

  /**
   * Returns to IDLE. For episodes, the cast position and duration extras (0 when absent) are saved
   * as progress and become the local start position.
   */
  private BroadcastReceiver onChromecastDisconnected = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "onChromecastDisconnected");
      chromecastIsConnected = false;
      mCurrentState = PlayerHelper.State.IDLE;
      mStreamModel.setCurrentState(mCurrentState);
      if (mStreamModel.getCurrStreamType() == PlayerMode.EPISODE) {
        // Cast position and duration arrive as extras; missing values default to 0.
        long duration = intent.getLongExtra("stream_duration", 0);
        long position = intent.getLongExtra("stream_position", 0);
        playerPosition = position;
        updateEpisodeDatabase(mStreamModel.getCurrentItemId(), position, duration);
      }
      // If the cast device was still playing, playback continues locally; play() sees IDLE and
      // prepares a new player at the saved position.
      if (mChromecastManager.isPlaying()) {
        play(mCurrentStream);
      }
      mChromecastManager.setPlayState(false);
      stopUpdateTimelineTimer();
    }
  };

  /**
   * A non-empty title in live mode triggers a social timeline lookup and a station list refresh; a
   * missing or empty title, or episode mode, clears the timeline.
   */
  private BroadcastReceiver onMetadataUpdated = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String title = intent.getStringExtra("StreamTitle");
      if (isTitleValid(title) && isLive()) {
        try {
          // The title's characters are turned into ISO-8859-1 bytes, read back with the platform
          // default charset, then re-encoded and Base64-encoded with the DEFAULT flags for the
          // request.
          String data = Base64.encodeToString(new String(title.getBytes("ISO-8859-1")).getBytes(), Base64.DEFAULT);
          fetchTimelineData(data);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        updateStationList();
      } else {
        notifyTimeline(null);
      }
    }
  };

  private void stopUpdateTimelineTimer() {
    if (refreshTimelineTimer != null) {
      refreshTimelineTimer.cancel();
      refreshTimelineTimer = null;
    }
  }

  /**
   * Registered on the application context both in registerReceivers and in onStartSleepMode.
   */
  private final BroadcastReceiver onBroadcastSleepCountdown =
      new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
          handleCountdown(intent);
        }
      };

  /**
   * A remaining time of 0 or less, or a missing time extra, ends the sleep timer and stops
   * playback with a fade-out.
   */
  private void handleCountdown(Intent intent) {
    int countDownRemaining=intent.getIntExtra("time",0);
    if (countDownRemaining<=0){
      stopCountdownService(true);
    }
  }

  /**
   * The session takes media-button and transport-control handling and reports a fixed playing
   * state at position 0 with speed 0; this class does not update that state afterwards.
   */
  private void setUpMediaSession() {
    mediaSession = new MediaSessionCompat(this, PlayerService.class.getName());
    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

    mediaSession.setPlaybackState(
        new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PLAYING, 0, 0)
            .build());

    mediaSession.setActive(true);
  }

  /**
   * The not-registered exception is swallowed, so this can run after the receiver was already
   * removed; the sleep service is stopped only if this service started it.
   */
  private void stopCountdownService(boolean stopStream) {
    try {
      getApplicationContext().unregisterReceiver(onBroadcastSleepCountdown);
    } catch (IllegalArgumentException e) {
    }

    if (sleepModeServiceIntent != null) {
      stopService(sleepModeServiceIntent);
    }

    if (stopStream) {
      stop(true);
    }
  }

  /**
   * Appends the user's age, gender (lower-cased) and location coordinates as query parameters,
   * each only when set and not already in the URL. For example, a URL already containing
   * aw_0_1st.age gets no second age parameter; an age of 0 or an empty gender or location adds
   * nothing.
   */
  private String getCompleteUrl(String url) {
    User user = mPreferencesHelper.getUser();
    if (user.getAge() != 0 && !url.contains("aw_0_1st.age")) {
      url += "&aw_0_1st.age=" + user.getAge();
    }
    if (!user.getGender().isEmpty() && !url.contains("aw_0_1st.gender")) {
      url += "&aw_0_1st.gender=" + user.getGender().toLowerCase();
    }
    if (!user.getLocation().isEmpty() && !url.contains("aw_0_1st.gpslat")) {
      url += "&aw_0_1st.gpslat=" + user.getLat() + "&aw_0_1st.gpslong=" + user.getLon();
    }
    return url;
  }

  /**
   * Reads the "active" flag from the default shared preferences, false when absent.
   */
  private boolean isActivityOpen() {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    return settings.getBoolean("active", false);
  }

  /**
   * One-time flag: returns the stored "play" value, or true when none is stored, and resets it to
   * true, so a false set by the caller affects only the next start command.
   */
  public boolean shouldAutoPlay() {
    Object obj = DataHolder.getInstance().retrieve("play");
    DataHolder.getInstance().save("play", true);
    return obj != null ? (boolean) obj : true;
  }
}
