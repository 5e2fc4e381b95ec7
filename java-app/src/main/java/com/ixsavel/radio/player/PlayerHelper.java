/*
 * Builds what the radio player shows outside the app: the compact, expanded and error
 * notifications, the lock-screen remote control, and the stream list that playback works from.
 * Most methods read the current state and current playable item from the application-wide
 * StreamModel, then choose texts, images and buttons by that state and by whether the focused
 * stream is on-demand or live. Buttons send broadcasts with "PlayerService." actions, and each
 * play path first saves the stream list in DataHolder under one fixed key.
 * loadNotificationImageAndRebuild keeps the list, fetches album art on a background task, caches
 * it in mLastBitmap and passes a rebuilt notification to the listener. The lock-screen media
 * button intent targets the component that grabMediaButtons(true) sets, so that call needs to come
 * first.
 */
package com.ixsavel.radio.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.Distribution;
import com.ixsavel.radio.dto.DistributionFormat;
import com.ixsavel.radio.dto.DistributionMap;
import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SongItem;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.helpers.DataHolder;
import com.ixsavel.radio.helpers.MtgImageLoader;
import com.ixsavel.radio.model.StreamModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;

public class PlayerHelper {
	private static final String TAG = PlayerHelper.class.getSimpleName();

	/**
	 * One channel id shared by createChannel and both notification builders, so every notification
	 * built here is posted to the channel that createChannel configures.
	 */
	private static final String CHANNEL_ID = "radio_channel_id_0";
	private final Context mContext;
	private final PlayerInteractionListener mListener;
	private final String mPackageName;
	/**
	 * Set only by grabMediaButtons(true) and stays null until then; reused by the unregister
	 * branch and as the target of the lock-screen media button intent.
	 */
	private ComponentName mReceiverComponent;
	/**
	 * Album art from the last image task, kept so that paused and stopped views still show art; it
	 * becomes null when a download fails or decodes to nothing.
	 */
	private Bitmap mLastBitmap;
	private AudioManager mAudioManager;
	/**
	 * Replaced by a new client on each setLockScreenMediaPlayer call and null before the first
	 * one; setControlState and hasClientControl read it.
	 */
	private RemoteControlClient mRemoteControlClient;
	/**
	 * Stream list handed over by loadNotificationImageAndRebuild for the background task to
	 * rebuild notifications from.
	 */
	private StreamList mStreamList;

	public PlayerHelper(Context context, PlayerInteractionListener listener, AudioManager audioManager, String packageName) {
		this.mContext = context;
		this.mListener = listener;
		this.mPackageName = packageName;
		this.mAudioManager = audioManager;
	}

	/**
	 * method for setting up media button receiver
	 * @param action true for register, false for unregister
	 */
	public void grabMediaButtons(boolean action) {
		if (action) {
			mReceiverComponent = new ComponentName(mPackageName, MediaButtonReceiver.class.getName());
			mAudioManager.registerMediaButtonEventReceiver(mReceiverComponent);
		} else {
			// Unregisters whichever component the last register call stored.
			mAudioManager.unregisterMediaButtonEventReceiver(mReceiverComponent);
		}
	}

