/*
 * Shows a channel's social feed as a scrolling list topped by a header for the live program of the
 * currently playing radio station. The first load fetches the latest posts, and scrolling then
 * pulls older posts one hour-long window at a time. A RELOAD event repeats the full load, and a
 * LOAD_NEW event adds a single post at the top. The mHasPendingRequest flag keeps two feed
 * requests from overlapping. Vote, like and share clicks from the adapter are sent to the station
 * service, and a client id is registered first when none is stored. The vote or like that is
 * waiting for the server is held in fields, so only one can be pending at a time.
 */
package com.ixsavel.radio.fragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.SocialFeedAdapter;
import com.ixsavel.radio.dto.Ad;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.Client;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.LiveProgram;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.helpers.DeviceHelper;
import com.ixsavel.radio.helpers.MtgImageLoader;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.helpers.SocialClickListener;
import com.ixsavel.radio.interfaces.ShareClickListener;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;
import com.ixsavel.radio.views.TimelineListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Social listfragment
 */
public class SocialFeedListFragment extends SocialFeedBaseFragment {
    private static final String TAG = SocialFeedListFragment.class.getSimpleName();

    /**
     * ButterKnife binds these from mContentView in onCreateView, but buildProgramHeaderView later
     * replaces the overlay and now-playing references with the matching views inside the program
     * header.
     */
    @BindView(R.id.socialfeed_listview)
    TimelineListView mListView;
    @BindView(R.id.socialfeed_programheader_gradient_overlay)
    ImageView programHeaderOverlay;
    @BindView(R.id.socialfeed_programheader_now_playing)
    SimpleDraweeView programHeaderNowPlaying;

    /**
     * Set before each feed request and cleared on every success, error and ServiceException path.
     * onResume and the RELOAD and LOAD_MORE events check it before starting another request.
     */
    private boolean mHasPendingRequest = false;
    private SocialFeedAdapter mSocialFeedListAdapter;
    /**
     * The editorial and like state waiting for the server. mRegisterClientSuccess reads them again
     * after a client id arrives.
     */
    private Editorial mEditorial;
    private boolean mLike;
    private SharedPreferenceHelper preferencesHelper;

    //Program Header
    private View mProgramHeaderView;
    /**
     * Taken from the application in onCreateView and read again by the feed success listener to
     * decide whether to rebuild the program header.
     */
    private StreamModel mStreamModel;
    private View mContentView;

    private StreamControlStationsServiceImpl stationService;
    private ArtistContent mArtistContent;
    private String mVoteDirection;
    private View mUiView;
    /**
     * Together with mUiView, this picks out the RadioButton that the vote and like listeners check
     * or uncheck. A newer click overwrites both values before an older response arrives.
     */
    private int mViewId;
    private int mFeedPosition;
    /**
     * Set only when onLoadOlder finds no oldest post date. The next success then replaces the
     * whole list instead of appending to it.
     */
    private boolean refreshAllItems = false;
    private int mLastPostPosition;
    /**
     * Set by a RELOAD event so that the next successful full load clears the notification and
     * jumps to the first row.
     */
    private boolean shouldScrollToTop = false;
    /**
     * Passed to the adapter in onCreate. Each callback turns a row click into a share chooser, a
     * song vote ("up" or "down") or an editorial like or dislike.
     */
    private ShareClickListener socialSharingListener = new ShareClickListener() {
        @Override
        public void onShareButtonClick(String subject, String body) {

            launchShareIntent(subject, body);
        }

        @Override
        public void onVoteUpClick(final ArtistContent content, View uiView, int viewId, int position) {
            voteByDirection(content, "up", uiView, viewId, position);

        }

        @Override
        public void onVoteDownClick(ArtistContent content, View uiView, int viewId, int position) {
            voteByDirection(content, "down", uiView, viewId, position);

        }

        @Override
        public void onLikeClick(Editorial editorial, View uiView, int viewId, int position) {

            voteEditorial(editorial, true, uiView, viewId, position);
        }

        @Override
        public void onDislikeClick(Editorial editorial, View uiView, int viewId, int position) {

            voteEditorial(editorial, false, uiView, viewId, position);
        }


    };


