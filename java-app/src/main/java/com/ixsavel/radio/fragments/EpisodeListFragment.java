/*
 * Rebuilds its Category from the arguments bundle, fetches that category's episodes through the
 * station service, and shows them through EpisodesListAdapter. Each loaded list gets its played
 * positions from EpisodeDbHelper before the adapter receives it, and a local broadcast refreshes
 * those positions for as long as the fragment lives. Playing writes the category, the current
 * episode id and the whole list into the shared StreamModel, then asks the sliding player fragment
 * to start its service and play. The notification flags are used once, on the first successful
 * load.
 */
package com.ixsavel.radio.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.EpisodesListAdapter;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.database.EpisodeDbHelper;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.helpers.FavoriteContentHelper;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;

import java.util.List;

/**
 * The episodes of a programme (a leaf category). A tap plays the episode with the rest of the list
 * queued after it; each row can save its episode to My playlist when the settings enable it. Opened
 * from a notification, the list jumps to the notified episode and may play it at once.
 */
public class EpisodeListFragment extends MtgFragment {
    /**
     * Also passed to the service as the tag of each episode request.
     */
    private static final String TAG = EpisodeListFragment.class.getSimpleName();

    /**
     * Keys of the arguments bundle. newInstance writes them and onCreate reads them, so both must
     * change together.
     */
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_SLUG = "slug";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PROGRAM_LOGO = "program_logo";
    private static final String KEY_STATION_LOGO = "station_logo";
    private static final String KEY_STATION_NAME = "station_name";
    private static final String KEY_STATION_ID = "station_id";
    private static final String KEY_FROM_NOTIFICATION = "from_notification";
    private static final String KEY_CATCHUP_ID = "catchup_id";
    private static final String KEY_AUTO_PLAY = "auto_play";

    @BindView(R.id.episodes_listview)
    ListView mListView;

    /**
     * Decides whether playback is tracked as podcast or as catch-up.
     */
    private ProgramsListFragment.Scope mScope;
    private Category mCategory;
    private boolean mFromNotification;
    /**
     * Holds -1 unless opened from a notification; it is compared with episode ids to find the
     * notified row.
     */
    private long mCatchupId;
    private boolean mAutoPlay;
    private FavoriteContentHelper mFavoriteHelper;
    private EpisodesListAdapter mAdapter;
    private EpisodeDbHelper mEpisodeDbHelper;
    private AnalyticsManager analyticsManager;