	/**
	 * Method for building Stream list based on stream type
	 */
	public StreamList buildStreamList(PlayerMode streamType, int position) {
		// Everything below reads the shared model, so the list matches the model's playable items
		// at the moment of the call.
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();

		Log.d(TAG, "buildStreamList, streamType: " + streamType + " position: " + position);
		StreamList streams = new StreamList();

		// Episodes ask for the "Standard" distributions and every other mode asks for "Live"; this
		// key selects the entry in each item's distribution map.
		String requestedQuality = streamType == PlayerMode.EPISODE? "Standard" : "Live";
		if (streamModel.getCurrentPlayableItem()!=null) {
			streams.setName(streamModel.getCurrentPlayableItem().getName());
		}

		// Adds one Stream per playable item in model order, so a list index matches the item's
		// position in the model.
		for (PlayableItem item : streamModel.getPlayableItems()) {
			String url = null;
			// These defaults stay when an item has no distribution map or no non-empty list for
			// the requested quality, which gives a stream with a null URL and MP3 format.
			DistributionFormat format = DistributionFormat.MP3;
			List<String> fallbackUrlList = null;
			List<DistributionFormat> fallbackFormatList = null;

			DistributionMap distributionMap = item.getDistributions();
			if (distributionMap != null) {
				List<Distribution> distributionList = distributionMap.get(requestedQuality);
				if (distributionList != null && distributionList.size() > 0) {
					// Only the first distribution for the quality is used, together with its own
					// fallbacks.
					Distribution distribution = distributionList.get(0);
					url = distribution.getUrl();
					format = distribution.getFormat();
					if (distribution.hasFallbackUrls()) {
						fallbackUrlList = distribution.getFallbackUrls();
						fallbackFormatList = distribution.getFallbackFormats();
					}
				}
			}

			// The mode decides the type for every stream in the list: EPISODE gives ON_DEMAND and
			// any other mode gives LIVE.
			Stream.Type streamModelType = streamType == PlayerMode.EPISODE ? Stream.Type.ON_DEMAND : Stream.Type.LIVE;

			Stream stream = new Stream(item.getName(), url, format, streamModelType, item.getId());

			if (fallbackUrlList !=null) {
				stream.setFallbacks(fallbackUrlList, fallbackFormatList);
			}

			streams.addStream(stream);
		}

		// The position becomes the focused index; for example, position 2 with three items focuses
		// the third stream, which the content views later look up with getStream.
		streams.setFocusStream(position);
		return streams;
	}

	/**
	 * Method for creating notification channel
	 */
	public NotificationChannel createChannel(Context context) {
		CharSequence name = context.getString(R.string.notification_channel_name);
		String description = context.getString(R.string.notification_channel_description);
		// Low importance, with sound, lights and vibration switched off below, keeps playback
		// updates silent.
		int importance = NotificationManager.IMPORTANCE_LOW;
		NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
		mChannel.setDescription(description);
		mChannel.setShowBadge(false);
		mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		// This second setDescription replaces the localized description set a few lines above.
		mChannel.setDescription("no sound");
		mChannel.setSound(null, null);
		mChannel.enableLights(false);
		mChannel.enableVibration(false);
		return mChannel;
	}