    /**
     * Sends nothing when the editorial already holds the same state. getLike is compared with
     * "true" or "false", so liking an item already marked "true" does nothing.
     */
    private void voteEditorial(Editorial editorial, boolean like, View uiView, int viewId, int position) {
        if (!String.valueOf(like).equals(editorial.getLike())) {
            mEditorial = editorial;
            mLike = like;
            mUiView = uiView;
            mViewId = viewId;
            mFeedPosition = position;

            // Without a stored client id, the device is registered first, and
            // mRegisterClientSuccess sends this like once the id is saved.
            if (preferencesHelper.hasValidClient()) {
                registerLikeOnTheServer();

            } else {
                registerDeviceForClient();
            }
        }
    }


    /**
     * Works like voteEditorial, but compares the song's current vote string with "up" or "down".
     * Repeating the same direction returns at once.
     */
    private void voteByDirection(ArtistContent content, String voteDirection, View uiView, int viewId, int position) {
        if (!content.getVote().equals(voteDirection)) {
            mArtistContent = content;
            mVoteDirection = voteDirection;
            mUiView = uiView;
            mViewId = viewId;
            mFeedPosition = position;

            if (preferencesHelper.hasValidClient()) {
                registerVoteOnTheServer();

            } else {
                registerDeviceForClient();
            }
        }
    }

    /**
     * Registers this device as a client, using the platform's secure ANDROID_ID as the identifier.
     * Success goes to mRegisterClientSuccess, and failure goes to onErrorListener, which unchecks
     * the pressed button.
     */
    private void registerDeviceForClient() {
        try {
            String deviceID = Settings.Secure.getString(MtgRadioApplication.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            stationService.registerClient(deviceID, mRegisterClientSuccess, onErrorListener, TAG);

        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the pending song vote using the stored client id and the feed's channel. Its result
     * arrives in onVoteSuccess or onErrorListener.
     */
    private void registerVoteOnTheServer() {
        try {
            Log.d(TAG, "Vote song");
            stationService.voteSong(String.valueOf(mArtistContent.getSongId()), preferencesHelper.getClientId(),
                    mVoteDirection, mFeedModel.getChannelId(), onVoteSuccess, onErrorListener, TAG);

        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * mLike chooses between the like and dislike endpoints. Both share the same success and error
     * listeners, so the UI update does not depend on the direction.
     */
    private void registerLikeOnTheServer() {
        try {
            if (mLike) {
                Log.d(TAG, "Like song");
                stationService.likeEditorial(String.valueOf(mEditorial.getId()), preferencesHelper.getClientId(),
                        mFeedModel.getChannelId(), onLikeSuccess, onLikeErrorListener, TAG);
            } else {
                Log.d(TAG, "Dislike song");
                stationService.dislikeEditorial(String.valueOf(mEditorial.getId()), preferencesHelper.getClientId(),
                        mFeedModel.getChannelId(), onLikeSuccess, onLikeErrorListener, TAG);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves the new client id so later clicks skip registration, then resends whatever was
     * pending. A stored song vote is tried before a stored editorial like, because mArtistContent
     * is checked first.
     */
    private final Response.Listener<Client> mRegisterClientSuccess = new Response.Listener<Client>() {
        @Override
        public void onResponse(Client client) {

            Log.d(TAG, "Client received successfully with id " + client.getId() + " " + client.getName());
            preferencesHelper.setClientId(client.getId());
            if (mArtistContent != null) {
                registerVoteOnTheServer();
            } else if (mEditorial != null) {
                registerLikeOnTheServer();
            }
        }
    };


    /**
     * Updates the voted item to the new direction. This keeps the next
     * voteByDirection check in step with the server, so repeating the same vote sends nothing.
     */
    private final Response.Listener<JSONObject> onVoteSuccess = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d(TAG, "Vote sent successfully");
            Toast.makeText(MtgRadioApplication.getAppContext(), MtgRadioApplication.getAppContext().
                    getResources().getString(R.string.vote_success_toast), Toast.LENGTH_SHORT).show();
            mArtistContent.setVote(mVoteDirection);


        }
    };

    /**
     * Shared by client registration failures and song vote failures. It unchecks the RadioButton
     * found by mViewId inside mUiView, so the pressed button does not stay checked when nothing
     * was recorded.
     */
    private final Response.ErrorListener onErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(MtgRadioApplication.getAppContext(), MtgRadioApplication.getAppContext().
                    getResources().getString(R.string.vote_failed_toast), Toast.LENGTH_SHORT).show();
            ((RadioButton) mUiView.findViewById(mViewId)).setChecked(false);
        }
    };

    /**
     * Records the new like state on the liked item as the "true" or "false" string and checks the
     * pressed button. This keeps voteEditorial's comparison in step with the server.
     */
    private final Response.Listener<JSONObject> onLikeSuccess = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d(TAG, "Like/dislike sent successfully");
            Toast.makeText(MtgRadioApplication.getAppContext(), MtgRadioApplication.getAppContext().
                    getResources().getString(R.string.vote_success_toast), Toast.LENGTH_SHORT).show();
            mEditorial.setLikes(String.valueOf(mLike));

            ((RadioButton) (mUiView.findViewById(mViewId))).setChecked(true);


        }

    };


    /**
     * Same reaction as onErrorListener, but used only for editorial like and dislike requests.
     */
    private final Response.ErrorListener onLikeErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(MtgRadioApplication.getAppContext(), MtgRadioApplication.getAppContext().
                    getResources().getString(R.string.vote_failed_toast), Toast.LENGTH_SHORT).show();
            ((RadioButton) mUiView.findViewById(mViewId)).setChecked(false);

        }
    };

