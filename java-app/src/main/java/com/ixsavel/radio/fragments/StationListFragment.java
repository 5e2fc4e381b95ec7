/*
 * Shows live radio stations in a sticky-header list with favourites first, and when a row is
 * tapped it starts live playback and opens that station's social feed. From onResume a timer
 * requests the station list once a minute. Each response goes through filterCurrentChannelInfo
 * and, when preferences ask for it, gets the default favourites added; reorderStationsList then
 * splits it into favourites (header 0) and others (header 1) for the adapter. The application's
 * StreamModel is shared state: playback writes its current id and playable items, and
 * stream-update broadcasts copy the playing station from it back into the list. A deep-linked
 * channel from the arguments is tried once, after the first successful response.
 */
package com.ixsavel.radio.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.activities.FavouritesSelectionActivity;
import com.ixsavel.radio.adapters.StationsListAdapter;
import com.ixsavel.radio.analytics.AnalyticsManager;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SongItem;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.helpers.DataHolder;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.receivers.StreamUpdateReceiver;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Station List fragment that will bind data to the {@link StationsListAdapter adapter}
 */
public class StationListFragment
		extends MtgFragment implements StreamUpdateReceiver.OnStreamUpdateListener{

	private static final String TAG = StationListFragment.class.getSimpleName();
	/**
	 * Ties startActivityForResult in mFavouriteListener to the check in onActivityResult.
	 */
	private static final int REQUEST_CODE_FAVOURITES = 5;

	/**
	 * Id of the station taken as playing, or -1; isChannelPlaying only trusts it while the stream
	 * model is in LIVE mode.
	 */
	private long mCurrentlyPlayingChannelId;
	private StationsListAdapter mStationListAdapter;
	private StreamUpdateReceiver mStreamUpdateReceiver = new StreamUpdateReceiver(this);
	/**
	 * Loaded from preferences; membership decides each station's favourite flag, header and place
	 * in the list.
	 */
	private ArrayList<Long> favouriteStationsIds = new ArrayList<>();
	private ArrayList<RadioStation> stations = new ArrayList<>();
	/**
	 * The displayed order, favourites first; also handed to the favourites selection screen
	 * through DataHolder.
	 */
	private ArrayList<RadioStation> reorderedStations = new ArrayList<>();
	/**
	 * Set from the arguments and cleared after the first successful response, so later refreshes
	 * never replay the deep link.
	 */
	private boolean mDeepLinking = false;
	/**
	 * Created in onResume only while null and cancelled and nulled in onDestroy, so repeated
	 * resumes never start a second timer.
	 */
	private Timer refreshProgramTimer;
	private AnalyticsManager analyticsManager;
	/**
	 * Deep-linked channel id, or -1 when the arguments carry none.
	 */
	private long mChannelId;
	private SharedPreferenceHelper mPreferencesHelper;

	@BindView(R.id.listView)
	StickyListHeadersListView mListView;

	private FragmentManager mFragmentManager;

	/**
	 * The argument keys must match the ones read back in onCreate.
	 */
	public static StationListFragment newInstance(boolean deepLinking, long channelID) {
		StationListFragment fragment = new StationListFragment();
		Bundle args = new Bundle();
		args.putBoolean("deep_linking", deepLinking);
		args.putLong("channel_id", channelID);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStationListAdapter = new StationsListAdapter(mFavouriteListener);
		mPreferencesHelper = new SharedPreferenceHelper(MtgRadioApplication.getAppContext());
		mFragmentManager = getFragmentManager();
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		// getCurrentPlayableItem is only read when the mode is LIVE; any other mode starts with
		// -1, so no row is treated as playing.
		mCurrentlyPlayingChannelId = streamModel.getCurrStreamType() == PlayerMode.LIVE ? streamModel.getCurrentPlayableItem().getId() : -1;
		mDeepLinking = getArguments().getBoolean("deep_linking", false);
		mChannelId = getArguments().getLong("channel_id", -1);
		favouriteStationsIds = mPreferencesHelper.getFavouritesChannels();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stickylist_dark, null);
        ButterKnife.bind(this, view);

        analyticsManager = AnalyticsManager.getInstance(getContext());

		// Set to ListView
		mListView.setAdapter(mStationListAdapter);

		// Set ItemClickListener
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The position includes list header views, so the header count is subtracted and
				// negatives are clamped to 0. With one header, position 3 gives station 2, and a
				// tap on the header (position 0) gives station 0.
				int stationPosition = (position - mListView.getHeaderViewsCount()) >= 0 ? position - mListView.getHeaderViewsCount() : 0;
				Long channelId = mStationListAdapter.getObjectList().get(stationPosition).getId();
				String channelName = mStationListAdapter.getObjectList().get(stationPosition).getName();
				// Tapping the station already playing skips restarting playback and analytics but
				// still opens its feed.
				if (!isChannelPlaying(channelId)) {
					analyticsManager.startStreamTracking("radio/fm", "live", channelName);
					mCurrentlyPlayingChannelId = channelId;
					startPlayingSongs(mStationListAdapter.getObjectList(), stationPosition, true);
				}
				mCurrentlyPlayingChannelId = channelId;
				goToTimeLine(channelId, channelName);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the favourites screen triggers a reload of the ids and a reorder.
		if (requestCode == REQUEST_CODE_FAVOURITES && resultCode == Activity.RESULT_OK) {
			favouriteStationsIds = mPreferencesHelper.getFavouritesChannels();
			// Reorder the station list after favorites list modified
			reorderStationsList();
			StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
			// During live playback the model's playable list is replaced so it matches the newly
			// displayed order, which updatePlayedStation relies on when it maps model positions to
			// adapter positions.
			if (streamModel != null && streamModel.getCurrentPlayableItem() != null && streamModel.getCurrStreamType() == PlayerMode.LIVE) {
				streamModel.setPlayableItems(mStationListAdapter.getObjectList());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mStreamUpdateReceiver.doRegister(MtgRadioApplication.getAppContext());
        if (refreshProgramTimer== null){
            refreshProgramTimer = new Timer();
            // Runs at once and then every 60000 ms, that is once a minute; the timer thread hands
            // each request to the main thread, which shows the feedback views.
            refreshProgramTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            requestData("");
                        }
                    });
                }
            }, 0, 60000);
        }

	}

	/**
	 * Nothing is stopped here; the refresh timer and the stream receiver keep running until
	 * onDestroy.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Requests the list of live stations
	 */
	private void requestData(final String updatedTime) {
		// If the adapter is empty, indicate the progress
		if (mStationListAdapter.isEmpty() && isAdded()) {
			// Progress is shown only while nothing is listed yet, so the periodic refreshes never
			// hide a filled list.
			setFeedbackState(FeedbackState.PROGRESS, getString(R.string.loading_dot_dot_dot));
		}
		StreamControlStationsServiceImpl controlService = MtgRadioApplication.getApplication().getStationService();
		try {
			controlService.getStations(new Response.Listener<List<RadioStation>>() {
				@Override
				public void onResponse(List<RadioStation> list) {
					// Success!
					stations = filterCurrentChannelInfo(list);
					// Default favourites are merged before reordering so they land in the
					// favourites section of this same response.
					if (mPreferencesHelper.shouldRequestFavourites()) {
						addDefaultToFavouritesList();
					}
					reorderStationsList();
                    setFeedbackState(FeedbackState.NONE);
					// The flag is cleared before playing, so only the first response acts on the
					// deep link.
					if (mDeepLinking) {
						mDeepLinking = false;
						playNotificationChannel();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Log.d(TAG, "Error occurred: " + volleyError);
					// An error only replaces the view when the list is empty; the retry button
					// reissues the request with the same updated time.
					if (mStationListAdapter.isEmpty() && isAdded()) {
						setFeedbackState(FeedbackState.ERROR, volleyError, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								requestData(updatedTime);
							}
						});
					}
				}
			}, TAG, updatedTime, StationListType.LIVE);
		} catch (ServiceException e) {
			// A ServiceException is only printed; no feedback state is set, and the next timer
			// tick tries again.
			e.printStackTrace();
		}
	}

	/**
	 * Replace the currently playing station with its instance from the stream model
	 *
	 * @param list list of RadioSatation
	 * @return list of RadioStations with the playing station taken from the stream model
	 */
	private ArrayList<RadioStation> filterCurrentChannelInfo(List<RadioStation> list){
		ArrayList<RadioStation> modifiedList = new ArrayList<>();
		for(int index =0 ; index < list.size() ; index++){
			// For the station the adapter marks as playing, the model's own instance is used
			// instead of the fresh one, so the row and the player share one object.
			if(mStationListAdapter.getPlayingStation() != -1 && isChannelPlaying(list.get(index).getId())) {
				modifiedList.add(getCurrentPlayableItemById(list.get(index).getId()));
			}else {
				modifiedList.add(list.get(index));
			}
		}
		return modifiedList;
	}
	/**
	 * Get the StreamModel from the application and return the station based on the given channelId
	 */
	private RadioStation getCurrentPlayableItemById(long channelId) {
		StreamModel model = MtgRadioApplication.getApplication().getStreamModel();
		// The raw double cast reads the model's playable items as RadioStation entries.
		ArrayList<RadioStation> livePlayableItems = (ArrayList<RadioStation>) (ArrayList) model.getPlayableItems();
		for (RadioStation radioStation : livePlayableItems) {
			if(radioStation.getId() == channelId) {
				// The favourite flag and header are recomputed because the model's instance may
				// have been sorted under older favourites.
				radioStation.markAsFavorite(favouriteStationsIds.contains(radioStation.getId()));
				radioStation.setHeaderId(favouriteStationsIds.contains(radioStation.getId()) ? 0 : 1);
				return radioStation;
			}
		}
		// Null when the model holds no station with this id.
		return null;
	}

	/**
	 * Start playing the deep linked station if it is in the station list
	 */
	public void playNotificationChannel() {
		String channelName = null;
		int stationPosition = -1;
		// No break, so if ids repeat, the last match wins.
		for (int i = 0; i < mStationListAdapter.getObjectList().size(); i++) {
			RadioStation channel = mStationListAdapter.getObjectList().get(i);
			if (mChannelId == channel.getId()) {
				channelName = channel.getName();
				stationPosition = i;
			}
		}
		// Plays only when the deep-linked channel is in the list and is not already playing live.
		if (channelName != null && stationPosition != -1 && !isChannelPlaying(mChannelId)) {
			mCurrentlyPlayingChannelId = mChannelId;
			analyticsManager.startStreamTracking("radio/fm", "live", channelName);
			startPlayingSongs(mStationListAdapter.getObjectList(), stationPosition, true);
			goToTimeLine(mChannelId, channelName);
		}
	}

	/**
	 * Move the default favourite channels to the front of the favourites
	 */
	private void addDefaultToFavouritesList() {
		// Each listed station found among the default favourites is moved to the front of the
		// favourites. With favourites [7, 3] and defaults [3], the result is [3, 7]; defaults
		// missing from the list are not added.
		ArrayList<Long> defaultFavouriteChannels = mPreferencesHelper.getSettings().getFavouriteChannels();
		for (int i = 0; i < stations.size(); i++) {
			RadioStation channel = stations.get(i);
			if (defaultFavouriteChannels.contains(channel.getId())) {
				favouriteStationsIds.remove(channel.getId());
				favouriteStationsIds.add(0, channel.getId());
			}
		}
		// The merged order is saved back to preferences.
		mPreferencesHelper.setFavouritesChannels(favouriteStationsIds);
	}

	private void startPlayingSongs(List<RadioStation> models, int position, boolean saveSongs) {
		// Play the selected song
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
        RadioPlayerFragment bottomFragment = ((RadioPlayerFragment) mFragmentManager.findFragmentById(R.id.main_sliding_up_fragment));
		// The model needs the current id and the LIVE list before playRadioStation runs, since the
		// player fragment in the sliding-up slot plays from the model.
		streamModel.setCurrentItemId(mCurrentlyPlayingChannelId);
		streamModel.setPlayableItems(models, PlayerMode.LIVE);
		bottomFragment.playRadioStation();
		if (saveSongs) {
			// Schedules clearing the chosen station's song info once its current song has ended.
			onSongEnded(models.get(position), position);
		}
	}

	@Override
	public String getTitle() {
		return getResources().getString(R.string.title_listen);
	}

	@Override
	public String getDrawerTag() {
		return "listen_fragment";
	}


	/**
	 * Handed to the adapter in onCreate; the displayed order is stored under "stations" for the
	 * selection activity, and its result returns through onActivityResult.
	 */
	AddFavouriteListener mFavouriteListener = new AddFavouriteListener() {
		@Override
		public void onAddFavoritesButtonClicked() {
			Intent addFavoritesIntent = new Intent(MtgRadioApplication.getAppContext(), FavouritesSelectionActivity.class);
			DataHolder.getInstance().save("stations", reorderedStations);
			startActivityForResult(addFavoritesIntent, REQUEST_CODE_FAVOURITES);
		}
	};

	/**
	 * Show the SocialFeedListFragment of the given channel
	 */
	private void goToTimeLine(long channelId, String channelName) {
		SocialFeedListFragment socialFeedListFragment = SocialFeedListFragment.newInstance(channelId, channelName);
		FragmentTransaction mainFragTransaction = mFragmentManager.beginTransaction();
		// add keeps the station list under the feed, and addToBackStack lets back return to it.
		mainFragTransaction.add(R.id.main_main_fragment, socialFeedListFragment);
		mainFragTransaction.addToBackStack(null);
		// Allows the commit after the state is saved, since this is also reached from network
		// callbacks through playNotificationChannel.
		mainFragTransaction.commitAllowingStateLoss();
	}

	/**
	 * Schedule a UI update for when the current song of the station has ended
	 */
	private void onSongEnded(final RadioStation model, final int position) {
		try {
			Date publishedTime = model.getCurrentSong().getPublishedAt();
			long runLength = model.getCurrentSong().getRunLength();
			// Get time difference between current time and publish time of the song
			if (publishedTime != null) {
				long timeDiff = System.currentTimeMillis() - publishedTime.getTime();
				// Adding run length to time difference
				long delay = runLength * 1000L + timeDiff;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The handler can fire after the fragment is detached; no UI work is done
						// then.
						if (isAdded()) {
							updateUIAfterSongEnded(position);
						}
					}
				}, delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the current song of the station at the given position once the song has ended
	 *
	 * @param position
	 */
	private void updateUIAfterSongEnded(int position) {
		Calendar recentTime = Calendar.getInstance();
		Calendar songEndTime = Calendar.getInstance();
		SongItem song = mStationListAdapter.getItem(position).getCurrentSong();
		if (song.getPublishedAt() != null) {
			Date publishedTime = song.getPublishedAt();
			long runLength = song.getRunLength();
			songEndTime.setTime(publishedTime);
			songEndTime.add(Calendar.SECOND, (int) runLength);
		}
		// Without a published time, songEndTime keeps its creation instant, taken just after
		// recentTime, so after() is false and nothing is cleared.
		boolean updateUiAfterEndingSong = recentTime.after(songEndTime);

		if (updateUiAfterEndingSong) {
			RadioStation latestStation = removeCurrentSongDataFromStation(position);
			List<RadioStation> stationList = mStationListAdapter.getObjectList();
			// The station is modified in place, and the list is then passed to the adapter again
			// to redraw the rows.
			stationList.set(position, latestStation);
			mStationListAdapter.onResponse(stationList);
		}
	}

	/**
	 * Remove current song from the station
	 *
	 * @param position int
	 * @return Radio Station
	 */
	private RadioStation removeCurrentSongDataFromStation(int position) {
		RadioStation model = mStationListAdapter.getItem(position);
		// The program falls back to its list logo, and artist and title become empty strings on
		// the adapter's own object.
		model.getCurrentProgram().setProgramLogo(model.getCurrentProgram().getListProgramLogo());
		model.getCurrentSong().setArtist("");
		model.getCurrentSong().setTitle("");
		return model;
	}

	private boolean isChannelPlaying(long currentPlayableItemId) {
		// Matching the id alone is not enough; the stream must also be in LIVE mode.
		return mCurrentlyPlayingChannelId == currentPlayableItemId
				&& MtgRadioApplication.getApplication().getStreamModel().getCurrStreamType() == PlayerMode.LIVE;
	}

	@Override
	public void onDestroy() {
		if (refreshProgramTimer != null) {
			refreshProgramTimer.cancel();
		}
		refreshProgramTimer = null;
		// Pairs with doRegister in onResume.
		mStreamUpdateReceiver.doUnregister(MtgRadioApplication.getAppContext());
		super.onDestroy();
	}
	@Override
	public void onStreamUpdate(StreamUpdateReceiver.StreamUpdate streamUpdate) {
		if (streamUpdate != null) {
			StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
			if(streamModel.getCurrStreamType() == PlayerMode.LIVE){
				// A paused or stopped stream sends -1, which clears the playing highlight.
				long stationId = streamUpdate.isPlaying() ? streamUpdate.getStreamId() : -1;
				mStationListAdapter.setPlayingStation(stationId);
				// Refresh the playing station in the list
				updatePlayedStation(stationId);
			}
		}
	}

	/**
	 * Get the updated station from the stream model and updates the adapter
	 *
	 * @param playingStationId long, StationId of the playing station
	 */
	private void updatePlayedStation(long playingStationId) {
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		ArrayList<RadioStation> livePlayableItems = (ArrayList<RadioStation>) (ArrayList) streamModel.getPlayableItems();

		// The index in the model's list is used as the adapter position, which assumes both lists
		// have the same order.
		for (int positionToUpdate = 0; positionToUpdate < livePlayableItems.size(); positionToUpdate++) {
			if (livePlayableItems.get(positionToUpdate).getId() == playingStationId) {
				RadioStation station = livePlayableItems.get(positionToUpdate);
				station.markAsFavorite(favouriteStationsIds.contains(station.getId()));
				station.setHeaderId(favouriteStationsIds.contains(station.getId()) ? 0 : 1);
				mStationListAdapter.addItemToPosition(positionToUpdate, station);
				// Keeps the fragment's playing id in line with the broadcast.
				mCurrentlyPlayingChannelId = station.getId();
				break;
			}
		}
	}
	/**
	 * Reorder the stations based on favourites
	 **/
	private void reorderStationsList() {
		List<RadioStation> nonFavouriteList = new ArrayList<>();
		// A fresh list on each call; favourites are collected first and the others appended after
		// counting.
		reorderedStations = new ArrayList<>();
		for (RadioStation station : stations) {
			if (favouriteStationsIds.contains(station.getId())) {
				station.markAsFavorite(true);
				station.setHeaderId(0);
				reorderedStations.add(station);
			} else {
				station.markAsFavorite(false);
				station.setHeaderId(1);
				nonFavouriteList.add(station);
			}
		}
		// The adapter receives the favourite count before the non-favourites are added.
		mStationListAdapter.setHasFavourites(!favouriteStationsIds.isEmpty(), reorderedStations.size());
		reorderedStations.addAll(nonFavouriteList);
		mStationListAdapter.onResponse(reorderedStations);
	}

	/**
	 * Listener for selection new favourite channels
	 */
	public interface AddFavouriteListener {
		void onAddFavoritesButtonClicked();
	}
}
