/*
 * Loads a station's programme categories, or a category's sub-categories, into one shared adapter
 * and shows them as a grid for podcasts or as a sticky-header list otherwise. The factory methods
 * pack the station id, category id or slug, scope, title and flags into the arguments.
 * onCreateView binds the views and reads the scope; onActivityCreated then reads the rest,
 * attaches the adapter to the matching view and starts the request. The response fills the
 * adapter, reveals the view and, for launches from a notification, opens the matching category's
 * episodes at once. A tap pushes either another instance in sub-category scope or an episode list,
 * and the header's listen-now button starts live playback and pushes the social timeline.
 */
package com.ixsavel.radio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.ProgrammesListAdapter;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProgramsListFragment extends MtgFragment {
    /**
     * Passed to every service call this fragment makes.
     */
    private final static String TAG = ProgramsListFragment.class.getSimpleName();

    /**
     * Argument keys written by the factory methods and read back in onCreateView and
     * onActivityCreated; a writer and its reader must use the same key.
     */
    private final static String KEY_RADIO_STATION_ID = "radio_station_id";
    private final static String KEY_CATEGORY_ID = "category_id";
    private final static String KEY_FROM_NOTIFICATION = "from_notification";
    private final static String KEY_SCOPE = "scope";
    private final static String KEY_TITLE_NAME = "title_name";
    private final static String KEY_CHANNEL_SELECTED = "channel_selected";
    private final static String KEY_AUTO_PLAY = "auto_play";
    private final static String KEY_CATCHUP_ID = "catchup_id";
    private final static String KEY_SLUG = "slug";
    private final static String KEY_STATION_TYPE = "station_type";
    @BindView(R.id.listView)
    StickyListHeadersListView mListView;
    @BindView(R.id.podcasts_grid)
    GridView mGridView;
    private FragmentManager mFragmentManager;
    /**
     * -1 means no station. The sub-category factory never stores a station id, so in that scope
     * the value stays -1 after onActivityCreated.
     */
    private long stationId = -1;
    /**
     * onActivityCreated reads this and catchupId with getLong and no default, so when a factory
     * left them out they become 0, not the -1 set here.
     */
    private long categoryId = -1;
    /**
     * Set in onCreateView, which runs before onActivityCreated, where the adapter is built and the
     * grid or list is chosen from it.
     */
    private Scope mScope;
    /**
     * Inflated in onCreateView, but only attached to the list for live stations outside podcast
     * scope.
     */
    private View mHeaderView;
    private String titleName;
    private boolean mFromNotification;
    private ProgrammesListAdapter mProgrammeListAdapter;
    private long catchupId = -1;
    private String slug = "";
    private boolean mAutoPlay = false;
    private AnalyticsManager analyticsManager;
    /**
     * When true, onResume sets the activity title. Only the podcast newInstance stores false, so
     * its "Podcasts" label never becomes the title.
     */
    private boolean channelSelected = false;
    /**
     * Shared by the list and the grid, so each tap is resolved against the same adapter.
     */
    private AdapterView.OnItemClickListener mOnProgrammeClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    // List positions count header rows. With the listen-now header attached, the
                    // first programme row arrives as position 1 and becomes adapter index 0. In
                    // podcast scope no header is added, so the offset is 0.
                    position -= mListView.getHeaderViewsCount();
                    // A category that has children opens another level of this fragment. A leaf
                    // category opens its episodes.
                    if (mProgrammeListAdapter.getItem(position).getNbrOfChildren() > 0) {
                        Category cat = mProgrammeListAdapter.getItem(position);
                        String title = mProgrammeListAdapter.getItem(position).getTitle();
                        // Uses the five-argument factory, so the child runs in SUBCATEGORY scope
                        // with no catch-up id (-1) and fromNotification false. Its title is the
                        // tapped category's title.
                        fragmentTransaction.add(R.id.main_main_fragment, newCategoryInstance(
                                cat.getId(), cat.getSlug(), -1, title, false), "program_fragment");
                    } else {
                        Category category = mProgrammeListAdapter.getItem(position);
                        // Stamps the current title onto the category before passing it on, so the
                        // episode list can show which station it came from.
                        category.setStationName(titleName);
                        fragmentTransaction.add(R.id.main_main_fragment,
                                EpisodeListFragment.newInstance(mScope, category),
                                "episodes_fragment");
                    }
                    // add rather than replace keeps this list beneath the new screen, and the
                    // back-stack entry lets Back return to it.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            };

    /**
     * Entry point for a station's podcast catalogue: PODCAST scope, fixed "Podcasts" label, and no
     * title change on resume.
     */
    public static ProgramsListFragment newInstance(long radioStationId, RadioStation.StationType stationType) {
        ProgramsListFragment fragment = new ProgramsListFragment();
        Bundle arg = new Bundle();
        arg.putLong(KEY_RADIO_STATION_ID, radioStationId);
        arg.putSerializable(KEY_SCOPE, Scope.PODCAST);
        arg.putString(KEY_TITLE_NAME, "Podcasts");
        arg.putSerializable(KEY_STATION_TYPE, stationType);
        arg.putBoolean(KEY_CHANNEL_SELECTED, false);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Entry point for a live or on-demand station's programmes in RADIOSTATION scope. The channel
     * name is used as the title.
     */
    public static ProgramsListFragment newInstance(long radioStationId, String channelSelected, RadioStation.StationType stationType) {
        ProgramsListFragment fragment = new ProgramsListFragment();
        Bundle arg = new Bundle();
        arg.putLong(KEY_RADIO_STATION_ID, (int) radioStationId);
        arg.putSerializable(KEY_SCOPE, Scope.RADIOSTATION);
        arg.putString(KEY_TITLE_NAME, channelSelected);
        arg.putSerializable(KEY_STATION_TYPE, stationType);
        arg.putBoolean(KEY_CHANNEL_SELECTED, true);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Opens a station's categories with a category, slug and catch-up episode in view. The
     * category is located again in playCatchup when fromNotification is true.
     */
    public static ProgramsListFragment newCategoryInstance(long radioStationId, long categoryId, String slug,
                                                           long catchupId, boolean canAutoPlay, String channelName,
                                                           RadioStation.StationType stationType, boolean fromNotification) {
        ProgramsListFragment fragment = new ProgramsListFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_FROM_NOTIFICATION, fromNotification);
        arg.putLong(KEY_CATEGORY_ID, categoryId);
        arg.putLong(KEY_CATCHUP_ID, catchupId);
        arg.putString(KEY_SLUG, slug);
        arg.putLong(KEY_RADIO_STATION_ID, (int) radioStationId);
        arg.putBoolean(KEY_AUTO_PLAY, canAutoPlay);
        // Only a PODCAST station type gives grid (PODCAST) scope; any other type, including null,
        // falls to RADIOSTATION.
        arg.putSerializable(KEY_SCOPE, (stationType == RadioStation.StationType.PODCAST) ? Scope.PODCAST : Scope.RADIOSTATION);
        arg.putString(KEY_TITLE_NAME, channelName);
        arg.putSerializable(KEY_STATION_TYPE, stationType);
        arg.putBoolean(KEY_CHANNEL_SELECTED, true);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Opens the children of one category. No station id or station type is stored, so the type
     * read later is null and the listen-now header is never attached.
     */
    public static ProgramsListFragment newCategoryInstance(long categoryId, String slug,
                                                           long catchupId, String channelSelected,
                                                           boolean fromNotification) {
        ProgramsListFragment fragment = new ProgramsListFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(KEY_FROM_NOTIFICATION, fromNotification);
        arg.putLong(KEY_CATEGORY_ID, categoryId);
        arg.putLong(KEY_CATCHUP_ID, catchupId);
        arg.putString(KEY_SLUG, slug);
        arg.putString(KEY_TITLE_NAME, channelSelected);
        arg.putSerializable(KEY_SCOPE, Scope.SUBCATEGORY);
        arg.putBoolean(KEY_CHANNEL_SELECTED, true);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentManager = getFragmentManager();
        // Every argument is copied into fields here, so all values come from the factory that
        // built the instance.
        channelSelected = getArguments().getBoolean(KEY_CHANNEL_SELECTED, false);
        stationId = getArguments().getLong(KEY_RADIO_STATION_ID, -1);
        titleName = getArguments().getString(KEY_TITLE_NAME);
        mFromNotification = getArguments().getBoolean(KEY_FROM_NOTIFICATION, false);
        mAutoPlay = getArguments().getBoolean(KEY_AUTO_PLAY, false);
        categoryId = getArguments().getLong(KEY_CATEGORY_ID);
        catchupId = getArguments().getLong(KEY_CATCHUP_ID);
        slug = getArguments().getString(KEY_SLUG);
        // Null for the sub-category factory, which stores no station type.
        RadioStation.StationType stationType = (RadioStation.StationType) getArguments().getSerializable(KEY_STATION_TYPE);

        // mScope must already be set by onCreateView at this point. The adapter is built before
        // any view gets it, so the callbacks below always have one to fill.
        mProgrammeListAdapter = new ProgrammesListAdapter(mScope);
        // Both views are hidden first; populateList or populateGrid makes one visible once data
        // arrives.
        setAdapterByScope(stationType);
        // The stationId and categoryId fields are passed, so a later retry reuses the same ids.
        populateAdapter(stationId, categoryId);
    }

    private void setAdapterByScope(RadioStation.StationType stationType) {
        mListView.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);

        // Podcasts go only to the grid, which gets no header.
        if (mScope == Scope.PODCAST) {
            mGridView.setAdapter(mProgrammeListAdapter);
        } else {
            // The "listen now" header only applies to live stations
            if (mHeaderView != null && stationType == RadioStation.StationType.LIVE) {
                mListView.addHeaderView(mHeaderView);
            }
            mListView.setAdapter(mProgrammeListAdapter);
        }
    }

    /**
     * getActivity() is null while the fragment is detached, so the title is skipped then.
     */
    public void setTitle() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(titleName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned as the fragment's root view. ButterKnife.bind
        // must run before the views are used on the next lines.
        View layout = inflater.inflate(R.layout.fragment_stickylist_dark, null);
        ButterKnife.bind(this, layout);
        analyticsManager = AnalyticsManager.getInstance(getContext());
        mListView.setOnItemClickListener(mOnProgrammeClickListener);
        mGridView.setOnItemClickListener(mOnProgrammeClickListener);
        mListView.setDividerHeight(0);

        // Read here rather than in onActivityCreated, because the adapter built there takes the
        // scope.
        mScope = (Scope) getArguments().getSerializable(KEY_SCOPE);

        // The listener captures the stationId field, which onActivityCreated fills after this
        // method returns, so it always plays the current station.
        mHeaderView = inflater.inflate(R.layout.programs_list_headerview, null);

        ((LinearLayout) mHeaderView.findViewById(R.id.program_list_listen_now)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playLiveChannel(stationId);
                    }
                });

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title each time the fragment comes back to the front, such as after
        // popping a screen pushed above it.
        if (channelSelected) {
            setTitle();
        }
    }

    /**
     * Sends one asynchronous request chosen by scope. Both callbacks call this method again to
     * retry with the same ids.
     */
    private void populateAdapter(final long stationId, final long categoryId) {
        Response.Listener<List<Category>> callback = new Response.Listener<List<Category>>() {
            @Override
            public void onResponse(List<Category> categories) {
                // A response that arrives after the fragment has left its activity is dropped, so
                // no views or transactions are touched then.
                if (getActivity() != null) {
                    mProgrammeListAdapter.onResponse(categories);

                    if (mScope == Scope.PODCAST) {
                        populateGrid();
                    } else {
                        populateList();
                    }
                    // Only after the adapter holds the list can playCatchup search it for the
                    // requested category.
                    if (mFromNotification) {
                        playCatchup();
                    }
                }
            }
        };

        Response.ErrorListener errorCallback = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error whose message contains "Unexpected status line" is retried at once,
                // with no error shown. Any other error, including null, shows the error state with
                // a tap-to-retry action.
                if (error != null && isStatusLineError(error)) {
                    populateAdapter(stationId, categoryId);
                } else {
                    setFeedbackState(FeedbackState.ERROR, error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            populateAdapter(stationId, categoryId);
                        }
                    });
                }
            }
        };

        StreamControlStationsServiceImpl service = MtgRadioApplication.getApplication().getStationService();
        try {
            // Shows a loading state until a callback sets NONE or ERROR.
            setFeedbackState(FeedbackState.PROGRESS, R.string.loading_dot_dot_dot);
            // RADIOSTATION and PODCAST both fetch the station's categories; they differ only in
            // grid versus list display.
            switch (mScope) {
                case RADIOSTATION:
                case PODCAST:
                    service.getCategoriesForStation(stationId, callback, errorCallback, TAG);
                    break;
                case SUBCATEGORY:
                    // A non-empty slug wins. With a null or empty slug and categoryId 42, the
                    // request uses the string "42".
                    if (!TextUtils.isEmpty(slug)) {
                        service.getSubCategoriesForCategory(slug, callback, errorCallback, TAG);
                    } else {
                        service.getSubCategoriesForCategory(String.valueOf(categoryId), callback, errorCallback, TAG);
                    }
                    break;
                default:
                    break;
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-attaches the adapter so the list shows the data just loaded, clears the loading state and
     * reveals the list. Nothing happens if the view is no longer bound.
     */
    private void populateList() {
        if (mListView != null) {
            mListView.setAdapter(mProgrammeListAdapter);
            setFeedbackState(FeedbackState.NONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid counterpart of populateList, used in podcast scope.
     */
    private void populateGrid() {
        if (mGridView != null) {
            mGridView.setAdapter(mProgrammeListAdapter);
            setFeedbackState(FeedbackState.NONE);
            mGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches on the message text only. An error with a null message never counts.
     */
    private boolean isStatusLineError(VolleyError error) {
        return error.getMessage() != null &&
                error.getMessage().contains("Unexpected status line");
    }

    /**
     * Fetches the live station list and then starts playing stationId within that list.
     */
    private void playLiveChannel(final long stationId) {
        final StreamModel mStreamModel = MtgRadioApplication.getApplication().getStreamModel();
        StreamControlStationsServiceImpl mStationService = MtgRadioApplication.getApplication().getStationService();

        try {
            Response.Listener<List<RadioStation>> callback = new Response.Listener<List<RadioStation>>() {
                @Override
                public void onResponse(List<RadioStation> result) {
                    // Skipped when the fragment is not visible, so a late response does not start
                    // playback behind another screen.
                    if (isVisible()) {
                        analyticsManager.startStreamTracking(
                                "radio/digital",
                                "live",
                                titleName
                        );

                        // The current id is set before the playable list, then playback is started
                        // through the player fragment in the sliding-up container. That call
                        // throws if that container holds a fragment of another type.
                        mStreamModel.setCurrentItemId(stationId);
                        mStreamModel.setPlayableItems(result, PlayerMode.LIVE);
                        ((RadioPlayerFragment) mFragmentManager.findFragmentById(R.id.main_sliding_up_fragment)).playRadioStation();

                        // Playback starts first, then the station's social timeline is pushed on
                        // top of this list.
                        goToTimeline();
                    }
                }
            };
            Response.ErrorListener errorCallback = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };
            mStationService.getStations(callback, errorCallback, TAG, "", StationListType.LIVE);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the timeline for this station and title onto the back stack, so Back returns here.
     */
    private void goToTimeline() {
        SocialFeedListFragment mSocialFragment = SocialFeedListFragment.newInstance(stationId, titleName);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main_main_fragment, mSocialFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Finds the first category whose id equals categoryId or whose slug equals slug, then opens
     * its episodes with catch-up and auto-play flags. If nothing matches, no transaction is
     * committed.
     */
    private void playCatchup() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        int index = -1;
        for (int i = 0; i < mProgrammeListAdapter.getObjectList().size(); i++) {
            Category c = mProgrammeListAdapter.getObjectList().get(i);
            // Either test is enough. With categoryId 0 from missing arguments, a slug match can
            // still succeed.
            if (c.getId() == categoryId || slug.equals(c.getSlug())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            fragmentTransaction.add(R.id.main_main_fragment, EpisodeListFragment.newInstance(mScope,
                            mProgrammeListAdapter.getItem(index), true, catchupId, mAutoPlay),
                    "episodes_fragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    /**
     * Chooses both the request in populateAdapter and whether the grid or the list is shown.
     */
    public enum Scope {RADIOSTATION, PODCAST, SUBCATEGORY}
}