    /**
     * When the social popup opens, setDisplayAds(false) hides the ads, and closing the popup shows
     * them again.
     */
    SocialClickListener socialClickListener = new SocialClickListener(
            new SocialClickListener.OnSocialPopupVisibilityListener() {
                @Override
                public void onSocialPopupVisibilityChanged(boolean visible) {
                    //Hide ad frame when popup opens
                    setDisplayAds(!visible);
                }
            });

    /**
     * Receives the local "on_start_ad_timer" broadcast and starts the ad timer for this feed's
     * channel. FROM_BACKGROUND defaults to false when the extra is absent.
     */
    private BroadcastReceiver onStartAdTimer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startAdTimer(mFeedModel.getChannelId(), intent.getBooleanExtra("FROM_BACKGROUND", false));
        }
    };

    /**
     * Stores the station id and name in the fragment arguments under "key_station_id" and
     * "key_station_name". The platform restores arguments when it recreates the fragment.
     */
    public static SocialFeedListFragment newInstance(Long stationId, String stationName) {
        Bundle args = new Bundle();
        args.putLong("key_station_id", stationId);
        args.putString("key_station_name", stationName);
        SocialFeedListFragment fragment = new SocialFeedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferencesHelper = new SharedPreferenceHelper(getActivity());
        stationService = MtgRadioApplication.getApplication().getStationService();

        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // fragment's whole lifetime, not just while it is visible.
        LocalBroadcastManager.getInstance(MtgRadioApplication.getAppContext()).
                registerReceiver(onStartAdTimer, new IntentFilter("on_start_ad_timer"));
        // The adapter is built on mFeedModel, so each setData, addFirst or addLast call on the
        // model is what changes the rows shown.
        mSocialFeedListAdapter = new SocialFeedAdapter(getActivity(), mFeedModel, socialClickListener, socialSharingListener);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The container supplies the context that the header's images and dimensions are resolved
        // against.
        final Context context = container.getContext();
        // Inflated with no parent. The fragment framework attaches the returned view itself.
        mContentView = inflater.inflate(R.layout.socialfeed_list_layout, null);
        ButterKnife.bind(this, mContentView);

        //Program Header
        mProgramHeaderView = inflater.inflate(R.layout.socialfeed_list_program_header, null);

        mStreamModel = MtgRadioApplication.getApplication().getStreamModel();

        if (mContentView != null && mProgramHeaderView != null) {
            // buildProgramHeaderView casts the current playable item to RadioStation, so it is
            // only called when that cast holds. Otherwise the header is added without data.
            if (mStreamModel.hasPlayableItems() && mStreamModel.getCurrentPlayableItem() instanceof RadioStation) {
                buildProgramHeaderView(context);
            }
        }
        return mContentView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // The header is added before setAdapter because ListView on older platform versions
        // rejects headers added after an adapter is set.
        if (mProgramHeaderView != null) {
            mListView.addHeaderView(mProgramHeaderView);
        }

        mListView.setAdapter(mSocialFeedListAdapter);

        // Scrolling near the end goes through LoadMoreListener, which feeds the LOAD_MORE case of
        // onTimeLineEvent.
        TimelineScrollListener scrollListener = new TimelineScrollListener(new LoadMoreListener());

        mListView.setOnScrollListener(scrollListener);

    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getTitle());

        //Initial update
        if (mFeedModel.isEmpty() && !mHasPendingRequest) {
            // Loads only when nothing has been fetched yet and no request is running. Returning to
            // the fragment therefore keeps the existing list instead of reloading it.
            updateSocialFeed();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Share the new news item to other applications supporting it
     */

    public void launchShareIntent(String subject, String body) {
        // The base intent carries the subject and the body rendered from HTML as an rfc822
        // message. The chooser is built around it.
        Intent intent;
        getResources();
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("message/rfc822");


        PackageManager pm = getActivity().getPackageManager();
        // This intent is used only to query which activities accept plain-text sends. It is never
        // started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");


        Intent openInChooser = Intent.createChooser(intent, MtgRadioApplication.getAppContext().getResources().
                getString(R.string.social_share_intent_title));

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // A package whose name contains "android.email" does not get a separate entry.
            // Instead, the base rfc822 intent is narrowed to that package.
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") ||
                    packageName.contains("weibo") || packageName.contains("mms") || packageName.contains("android.gm")) {

                // Each matching package gets an explicit intent aimed at its exact activity, so
                // the chooser entry opens that activity directly.
                Intent socialIntent = new Intent();
                socialIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                socialIntent.setAction(Intent.ACTION_SEND);
                socialIntent.setType("text/plain");
                // For these packages, the subject and body go into a single plain-text string
                // joined by a space. The "android.gm" branch instead keeps them apart and sends
                // the HTML-rendered body as rfc822.
                if (packageName.contains("twitter") || packageName.contains("facebook") ||
                        packageName.contains("mms") || packageName.contains("weibo")) {
                    socialIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject + " " + body);

                } else if (packageName.contains("android.gm")) {

                    socialIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
                    socialIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    socialIntent.setType("message/rfc822");
                }

                // The label and icon come from the resolved activity, so the extra chooser entries
                // look like that app's own entries.
                intentList.add(new LabeledIntent(socialIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // EXTRA_INITIAL_INTENTS lists these explicit intents in the chooser next to the targets
        // found for the base intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }


    private boolean isForCurrentChannel(Ad ad) {
        // An ad matches when its own channel equals the feed's channel. Otherwise its ad sites are
        // scanned, and the first site on this channel ends the loop with true.
        boolean showAd = ad.getChannelId() == mFeedModel.getChannelId() ? true : false;
        if (!showAd) {
            List<Ad.AdSites> adSitesList = ad.getAdSitesList();
            for (Ad.AdSites adSite : adSitesList) {
                showAd = adSite.getChannelId() == mFeedModel.getChannelId();
                if (showAd) {
                    break;
                }
            }
        }
        return showAd;
    }

    private void updateSocialFeed() {
        Log.d(TAG, "Update social feed");
        // The list is hidden and the progress state shown until a response arrives. The success
        // path shows the list again only when posts came back.
        mHasPendingRequest = true;
        mListView.setVisibility(View.GONE);
        setFeedbackState(FeedbackState.PROGRESS, R.string.loading_dot_dot_dot);

        final Response.Listener<List<SocialContent>> successListener = new Response.Listener<List<SocialContent>>() {
            @Override
            public void onResponse(List<SocialContent> socialContentList) {


                // The response is ignored for display when the fragment has no activity. An empty
                // list goes to the else branch.
                if (getActivity() != null && socialContentList.size() > 0) {
                    // The header is removed and added again around the rebuild, so the list shows
                    // one header with fresh program data.
                    mListView.removeHeaderView(mProgramHeaderView);
                    if (mContentView != null && mProgramHeaderView != null) {
                        if (mStreamModel.hasPlayableItems() && mStreamModel.getCurrentPlayableItem() instanceof RadioStation) {
                            buildProgramHeaderView(getActivity());
                        }
                    }

                    //Add headerview to listview
                    mListView.addHeaderView(mProgramHeaderView);
                    mFeedModel.setData(socialContentList);
                    if (mListView != null) {
                        mListView.setVisibility(View.VISIBLE);

                        if (shouldScrollToTop) {
                            clearNotification();
                            mListView.setSelection(0);
                        }
                    }
                    setFeedbackState(FeedbackState.NONE);

                } else {
                    // The model is still cleared to the empty list, and the NO_DATA message
                    // replaces the progress state while the list stays hidden.
                    mFeedModel.setData(socialContentList);
                    setFeedbackState(FeedbackState.NO_DATA, MtgRadioApplication.getAppContext().
                            getResources().getString(R.string.error_empty_content_error));
                }

                mHasPendingRequest = false;
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Occurred: " + error);
                // The retry click reloads only while the adapter has no rows, so tapping it after
                // data has arrived does nothing.
                setFeedbackState(FeedbackState.ERROR, error, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSocialFeedListAdapter == null || mSocialFeedListAdapter.isEmpty()) {
                            updateSocialFeed();
                        }
                    }
                });
                mHasPendingRequest = false;
            }
        };
        StreamControlStationsServiceImpl stationService = MtgRadioApplication.getApplication().getStationService();

        try {
            // Passing null for both dates asks for the feed with no time window. onLoadOlder
            // passes an hour-long range instead.
            stationService.getSocialStreamFromChannel(MtgRadioApplication.getApplication(), preferencesHelper.getClientId(),
                    mFeedModel.getChannelId(), "ilikeradio", MtgRadioApplication.getAppContext().getResources().getConfiguration().locale.
                            getLanguage(), null, null, successListener, errorListener, TAG);
        } catch (ServiceException e) {
            // When the request cannot be made, the flag is cleared and the list is shown with no
            // feedback state, leaving whatever it held before.
            e.printStackTrace();
            mHasPendingRequest = false;
            mListView.setVisibility(View.VISIBLE);
            setFeedbackState(FeedbackState.NONE);
        }

    }


    @Override
    public void onTimeLineEvent(TimeLineEvent event, SocialContent content) {
        Log.d(TAG, "Event " + event.name());
        switch (event) {
            case RELOAD:
                // A reload is skipped while any feed request is running. When it does start, the
                // later success scrolls to the top.
                if (!mHasPendingRequest) {
                    shouldScrollToTop = true;
                    updateSocialFeed();
                }
                break;
            case LOAD_NEW:
                // LOAD_NEW does not check mHasPendingRequest, so pushed posts are added even while
                // a page is loading.
                onLoadNewer(content);
                break;
            case LOAD_MORE:
                if (!mHasPendingRequest) {
                    onLoadOlder();
                }
                break;
            case ON_NOTIFICATION_CLICK:
                // Posting to the list defers the jump and fade-in until the list's pending layout
                // has run.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                        mListView.startAnimation(AnimationUtils.loadAnimation(MtgRadioApplication.getAppContext(), android.R.anim.fade_in));
                    }
                });
                // The notification is cleared 200 ms later, after the scroll and animation have
                // started.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearNotification();
                    }
                }, 200L);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, the broadcast manager would keep a
        // reference to this fragment after it is destroyed.
        LocalBroadcastManager.getInstance(MtgRadioApplication.getAppContext()).unregisterReceiver(onStartAdTimer);
    }

    private void onLoadNewer(final SocialContent socialContent) {
        Log.d("TAG", "On load newer");
        // Ignored when the fragment is not attached or no content came with the event.
        if (isAdded() && socialContent != null) {
            // The notification appears 50 ms later, and only when addFirst reports that the post
            // was actually added.
            if (mFeedModel.addFirst(socialContent)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNotification(socialContent);
                    }
                }, 50);


            }
        }
    }

    private void onLoadOlder() {
        Log.d(TAG, "onLoadOlder");
        // Set before the canLoadMore check. The else branch below clears it again when there is
        // nothing more to load.
        mHasPendingRequest = true;
        if (mFeedModel.canLoadMore()) {

            Log.d(TAG, "onLoadOlder: loading older items");


            final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            final Response.Listener<List<SocialContent>> successListener = new Response.Listener<List<SocialContent>>() {
                @Override
                public void onResponse(final List<SocialContent> socialContentList) {
                    Log.d(TAG, "onLoadOlder: Success - loaded " + socialContentList.size() + " more items");
                    if (refreshAllItems) {
                        // Remembers the last row index before the replacement. For example, 5 rows
                        // give index 4, and with 10 new posts the list moves to row 4 so the view
                        // does not jump back to the top.
                        mLastPostPosition = mFeedModel.getCount() - 1;
                        mFeedModel.setData(socialContentList);
                        if (mLastPostPosition < socialContentList.size()) {
                            mListView.setSelection(mLastPostPosition);
                        }

                    } else {
                        // The normal case appends the older posts after the rows already shown.
                        mFeedModel.addLast(socialContentList);

                    }
                    // Reset on every success, so replacing the whole list applies to one response
                    // only.
                    refreshAllItems = false;
                    mHasPendingRequest = false;
                }

            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHasPendingRequest = false;
                }
            };
            Date oldestPostDate = mFeedModel.getOldestPostDate();
            Log.d(TAG, "Oldest date " + oldestPostDate);
            // With no dated posts loaded, the current time is used and the whole list is replaced
            // on success.
            if (oldestPostDate == null) {

                oldestPostDate = Calendar.getInstance().getTime();
                refreshAllItems = true;
            }

            StreamControlStationsServiceImpl stationService = MtgRadioApplication.getApplication().getStationService();

            // Request the hour of posts preceding the oldest loaded post
            calendar.setTime(oldestPostDate);
            // For example, if the oldest post is at 12:00:00, fromDate is 11:00:00. Adding one
            // hour and removing one second makes toDate 11:59:59, so the window ends just before
            // the oldest post.
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            Date fromDate = calendar.getTime();

            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.add(Calendar.SECOND, -1);
            Date toDate = calendar.getTime();
            try {
                stationService.getSocialStreamFromChannel(MtgRadioApplication.getApplication(), preferencesHelper.getClientId(), mFeedModel.getChannelId(),
                        "ilikeradio", MtgRadioApplication.getAppContext().getResources().getConfiguration().locale.
                                getLanguage(), fromDate, toDate, successListener, errorListener, TAG);
            } catch (ServiceException e) {
                e.printStackTrace();
                // Both flags are cleared when the request cannot be made, so a later scroll can
                // try again.
                refreshAllItems = false;
                mHasPendingRequest = false;
            }


        } else {
            // Nothing is fetched, and the flag is cleared so a later LOAD_MORE event is not
            // blocked.
            mHasPendingRequest = false;

            Log.d(TAG, "onLoadOlder: Ignored");

        }

    }

    private void buildProgramHeaderView(final Context context) {

        // Every view is looked up in mProgramHeaderView, so this method writes into the header
        // that the list adds, not into the fragment's main layout.
        SimpleDraweeView stationLogo = (SimpleDraweeView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_stationlogo);
        TextView programName = (TextView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_program_name);
        TextView programAirtime = (TextView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_airtime);
        TextView programSponsoredBy = (TextView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_sponsored_text);
        TextView programSponsoredByText = (TextView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_sponsoredby);
        final ProgressBar mProgressBar = (ProgressBar) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_progressbar);
        // The overlay and the now-playing image belong to the header the list shows as well.
        programHeaderOverlay = (ImageView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_gradient_overlay);
        programHeaderNowPlaying = (SimpleDraweeView) mProgramHeaderView.findViewById(R.id.socialfeed_programheader_now_playing);


        // The callers only call this after checking that the current playable item is a
        // RadioStation, so the cast holds.
        RadioStation currentRadioStation = (RadioStation) mStreamModel.getCurrentPlayableItem();
        LiveProgram liveprogram = currentRadioStation.getCurrentProgram();
        SimpleDateFormat dateFormatAirtime = new SimpleDateFormat("HH:mm");
        Date start = liveprogram.getStartTime();
        Date endTime = liveprogram.getEndTime();
        //Set Airtime
        String airtime = (start == null || endTime == null || (start.getHours() == endTime.getHours() && start.getMinutes() == endTime.getMinutes())) ? "" : dateFormatAirtime.format(start) + "-" + dateFormatAirtime.format(endTime);
        // The airtime is empty when either time is missing or when both show the same hour and
        // minute, such as 08:00 to 08:00. Otherwise it reads like "08:00-10:00", formatted in the
        // device time zone.
        programAirtime.setText(airtime);
        //Set Program name
        programName.setText(liveprogram.getProgramName());
        //programsponsoredby

        if (!TextUtils.isEmpty(liveprogram.getSponsoredBy())) {

            programSponsoredBy.setText(liveprogram.getSponsoredBy());
            programSponsoredBy.setVisibility(View.VISIBLE);
            programSponsoredByText.setVisibility(View.VISIBLE);

        } else {
            //Hide sponsored by
            programSponsoredBy.setVisibility(View.GONE);
            programSponsoredByText.setVisibility(View.GONE);

        }

        // The logo is requested at the station-list logo size, and the program image at the device
        // width by the program image height.
        int stationLogoWidth = context.getResources().getDimensionPixelSize(R.dimen.stationslist_imageview_station_width);
        int stationLogoHeight = context.getResources().getDimensionPixelSize(R.dimen.stationslist_imageview_station_height);
        int deviceWidth = DeviceHelper.getDeviceWidth(context);
        int programImageHeight = context.getResources().getDimensionPixelSize(R.dimen.program_image_height);


        String imageLogoUrl = MtgImageLoader.getCompleteImageUrl(currentRadioStation.getLogoPadding(), stationLogoHeight, stationLogoWidth);


        String nowPlayingUrl = MtgImageLoader.getCompleteImageUrl(liveprogram.getListProgramLogo(), programImageHeight, deviceWidth);

        Date currentDate = new Date();
        int programProgress;
        // Progress is 0 when a time is missing or the start is after the end, and 100 once the end
        // time is reached.
        if (start == null || endTime == null || start.after(endTime)) {
            programProgress = 0;
        } else if (currentDate.after(endTime) || currentDate.equals(endTime)) {
            programProgress = 100;
        } else {
            float total = endTime.getTime() - start.getTime();
            float progress = currentDate.getTime() - start.getTime();
            // For example, with a start of 10:00, an end of 12:00 and a current time of 11:30, 90
            // of 120 minutes have passed, which gives 0.75 and a progress of 75.
            programProgress = (int) ((progress / total) * 100.0F);
        }
        mProgressBar.setProgress(programProgress);

        //NowPlaying
        if (nowPlayingUrl.isEmpty()) {

            // When no program image URL is available, a bundled fallback drawable is shown
            // instead.
            programHeaderNowPlaying.setImageResource(R.drawable.img_fallback_live_overview_cell);

        } else {

            programHeaderNowPlaying.setImageURI(nowPlayingUrl);
        }

        //Stationlogo
        stationLogo.setImageURI(imageLogoUrl);


        // The skin colours are stored without the "#", so it is added here, and Color.parseColor
        // throws IllegalArgumentException if the result is not a valid colour.
        int[] colors = {Color.parseColor("#" + currentRadioStation.getStationSkin().getGradientTopColor()),
                Color.parseColor("#" + currentRadioStation.getStationSkin().getGradientBottomColor())};
        // The gradient runs from the top colour at the top-left to the bottom colour at the
        // bottom-right, and it is drawn over the program image.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);

        programHeaderOverlay.setImageDrawable(gd);


    }

}
