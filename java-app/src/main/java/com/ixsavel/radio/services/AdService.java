/*
 * Runs a foreground service that loads the ad listing, schedules takeover ads for the playing
 * channel on a Handler, and decides on each channel change whether a preroll ad is due. Ad actions
 * come in through AdServiceReceiver and reach onAdServiceAction, which dispatches to start/resume,
 * channel-change or preroll-closed handling. Bound clients reach onChannelChange and
 * getPrerollUrlForStation directly through AdServiceBinder. The listing loads lazily, requested
 * whenever mAdsList is still null, and the preroll ad is cached in a private file so preroll
 * decisions can work before the network answers. At most one takeover runnable is pending, since
 * each new schedule removes the previous one.
 */
package com.ixsavel.radio.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.dto.Ad;
import com.ixsavel.radio.dto.AdType;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.receivers.AdServiceReceiver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AdService extends Service implements AdServiceReceiver.OnAdServiceActionListener {

    private static final String CHANNEL_ID = "radio_channel_id_0";
    /**
     * Created when the service is constructed on the main thread, so takeover runnables and their
     * broadcasts run on the main looper.
     */
    final Handler mHandler = new Handler();
    private static final String TAG = AdService.class.getName();
    /**
     * App-private file holding the last PREROLL ad as Gson JSON; read during init and overwritten
     * on each successful listing.
     */
    private static final String PREROLL_RESPONSE_FILE = "preroll_response.json";

    private Context mContext;
    /**
     * Stays null until the first listing response arrives; several methods treat null as "not
     * loaded yet" and request it again.
     */
    private ArrayList<Ad> mAdsList;
    private final IBinder mAdserviceBinder = new AdServiceBinder();
    private final Gson mGson = new Gson();

    private static final int notificationId = 2;
    private Ad mPrerollAd;
    /**
     * Earliest time a later preroll may be shown, set when a preroll closes; null until then.
     */
    private Date mPrerollMinTimestamp = null;
    /**
     * Turns true once enough channel changes have reached the preroll initial offset; after that
     * the timestamp, not the count, gates prerolls.
     */
    private boolean hasFirstPrerollBeenShown = false;
    private AdServiceReceiver mAdServiceReceiver;
    /**
     * Copied from every onAdServiceAction call; when true the next takeover fires after one
     * second.
     */
    private boolean startsFromBackground = false;
    private TakeoverAdRunnable mTakeoverRunnable;
    private int mChannelChangeCount = 0;
    /**
     * Latched true until onPrerollClosed, so onChannelChange keeps returning true without
     * re-evaluating.
     */
    private boolean mShouldShowPreroll = false;
    /**
     * Selects the ad interval instead of its initial offset as the takeover delay.
     */
    private boolean mResumeAd;
    private StreamModel mStreamModel = MtgRadioApplication.getApplication().getStreamModel();
    private ConnectivityManager mConnectivityManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder every time; clients cast it to AdServiceBinder to reach this
        // instance.
        return mAdserviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the application context, not the service, for system services and for intents in
        // notifications and broadcasts.
        mContext = getApplication();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        mAdServiceReceiver = new AdServiceReceiver(this);
        // Registers for ad action callbacks, which arrive in onAdServiceAction; onDestroy
        // unregisters.
        mAdServiceReceiver.doRegister(this);

        startForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Requests the listing while none has arrived, so a start before the first response sends
        // another request.
        if (mAdsList == null)
            initAdService();
        startForeground();
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are pending.
        return START_NOT_STICKY;
    }

    private void startForeground() {
        // From Android O a notification needs a channel; older versions ignore the channel id, so
        // the empty string is passed there.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel("mtg_service", "MTG Background Service") : "";

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // Uses a fixed notification id, so calling this again from onStartCommand updates the same
        // foreground notification.
        startForeground(101, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName){
        // IMPORTANCE_NONE keeps this channel's notifications from being shown; creating an
        // existing channel again is allowed.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    @Override
    public void onDestroy() {
        // Cancels tagged network requests first, so a late listing response cannot schedule a
        // takeover after cleanup.
        cancelRequests();
        removeCallback();

        mAdServiceReceiver.doUnregister(this);

        super.onDestroy();
    }

    /**
     * Builds a notification on CHANNEL_ID that opens MtgMainActivity when tapped, hidden from the
     * lock screen and with no vibration or default sound.
     */
    public Notification createNotification() {
        Intent openMainActivityIntent = new Intent(mContext, MtgMainActivity.class);
        openMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                openMainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        notifyBuilder
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(false)
                .setVibrate(null)
                .setDefaults(0)
                .setChannelId(CHANNEL_ID);

        return notifyBuilder.build();
    }

    /**
     * Cancels the pending takeover and drops the reference; does nothing when none is scheduled.
     */
    private void removeCallback() {
        if (mTakeoverRunnable != null) {
            mHandler.removeCallbacks(mTakeoverRunnable);
            mTakeoverRunnable = null;
        }
    }

    /**
     * Broadcasts the takeover locally only when a network is connected or connecting; nothing is
     * retried or rescheduled here, so each runnable yields at most one broadcast.
     */
    public void onTakeoverAdCallback(TakeoverAdRunnable runnable){
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected) {
            Intent intent = new Intent("DISPLAY_AD");
            // Extras carry the ad's channel, one randomly chosen site sid and the ad interval in
            // seconds.
            intent.putExtra("NEW_STATION_ID", runnable.getChannelId());
            intent.putExtra("AD_SID", runnable.getSid());
            intent.putExtra("AD_INTERVAL", runnable.getInterval());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Loads the cached preroll first so onChannelChange can decide before the asynchronous listing
     * request, tagged with TAG, returns.
     */
    private void initAdService() {
        final StreamControlStationsServiceImpl stationService = MtgRadioApplication.getApplication().getStationService();

        if(mPrerollAd == null){
            getPrerollFromFile();
        }

        try {
            stationService.getAdListing(new Response.Listener<List<Ad>>() {
                @Override
                public void onResponse(List<Ad> response) {
                    // Assigning the list makes mAdsList non-null, which stops later callers from
                    // requesting the listing again.
                    mAdsList = (ArrayList<Ad>) response;
                    for (Ad a : response) {
                        // With several PREROLL ads, each overwrites the field and the file, so the
                        // last one wins.
                        if (a.getAdType() == AdType.PREROLL) {
                            mPrerollAd = a;
                            String fileContents = mGson.toJson(mPrerollAd);
                            try {
                                // MODE_PRIVATE replaces any earlier contents of the cache file.
                                FileOutputStream outputStream =  openFileOutput(PREROLL_RESPONSE_FILE, MODE_PRIVATE);
                                outputStream.write(fileContents.getBytes());
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Start/resume events that came before the response only triggered this load,
                    // so the takeover for the current item is scheduled here.
                    if(mStreamModel.hasPlayableItems()){
                        changeChannelCallback((int)mStreamModel.getCurrentItemId());
                    }
                }
            }, "4.6.6".replace(".release", ""), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //Ads call error
                }
            }, TAG);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole cache file, joining lines without separators; default Gson output is one
     * line, so nothing is lost. A missing file raises FileNotFoundException, which is caught and
     * leaves mPrerollAd null.
     */
    private void getPrerollFromFile() {
        try {
            String fileContents = "";
            FileInputStream stream = openFileInput(PREROLL_RESPONSE_FILE);
            if(stream != null){
                InputStreamReader inputStreamReader =new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";

                while ( (line = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(line);
                }

                stream.close();
                fileContents = stringBuilder.toString();
            }
            if(!TextUtils.isEmpty(fileContents)){
                mPrerollAd = mGson.fromJson(fileContents, Ad.class);
                if(mPrerollAd != null){
                    Log.d(TAG, "preroll add was fetched from cache: "+mPrerollAd);
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first TAKEOVER ad for the channel, skipping other ad types with the same
     * channel, or null; mAdsList must be non-null.
     */
    private Ad findAdByChannelId(int channelId) {
        for (Ad ad : mAdsList) {
            if (ad.getChannelId() == channelId) {
                if (ad.getAdType() == AdType.TAKEOVER) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Delay rules: from background, 1 s; on resume, the interval; otherwise the initial offset.
     * Background wins over resume. For example, initial offset 30 posts after 30000 ms, and
     * interval 600 on resume posts after 600000 ms.
     */
    private void changeChannelCallback(int channelId) {
        if (mAdsList != null && mAdsList.size() > 0) {
            Ad ad = findAdByChannelId(channelId);
            if (ad != null) {
                // An empty site list is skipped because the runnable's constructor picks a random
                // site index, which needs at least one site.
                if (ad.getAdSitesList().size() > 0) {
                    removeCallback();
                    mTakeoverRunnable = new TakeoverAdRunnable(ad);
                    long delayTime = 0;
                    if(startsFromBackground){
                        delayTime = 1;
                    }
                    else if(mResumeAd){
                        delayTime = mTakeoverRunnable.getInterval();
                    }
                    else {
                        delayTime = mTakeoverRunnable.getInitOffset();
                    }
                    // Ad delays are in seconds; postDelayed takes milliseconds.
                    mHandler.postDelayed(mTakeoverRunnable, delayTime * 1000);
                }
            }
        }
    }

    /**
     * Cancels only requests tagged with this service's TAG, leaving other station requests alone.
     */
    protected void cancelRequests() {
        try {
            StreamControlStationsServiceImpl stationService = MtgRadioApplication.getApplication().getStationService();
            stationService.cancelRequestsTaggedWith(TAG);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdServiceAction(long stationId, AdServiceReceiver.AdServiceAction action, boolean startsInBackground) {
        Log.d(TAG, "onAdServiceAction, stationId: " + stationId + ", action:" + action + ", from background:" + startsInBackground);
        // Stored before dispatch so changeChannelCallback sees the flag for this action.
        startsFromBackground = startsInBackground;
        switch(action){
            case START_TAKEOVER:
            case RESUME_TAKEOVER:
                onChannelStartedOrResumed(action, stationId);
                break;
            case CHANNEL_CHANGED:
                // Passes 0 as the station id; onChannelChange uses the id only in its log line.
                onChannelChange(0);
                break;
            case PREROLL_CLOSED:
                onPrerollClosed();
                break;
        }
    }

    public void onChannelStartedOrResumed(AdServiceReceiver.AdServiceAction adServiceAction, long stationId) {
        // Any action other than RESUME_TAKEOVER clears the resume flag, so the initial offset is
        // used.
        mResumeAd = adServiceAction == AdServiceReceiver.AdServiceAction.RESUME_TAKEOVER;
        if (mAdsList != null)
            changeChannelCallback((int) stationId);
        else
            initAdService();
    }

    /**
     * Before the first preroll, each call counts a change. With initial offset 3, calls one and
     * two return false and call three returns true. After that, it returns true once the
     * post-close timestamp has passed, or at once if no preroll has closed yet. The result stays
     * true until the preroll closes. Without a preroll ad it returns the current flag. The listing
     * load it may start is asynchronous, so this call uses only the cached preroll.
     */
    public boolean onChannelChange(long stationID) {
        Log.d(TAG, "onChannelChange," +
                        "stationID: " + stationID +
                        ", hasFirstPrerollBeenShown: " + hasFirstPrerollBeenShown +
                        ", mChannelChangeCount: " + mChannelChangeCount +
                        ", mPrerollMinTimestamp: " + mPrerollMinTimestamp
        );

        if (mAdsList == null) {
            initAdService();
        }

        if(!mShouldShowPreroll){
            if(mPrerollAd != null){
                Log.d(TAG, "Preroll initial offset "+ mPrerollAd.getInitialOffset());
                if(hasFirstPrerollBeenShown){
                    Date now = new Date();
                    if(mPrerollMinTimestamp == null){
                        mShouldShowPreroll = true;
                    } else {
                        mShouldShowPreroll = now.after(mPrerollMinTimestamp);
                    }
                } else {
                    mChannelChangeCount++;
                    // An initial offset of 0 or 1 makes the first channel change already show the
                    // preroll.
                    if(mChannelChangeCount >= mPrerollAd.getInitialOffset()){
                        mShouldShowPreroll = true;
                        hasFirstPrerollBeenShown = true;
                    }
                }
            }
        }

        Log.d(TAG, "shouldShowPreroll: "+mShouldShowPreroll);
        return mShouldShowPreroll;
    }

    /**
     * Returns the sid of the last site that matches the station, or an empty string when there is
     * no preroll ad or no match.
     */
    public String getPrerollUrlForStation(long stationID){
        String sid = "";
        if(mPrerollAd != null){
            for(Ad.AdSites adSite : mPrerollAd.getAdSitesList()){
                if(adSite.getChannelId() == stationID){
                    sid = adSite.getSid();
                }
            }
        }

        return sid;
    }

    private void onPrerollClosed() {
        Log.d(TAG, "onPrerollClosed");
        mShouldShowPreroll = false;
        Calendar calendar = Calendar.getInstance();
        // For example, an interval of 300 allows the next preroll only five minutes after this
        // close.
        calendar.add(Calendar.SECOND, mPrerollAd.getInterval());
        mPrerollMinTimestamp = calendar.getTime();
    }

    /**
     * Hands bound clients the service object itself, so the cast in AdServiceConnection works only
     * within the same process.
     */
    public class AdServiceBinder extends Binder {
        public AdService getService() {
            return AdService.this;
        }
    }

    /**
     * Captures one takeover ad's channel, offsets and one randomly chosen site when created; run
     * only forwards to onTakeoverAdCallback and does not repost itself.
     */
    private class TakeoverAdRunnable implements Runnable {

        private final int mChannelId;
        private final long mInitOffset;
        private final long mInterval;
        private final String mSid;

        public TakeoverAdRunnable(Ad ad) {
            Random r = new Random();
            // Picks a uniform index in [0, size); the caller guarantees at least one site.
            int index = r.nextInt(ad.getAdSitesList().size());
            mSid = ad.getAdSitesList().get(index).getSid();
            mChannelId = ad.getChannelId();
            mInitOffset = ad.getInitialOffset();
            mInterval = ad.getInterval();
        }

        public int getChannelId() {
            return mChannelId;
        }

        public long getInitOffset() {
            return mInitOffset;
        }

        public long getInterval() {
            return mInterval;
        }

        public String getSid() {
            return mSid;
        }

        @Override
        public void run() {
            AdService.this.onTakeoverAdCallback(this);
        }

        @Override
        public String toString() {
            return "TakeoverAdRunnable{" +
                    "mChannelId=" + mChannelId +
                    ", mInitOffet=" + mInitOffset +
                    ", mInterval=" + mInterval +
                    ", mSid='" + mSid + '\'' +
                    '}';
        }
    }
}