    /**
     * Played positions change while an episode plays; the rows show them again.
     */
    private final BroadcastReceiver mEpisodeUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the update while the adapter has no list. Otherwise the positions are written
            // onto the objects the adapter already holds, and notifyDataSetChanged redraws the
            // rows.
            if (mAdapter.getObjectList() != null) {
                readPlayedTimes(mAdapter.getObjectList());
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    public static EpisodeListFragment newInstance(ProgramsListFragment.Scope scope, Category category) {
        // Plain entry: not from a notification, no episode to look for (-1), and no autoplay.
        return newInstance(scope, category, false, -1, false);
    }

    public static EpisodeListFragment newInstance(ProgramsListFragment.Scope scope, Category category,
                                                  boolean fromNotification, long catchupId, boolean autoPlay) {
        EpisodeListFragment fragment = new EpisodeListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_SCOPE, scope);
        // The Category is flattened into a long and strings so it fits the bundle. Only these
        // fields survive into the Category that onCreate rebuilds.
        args.putLong(KEY_CATEGORY_ID, category.getId());
        args.putString(KEY_SLUG, category.getSlug());
        args.putString(KEY_TITLE, category.getTitle());
        args.putString(KEY_DESCRIPTION, category.getDescription());
        args.putString(KEY_PROGRAM_LOGO, category.getProgramLogo());
        args.putString(KEY_STATION_LOGO, category.getStationLogo());
        args.putString(KEY_STATION_NAME, category.getStationName());
        args.putLong(KEY_STATION_ID, category.getStationId());
        args.putBoolean(KEY_FROM_NOTIFICATION, fromNotification);
        args.putLong(KEY_CATCHUP_ID, catchupId);
        args.putBoolean(KEY_AUTO_PLAY, autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        mScope = (ProgramsListFragment.Scope) args.getSerializable(KEY_SCOPE);
        mCategory = new Category();
        mCategory.setId(args.getLong(KEY_CATEGORY_ID));
        mCategory.setSlug(args.getString(KEY_SLUG));
        mCategory.setTitle(args.getString(KEY_TITLE));
        mCategory.setDescription(args.getString(KEY_DESCRIPTION));
        mCategory.setProgramLogo(args.getString(KEY_PROGRAM_LOGO));
        mCategory.setStationLogo(args.getString(KEY_STATION_LOGO));
        mCategory.setStationName(args.getString(KEY_STATION_NAME));
        mCategory.setStationId(args.getLong(KEY_STATION_ID));
        mFromNotification = args.getBoolean(KEY_FROM_NOTIFICATION, false);
        // These defaults match what the plain newInstance writes.
        mCatchupId = args.getLong(KEY_CATCHUP_ID, -1);
        mAutoPlay = args.getBoolean(KEY_AUTO_PLAY, false);

        // The favourite toggle follows the settings saved when the fragment is created; a later
        // settings change reaches only a new fragment.
        boolean favouriteEnabled = new SharedPreferenceHelper(getActivity()).getSettings().isFavouriteEnabled();
        mFavoriteHelper = new FavoriteContentHelper(getActivity());
        mAdapter = new EpisodesListAdapter(mFavoriteHelper, favouriteEnabled);
        mEpisodeDbHelper = MtgRadioApplication.getApplication().getDatabase();
        analyticsManager = AnalyticsManager.getInstance(getContext());

        // Registered in onCreate rather than onResume, so updates arrive for the fragment's whole
        // life, not only while it is resumed. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mEpisodeUpdatedReceiver, new IntentFilter("on_episode_updated"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode_list, container, false);
        ButterKnife.bind(this, view);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted to get the
                // adapter index. With one header, tapping the header gives -1, which playEpisode
                // ignores.
                playEpisode(position - mListView.getHeaderViewsCount());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only while the adapter is empty. When the view is rebuilt and the adapter still
        // holds the list, no new request is made.
        if (mAdapter.isEmpty()) {
            requestEpisodes();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so coming back to this fragment restores its title.
        setTitle();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, and closes the favourite helper's database
        // together with the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mEpisodeUpdatedReceiver);
        mFavoriteHelper.getDataBaseHelper().close();
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return mCategory.getTitle();
    }

    public void setTitle() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getTitle());
        }
    }

    private void requestEpisodes() {
        Response.Listener<List<ProgramItem>> callback = new Response.Listener<List<ProgramItem>>() {
            @Override
            public void onResponse(List<ProgramItem> episodes) {
                // The response can arrive after the fragment has left its activity; in that case
                // nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                // Positions are read before the adapter gets the list, so the first drawing
                // already shows them.
                readPlayedTimes(episodes);
                mAdapter.onResponse(episodes);
                if (episodes.isEmpty()) {
                    setFeedbackState(FeedbackState.NO_DATA, R.string.episodes_empty);
                } else {
                    setFeedbackState(FeedbackState.NONE);
                }
                // Cleared before use, so any later load does not jump to the episode or autoplay
                // it again.
                if (mFromNotification) {
                    mFromNotification = false;
                    showNotifiedEpisode();
                }
            }
        };
        Response.ErrorListener errorCallback = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry button repeats the whole request, progress state included.
                setFeedbackState(FeedbackState.ERROR, error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestEpisodes();
                    }
                });
            }
        };

        StreamControlStationsServiceImpl service = MtgRadioApplication.getApplication().getStationService();
        try {
            setFeedbackState(FeedbackState.PROGRESS, R.string.loading_dot_dot_dot);
            // Sub-categories from the server have no slug; the id names them then.
            String slugOrId = !TextUtils.isEmpty(mCategory.getSlug()) ? mCategory.getSlug() : String.valueOf(mCategory.getId());
            service.getContentsForCategory(slugOrId, callback, errorCallback, TAG);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets on each episode how far it was heard (EpisodeDbHelper: 0 not started, -1 heard to the
     * end), which the rows show and the player resumes from.
     */
    private void readPlayedTimes(List<ProgramItem> episodes) {
        // Each id is turned into its string key for the lookup. The result is set on the same
        // objects the list shows.
        for (ProgramItem episode : episodes) {
            episode.setPlayedTime(mEpisodeDbHelper.read(String.valueOf(episode.getId())));
        }
    }

    private void showNotifiedEpisode() {
        List<ProgramItem> episodes = mAdapter.getObjectList();
        // Linear search by id; the header count is added back to turn the adapter index into a
        // list position. When no episode matches, nothing is selected or played.
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId() == mCatchupId) {
                mListView.setSelection(i + mListView.getHeaderViewsCount());
                if (mAutoPlay) {
                    // Passes the adapter index i, which is what playEpisode expects, not the list
                    // position.
                    playEpisode(i);
                }
                break;
            }
        }
    }

    /**
     * Hands the episode list to the player, with the episode at this position as the current item.
     */
    private void playEpisode(int position) {
        // Rejects header taps and stale indexes. With 5 episodes, positions 0 to 4 play, while -1
        // or 5 return at once.
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        ProgramItem episode = mAdapter.getItem(position);
        // Tracking starts before playback; the PODCAST scope counts as podcast and every other
        // scope counts as catch-up.
        analyticsManager.startStreamTracking(
                mScope == ProgramsListFragment.Scope.PODCAST ? AnalyticsManager.TYPE_PODCAST_KEY : AnalyticsManager.TYPE_CATCHUP_KEY,
                mCategory.getTitle(),
                episode.getName());

        StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
        streamModel.setCategory(mCategory);
        // The current episode goes in by id, and getCurrentItemIndex later reads it back as its
        // index in the list.
        streamModel.setCurrentItemId(episode.getId());
        streamModel.setPlayableItems(mAdapter.getObjectList(), PlayerMode.EPISODE);

        // The cast and calls have no null check, so this fragment must live in an activity that
        // hosts RadioPlayerFragment in main_sliding_up_fragment. The player service is started
        // before the player is asked to play.
        RadioPlayerFragment playerFragment = (RadioPlayerFragment) getFragmentManager().findFragmentById(R.id.main_sliding_up_fragment);
        playerFragment.startPlayerService();
        playerFragment.playItemFromPlayer(streamModel.getCurrentItemIndex(), true);
    }
}