	/**
	 * Method for building player notification
	 */
	public Notification createNotification(StreamList streams, Bitmap bitmap) {

		Intent activityIntent = new Intent(mContext, MtgMainActivity.class);
		// The notification opens the main activity; FLAG_UPDATE_CURRENT below reuses an existing
		// pending intent with request code 0 and refreshes its extras.
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

		PendingIntent contentIntent = PendingIntent.getActivity(mContext,
				0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
		// setOnlyAlertOnce lets frequent rebuilds update the notification without alerting again;
		// both custom views return null when streams is null.
		builder.setSmallIcon(android.R.drawable.ic_media_play)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setContentIntent(contentIntent)
				.setOnlyAlertOnce(true)
				.setVibrate(null)
				.setDefaults(0)
				.setCustomContentView(createAndAddContentView(streams, bitmap))
				.setCustomBigContentView(createAndAddBigContentView(streams, bitmap))
				.setChannelId(CHANNEL_ID);

		return builder.build();
	}

	/**
	 * Method for building player notification on error
	 */
	public Notification createErrorNotification(StreamList streams) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
		builder.setSmallIcon(android.R.drawable.ic_dialog_alert);
		builder.setAutoCancel(true);

		Intent resultIntent = new Intent(mContext, MtgMainActivity.class);

		// The task stack adds the activity's declared parent chain, so back navigation from the
		// error tap follows that hierarchy.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
		stackBuilder.addParentStack(MtgMainActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

		Notification notification = builder.build();
		// The error layout is put on the notification after build by replacing its contentView.
		createAndAddErrorView(streams, notification);

		return notification;
	}

	/**
	 * Method for creating lock screen player
	 */
	public void createAndAddLockScreenPlayer() {
		String author = "";
		String title = "";
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		// State and item are read together so the lock screen matches the model at this moment.
		PlayerHelper.State currentState = streamModel.getCurrentState();

		PlayableItem currentPlayableItem = streamModel.getCurrentPlayableItem();
		if (currentPlayableItem instanceof RadioStation) {
			RadioStation station = (RadioStation) currentPlayableItem;
			SongItem currentSong = station.getCurrentSong();

			// An empty artist falls back to the station name, and an empty title falls back to the
			// current program's name.
			author = !TextUtils.isEmpty(currentSong.getArtist()) ? currentSong.getArtist() : station.getName();
			title = !TextUtils.isEmpty(currentSong.getTitle()) ? currentSong.getTitle() : station.getCurrentProgram().getProgramName();

		} else if (currentPlayableItem instanceof ProgramItem) {
			// For a program item the category title takes the author slot, or empty text when no
			// category is set.
			Category currentCategory = MtgRadioApplication.getApplication().getStreamModel().getCategory();
			author = currentCategory != null ? currentCategory.getTitle() : "";
			title = currentPlayableItem.getName();
		}

		// Only CONNECTING and PLAYING push metadata; any other state leaves the lock-screen client
		// as it was.
		if (currentState == PlayerHelper.State.CONNECTING) {
			setLockScreenMediaPlayer("Loading", "");
		} else if (currentState == PlayerHelper.State.PLAYING) {
			setLockScreenMediaPlayer(author, title);
		}
	}

	/**
	 * Method for creating notification content view for different states of player
	 */
	public RemoteViews createAndAddContentView(StreamList streams, Bitmap image) {
		String name;
		String description = "";
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		PlayerHelper.State currentState = streamModel.getCurrentState();

		// A null list returns null before the focused stream is looked up, and the builder then
		// receives no custom view.
		if (streams == null) return null;

		Stream stream = streams.getStream(streams.getFocusStream());
		// On-demand streams get pause and resume actions; live streams get stop and play.
		boolean isMediaStream = Stream.Type.ON_DEMAND.equals(stream.getType());

		Intent quitIntent = new Intent("PlayerService.QUIT");
		PendingIntent closePendingIntent = PendingIntent.getBroadcast(mContext, 0, quitIntent, 0);

		PlayableItem currentPlayableItem = streamModel.getCurrentPlayableItem();

		// Same text rules as the lock screen: artist or station name as description, song title or
		// program name as name.
		if (currentPlayableItem instanceof RadioStation) {
			RadioStation station = (RadioStation) currentPlayableItem;
			SongItem currentSong = station.getCurrentSong();

			description = !TextUtils.isEmpty(currentSong.getArtist()) ? currentSong.getArtist() : station.getName();
			name = !TextUtils.isEmpty(currentSong.getTitle()) ? currentSong.getTitle() : station.getCurrentProgram().getProgramName();

		} else if (currentPlayableItem instanceof ProgramItem) {
			Category currentCategory = MtgRadioApplication.getApplication().getStreamModel().getCategory();
			description = currentCategory != null ? currentCategory.getTitle() : "";
			name = currentPlayableItem.getName();
		} else {
			// Items that are neither stations nor programs show empty text in both fields.
			name = "";
		}

		RemoteViews remoteViews = new RemoteViews(mPackageName, R.layout.notification_content_view);

		// While connecting, the loading block replaces the content block, the close action moves
		// to the loading view's close button, and the album art becomes the loader animation.
		if (currentState == PlayerHelper.State.CONNECTING) {
			remoteViews.setOnClickPendingIntent(R.id.loadingClose, closePendingIntent);
			remoteViews.setViewVisibility(R.id.content, View.GONE);
			remoteViews.setViewVisibility(R.id.loading, View.VISIBLE);
			remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
			remoteViews.setImageViewResource(R.id.albumArt, R.drawable.loader_animation);
			remoteViews.setTextViewText(R.id.loadingText, mContext.getResources().getString(R.string.loading_dot_dot_dot));
			setLockScreenMediaPlayer(description, name);

		} else if (currentState == PlayerHelper.State.PLAYING) {
			remoteViews.setViewVisibility(R.id.content, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.loading, View.GONE);
			remoteViews.setTextViewText(R.id.radioStation, description);
			remoteViews.setTextViewText(R.id.artistSong, name);

			// Both branches show the pause icon; only the broadcast differs, PAUSE for on-demand
			// and STOP for live.
			if (isMediaStream) {
				Intent pauseIntent = new Intent("PlayerService.PAUSE");
				PendingIntent pausePendingIntent = PendingIntent.getBroadcast(mContext, 0, pauseIntent, 0);
				remoteViews.setImageViewResource(R.id.playpause, android.R.drawable.ic_media_pause);
				remoteViews.setOnClickPendingIntent(R.id.playpause, pausePendingIntent);
			} else {
				Intent stopIntent = new Intent("PlayerService.STOP");
				PendingIntent stopPendingIntent = PendingIntent.getBroadcast(mContext, 0, stopIntent, 0);
				remoteViews.setImageViewResource(R.id.playpause, android.R.drawable.ic_media_pause);
				remoteViews.setOnClickPendingIntent(R.id.playpause, stopPendingIntent);
			}

			remoteViews.setOnClickPendingIntent(R.id.close, closePendingIntent);
			remoteViews.setViewVisibility(R.id.playpause, View.VISIBLE);

			// A downloaded image gets a white background behind it; without one the fallback
			// drawable is shown on no background.
			if (image != null) {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", R.color.white);
				remoteViews.setImageViewBitmap(R.id.albumArt, image);
				setLockScreenMediaPlayer(description, name);
			} else {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
				remoteViews.setImageViewResource(R.id.albumArt, R.drawable.fallback_player);
				setLockScreenMediaPlayer(description, name);
			}
		} else {
			// neither connecting nor playing: offer play or resume
			Intent playIntent = isMediaStream ? new Intent("PlayerService.RESUME")
					: new Intent("PlayerService.PLAY");

			// Saved before the play or resume intent is built, under the same key as the other
			// play paths.
			DataHolder.getInstance().save("com.ixsavel.radio.player.StreamData", streams);

			// FLAG_UPDATE_CURRENT refreshes an existing broadcast intent with request code 0 for
			// the same action instead of keeping its old extras.
			PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			remoteViews.setViewVisibility(R.id.content, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.loading, View.GONE);
			remoteViews.setTextViewText(R.id.radioStation, description);
			remoteViews.setTextViewText(R.id.artistSong, name);
			remoteViews.setImageViewResource(R.id.playpause, android.R.drawable.ic_media_play);
			remoteViews.setOnClickPendingIntent(R.id.playpause, playPendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.close, closePendingIntent);
			remoteViews.setViewVisibility(R.id.playpause, View.VISIBLE);
			remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
			// This branch ignores the image parameter and uses the cached mLastBitmap, so art from
			// the last successful load stays visible while paused or stopped.
			if (mLastBitmap!=null) {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", R.color.white);
				remoteViews.setImageViewBitmap(R.id.albumArt, mLastBitmap);
			} else {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
				remoteViews.setImageViewResource(R.id.albumArt, R.drawable.fallback_player);
			}

			// Every state branch refreshes the lock screen with the same description and name
			// shown in the notification.
			setLockScreenMediaPlayer(description, name);
		}

		return remoteViews;
	}

	/**
	 * Method for populate lock screen player
	 */
	private void setLockScreenMediaPlayer(String description, String name) {
		Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		// Media button presses from the lock screen go to the component set by
		// grabMediaButtons(true).
		mediaButtonIntent.setComponent(mReceiverComponent);
		PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(mContext, 0, mediaButtonIntent, 0);
		// Each call creates and registers a new client, and the field then holds only the newest
		// one.
		mRemoteControlClient = new RemoteControlClient(mediaPendingIntent);
		mAudioManager.registerRemoteControlClient(mRemoteControlClient);
		// Always reports PLAYSTATE_PLAYING here, whatever the player state; setControlState can
		// change it afterwards.
		mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
		mRemoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE);
		// editMetadata(true) clears old metadata first; the description fills both artist fields
		// and the name fills the title.
		mRemoteControlClient.editMetadata(true).putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, description).putString(MediaMetadataRetriever.METADATA_KEY_TITLE, name).putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, description).apply();
	}

	/**
	 * Method for creating notification big content view for different states of player
	 */
	public RemoteViews createAndAddBigContentView(StreamList streams, Bitmap image) {
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		PlayerHelper.State currentState = streamModel.getCurrentState();

		// Null streams return null, as in the compact view.
		if (streams == null) return null;

		Stream stream = streams.getStream(streams.getFocusStream());
		boolean isMediaStream = Stream.Type.ON_DEMAND.equals(stream.getType());

		Intent quitIntent = new Intent("PlayerService.QUIT");
		PendingIntent closePendingIntent = PendingIntent.getBroadcast(mContext, 0, quitIntent, 0);
		RemoteViews remoteViews = new RemoteViews(mPackageName, R.layout.notification_big_content_view);

		// While connecting, the loading text goes in the station field and the song field is
		// cleared.
		if (currentState == PlayerHelper.State.CONNECTING) {
			remoteViews.setViewVisibility(R.id.content, View.VISIBLE);
			remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
			remoteViews.setImageViewResource(R.id.albumArt, R.drawable.loader_animation);
			remoteViews.setTextViewText(R.id.radioStation, mContext.getResources().getString(R.string.loading_dot_dot_dot));
			remoteViews.setTextViewText(R.id.artistSong, "");

		} else if ((currentState == PlayerHelper.State.PLAYING) || (currentState == PlayerHelper.State.CASTING_PLAYING)) {
			remoteViews.setViewVisibility(R.id.content, View.VISIBLE);

			// Next and previous appear only when the list holds more than one stream; with one
			// stream they are hidden.
			if (streams.getStreams().size() > 1) {

				Intent nextIntent = new Intent("PlayerService.NEXT");
				PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext, 0, nextIntent, 0);

				Intent previousIntent = new Intent("PlayerService.PREVIOUS");
				PendingIntent previousPendingIntent = PendingIntent.getBroadcast(mContext, 0, previousIntent, 0);
				remoteViews.setViewVisibility(R.id.next, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.prev, View.VISIBLE);
				remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);
				remoteViews.setOnClickPendingIntent(R.id.prev, previousPendingIntent);
			} else {
				remoteViews.setViewVisibility(R.id.next, View.GONE);
				remoteViews.setViewVisibility(R.id.prev, View.GONE);
			}

			if (isMediaStream) {
				Intent pauseIntent = new Intent("PlayerService.PAUSE");
				PendingIntent pausePendingIntent = PendingIntent.getBroadcast(mContext, 0, pauseIntent, 0);
				remoteViews.setImageViewResource(R.id.playpause, android.R.drawable.ic_media_pause);
				remoteViews.setOnClickPendingIntent(R.id.playpause, pausePendingIntent);
			} else {
				Intent stopIntent = new Intent("PlayerService.STOP");
				PendingIntent stopPendingIntent = PendingIntent.getBroadcast(mContext, 0, stopIntent, 0);
				remoteViews.setImageViewResource(R.id.playpause, android.R.drawable.ic_media_pause);
				remoteViews.setOnClickPendingIntent(R.id.playpause, stopPendingIntent);
			}
			remoteViews.setOnClickPendingIntent(R.id.close, closePendingIntent);
			remoteViews.setViewVisibility(R.id.buttons, View.VISIBLE);
			if (image != null) {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", R.color.white);
				remoteViews.setImageViewBitmap(R.id.albumArt, image);
			} else {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
				remoteViews.setImageViewResource(R.id.albumArt, R.drawable.fallback_player);
			}

			// The station line comes from getNameFromCurrent, so for a radio station it shows the
			// song's artist until the run length ends and the program name after that.
			remoteViews.setTextViewText(R.id.radioStation, getNameFromCurrent());
			PlayableItem currentPlayableItem = streamModel.getCurrentPlayableItem();
			if (currentPlayableItem != null) {
				// For a live radio station the second line shows the song title while the song
				// runs and the program name once songHasFinished returns true; any other item
				// shows its own name.
				if (stream != null && stream.getType() == Stream.Type.LIVE && currentPlayableItem instanceof RadioStation) {
					RadioStation radioStationItem = (RadioStation) currentPlayableItem;
					remoteViews.setTextViewText(R.id.artistSong, songHasFinished(radioStationItem) ? radioStationItem.getCurrentProgram().getProgramName() : radioStationItem.getCurrentSong().getTitle());
				} else {
					remoteViews.setTextViewText(R.id.artistSong, currentPlayableItem.getName());
				}
			}

		} else {
			// In idle, paused or stopped states only a radio station supplies a song title; other
			// items leave the line empty.
			String currentSongTitle = "";
			PlayableItem currentPlayableItem = streamModel.getCurrentPlayableItem();
			if (currentPlayableItem instanceof RadioStation) {
				RadioStation station = (RadioStation) currentPlayableItem;
				currentSongTitle = station.getCurrentSong().getTitle();
			}
			Intent playIntent = isMediaStream ? new Intent("PlayerService.RESUME") : new Intent("PlayerService.PLAY");
			DataHolder.getInstance().save("com.ixsavel.radio.player.StreamData", streams);
			PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setViewVisibility(R.id.content, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.loading, View.GONE);
			remoteViews.setTextViewText(R.id.artistSong, currentSongTitle);
			remoteViews.setImageViewResource(R.id.playpause, android.R.drawable.ic_media_play);
			remoteViews.setOnClickPendingIntent(R.id.playpause, playPendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.close, closePendingIntent);
			remoteViews.setViewVisibility(R.id.buttons, View.VISIBLE);
			remoteViews.setTextViewText(R.id.radioStation, getNameFromCurrent());
			if (mLastBitmap!=null) {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", R.color.white);
				remoteViews.setImageViewBitmap(R.id.albumArt, mLastBitmap);
			}else {
				remoteViews.setInt(R.id.albumArt, "setBackgroundResource", 0);
				// The fallback is decoded to a bitmap here, whereas the compact view passes the
				// drawable resource id.
				remoteViews.setImageViewBitmap(R.id.albumArt, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fallback_player));
			}

		}

		return remoteViews;
	}

	/**
	 * Method for creating notification content view for error state
	 */
	public void createAndAddErrorView(StreamList streams, Notification notification) {
		Intent playIntent = new Intent("PlayerService.PLAY");
		// Saves the stream list so the retry button's PLAY broadcast follows the same path as the
		// other play buttons.
		DataHolder.getInstance().save("com.ixsavel.radio.player.StreamData", streams);

		PendingIntent playPendingIntent = PendingIntent.getBroadcast(mContext, 0, playIntent, 0);

		Intent quitIntent = new Intent("PlayerService.QUIT");
		PendingIntent quitPendingIntent = PendingIntent.getBroadcast(mContext, 0, quitIntent, 0);

		RemoteViews remoteViews = new RemoteViews(mPackageName, R.layout.notification_error_view);
		remoteViews.setImageViewResource(R.id.albumArt, R.drawable.error_animation);
		remoteViews.setTextViewText(R.id.errorMessage, mContext.getString(R.string.service_notification_error_message));
		remoteViews.setOnClickPendingIntent(R.id.errorRetry, playPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.close, quitPendingIntent);

		// Replaces the content view of an already built notification, which is why
		// createErrorNotification calls this after build.
		notification.contentView = remoteViews;
	}

	/*
	* Method for fetching image name from current Stream item
	* */
	public String getImageNameFromCurrent() {
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		String imageData = "";

		// Returns empty text when the model has no playable items or no current item.
		if (streamModel.hasPlayableItems()) {
			PlayableItem currentPlayableItem = streamModel.getCurrentPlayableItem();

			if (currentPlayableItem != null) {
				if (currentPlayableItem instanceof RadioStation) {
					RadioStation station = (RadioStation) currentPlayableItem;
					// A station's program logo is used only while the current song is still within
					// its run length; after that the result stays empty.
					if (!songHasFinished(station)) {
						imageData = station.getCurrentProgram().getProgramLogo();
					}
				} else {
					// programs without an own image fall back to the category logo
					ProgramItem programItem = (ProgramItem) currentPlayableItem;
					// An empty program image falls back to the category logo, or stays empty when
					// no category is set; the program image is used without a null check.
					imageData = programItem.getProgramImage().isEmpty() ? (streamModel.getCategory() != null ? streamModel.getCategory().getProgramLogo() : "") : programItem.getProgramImage();
				}
			}
		}
		return imageData;
	}

	/*
	* Method for fetching name from current Stream item
	* */
	public String getNameFromCurrent() {
		StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
		String thumbTitle = "";
		if (streamModel.hasPlayableItems()) {
			PlayableItem currentPlayableItem = streamModel.getCurrentPlayableItem();
			if (currentPlayableItem != null) {
				if (currentPlayableItem instanceof RadioStation) {
					RadioStation station = (RadioStation) currentPlayableItem;
					// Stations show the program name once the song has ended and the song's artist
					// while it plays.
					thumbTitle = songHasFinished(station) ? station.getCurrentProgram().getProgramName() : station.getCurrentSong().getArtist();
				} else {

					Category category = streamModel.getCategory();
					// Non-station items show the category's station name, or their own name when
					// no category is set.
					thumbTitle = category != null ? category.getStationName() : currentPlayableItem.getName();
				}
			}
		}
		return thumbTitle;
	}

	/*
	* Loads the album art in background and rebuilds the notification
	* */
	public void loadNotificationImageAndRebuild(StreamList streams) {
		// Stored before the task starts because the task's callbacks build notifications from this
		// field.
		this.mStreamList = streams;
		new loadImage().execute("");

	}

	/*
	* Method for setting the playback state of the remote control client
	* */
	public void setControlState(int state) {
		// Before the first lock-screen update there is no client, and the call does nothing.
		if (mRemoteControlClient != null) {
			mRemoteControlClient.setPlaybackState(state);
		}
	}

	/*
	* Method for check remote control is assigned or not
	* */
	public boolean hasClientControl() {
		return mRemoteControlClient != null;
	}

	/*
	* Checks whether the run length of the current song has elapsed since it was published
	* */
	public boolean songHasFinished(RadioStation station) {
		// Run length counts as seconds: with publish time T and a run length of 180, end is T plus
		// 180 seconds, so at T plus 181 seconds the result is true.
		long lengthOfCurrentSong = station.getCurrentSong().getRunLength();
		Calendar now = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		// Without a publish time, end keeps its own creation time, which is not before now, so the
		// song counts as not finished.
		if (station.getCurrentSong().getPublishedAt() != null) {
			end.setTime(station.getCurrentSong().getPublishedAt());
			end.add(Calendar.SECOND, (int) lengthOfCurrentSong);
		}
		return now.after(end);
	}

	/*
	* Method for return volume
	* */
	public float getDeviceVolume() {
		// Casting to float before dividing avoids integer division; for example, volume 5 of a
		// maximum of 15 gives about 0.333.
		return (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getMaxVolume() {
		return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Downloads album art off the main thread; onPostExecute then caches it and rebuilds the
	 * notification and lock screen.
	 */
	private class loadImage extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			// The image name follows the getImageNameFromCurrent rules, so it may be empty for a
			// station whose song has ended.
			String coverArt = getImageNameFromCurrent();
			// The pixel size is divided by the loader's scale factor before the URL is built; for
			// example, 128 px with a factor of 2.0 asks for a 64 by 64 image.
			int size = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.player_service_albumart_size) / MtgImageLoader.getScaleFactor());
			String urlLink = MtgImageLoader.getCompleteImageUrl(coverArt, size, size);
			Bitmap bitmap = null;
			try {
				URL url = new URL(urlLink);
				URLConnection connection = url.openConnection();
				InputStream input = connection.getInputStream();
				// decodeStream gives null when the data is not an image, and that null reaches
				// onPostExecute as a missing image.
				bitmap = BitmapFactory.decodeStream(input);
			} catch (IOException e) {
				// On an IOException a notification without art is sent right away and the lock
				// screen refreshed; the null return then makes onPostExecute send a second one
				// without art.
				mListener.onPlayerImageLoaded(createNotification(mStreamList, null));
				PlayerHelper.this.createAndAddLockScreenPlayer();
				mLastBitmap = null;
			}
			return bitmap;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The result is cached even when null, so later paused or stopped views fall back to
			// the default art.
			mLastBitmap = result;
			mListener.onPlayerImageLoaded(createNotification(mStreamList, result));
			PlayerHelper.this.createAndAddLockScreenPlayer();
		}
	}

	/**
	 * Player states read from StreamModel; CASTING_PLAYING counts as playing only in the expanded
	 * view, and the compact view treats it like the idle and paused states.
	 */
	public enum State {
		IDLE, CONNECTING, PLAYING, PAUSED, STOPPED, CASTING_PLAYING, CASTING_STOP
	}

	/**
	 * Receives each notification rebuilt after an image load attempt, whether or not the load
	 * succeeded.
	 */
	public interface PlayerInteractionListener {
		void onPlayerImageLoaded(Notification notification);
	}
}
