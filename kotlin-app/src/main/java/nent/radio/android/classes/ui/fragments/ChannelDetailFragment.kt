/*
 * Shows one radio channel as a header row followed by its song list, and lets the user play or
 * pause that channel's stream. Navigation arguments choose the channel, and the activity-scoped
 * ChannelDetailViewModel publishes channel and songs LiveData, which the observers push into the
 * injected adapter. MainViewModel's playback state and current stream set the header's playing and
 * loading flags. A play request for a channel not yet among the player's media items triggers a
 * refresh, and the media-items broadcast then completes that pending play.
 */
package nent.radio.android.classes.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.RequestManager

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import javax.inject.Inject

import nent.radio.android.R
import nent.radio.android.classes.adapters.ChannelDetailListAdapter
import nent.radio.android.classes.adapters.ChannelDetailListAdapterInterface
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.models.getContentInfo
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.runWhenReady
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.PlayerServiceConnection
import nent.radio.android.classes.player.ads.AdManagerInterface
import nent.radio.android.classes.player.extensions.toPlayableItem
import nent.radio.android.classes.ui.fragments.bottomSheets.ContentDetailBottomSheetFragment
import nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel
import nent.radio.android.classes.ui.viewModels.MainViewModel
import nent.radio.android.databinding.FragmentChannelDetailBinding

/**
 * Implements the adapter interface so the adapter can call onPlayPauseClicked when the user taps
 * play or pause.
 */
@AndroidEntryPoint
class ChannelDetailFragment :
    Hilt_ChannelDetailFragment(R.layout.fragment_channel_detail),
    ChannelDetailListAdapterInterface {

    /**
     * Activity-scoped, so this fragment shares one instance with the other fragments in the same
     * activity, and it outlives this fragment's view.
     */
    private val channelDetailViewModel: ChannelDetailViewModel by activityViewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    private val args: ChannelDetailFragmentArgs by navArgs()

    @Inject lateinit var oneTrustHelper: OneTrustHelper

    @Inject
    lateinit var channelDetailListAdapter: ChannelDetailListAdapter

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var musicServiceConnection: PlayerServiceConnection

    @Inject
    lateinit var playerMediaDataSource: PlayerMediaDataSource

    /**
     * One-shot request to start playback once the first channel emission arrives; it is armed in
     * onViewCreated and cleared in the channel observer.
     */
    private var shouldPlayAutomatically = false
    /**
     * Stays true for the life of the fragment instance, so a recreated view, for example after
     * returning from the back stack, does not re-arm autoplay.
     */
    private var playArgumentHandled = false

    /**
     * Marks a play request that is waiting for a media items refresh; onMediaItemsUpdated clears
     * it and starts playback.
     */
    private var isLoadingChannels = false

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    private lateinit var channelDetailBinding: FragmentChannelDetailBinding

    private val onMediaItemsUpdated: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Does nothing until channel data has loaded; otherwise it completes any pending play
            // and then reloads the song list.
            channelDetailViewModel.channel.value?.data?.let {
                if (isLoadingChannels) {
                    isLoadingChannels = false
                    // Passes false here, whereas handlePlayPauseAction passes true when the item
                    // is already available.
                    mainViewModel.playOrToggleSong(it.toPlayableItem(oneTrustHelper), false)
                }
                channelDetailViewModel.updateSongsList()
            }
        }
    }

    private val onSongVoteChanged: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // If the extra is absent, songId is null, no id string matches it, and no row is
            // refreshed.
            val songId = intent?.getStringExtra("song_id")

            // position 0 holds the channel header, songs start at 1
            val index = channelDetailListAdapter.songs.indexOfFirst { it.song.id.toString() == songId }
            if (index != -1) channelDetailListAdapter.notifyItemChanged(index + 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before binding, so the view model already knows the channel when the layout binds
        // to it.
        channelDetailViewModel.setChannel(args.id, args.slug)
        // With args.play true, the first view creation gives true; a later view creation on the
        // same instance gives false because playArgumentHandled is already set.
        shouldPlayAutomatically = args.play && !playArgumentHandled
        playArgumentHandled = true
        channelDetailBinding = FragmentChannelDetailBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = channelDetailViewModel
        }
        channelDetailListAdapter.setChannelDetailListAdapterInterface(this)
        subscribeToObservers()
        setupView()
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so vote changes still update rows while
        // the fragment is paused.
        localBroadcastManager.registerReceiver(onSongVoteChanged, IntentFilter("on_song_vote_changed"))
    }

    override fun onResume() {
        super.onResume()
        // This registration and the refresh task are tied to onResume and onPause, so no media
        // refreshes are handled in the background.
        localBroadcastManager.registerReceiver(onMediaItemsUpdated, IntentFilter("on_media_items_updated"))
        channelDetailViewModel.startRefreshTask()
    }

    override fun onPause() {
        super.onPause()
        localBroadcastManager.unregisterReceiver(onMediaItemsUpdated)
        channelDetailViewModel.removeRefreshTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(onSongVoteChanged)
    }

    private fun subscribeToObservers() {
        // Runs on every emission, whatever its status, so the toolbar is rebuilt each time and the
        // autoplay check also fires on a loading or error emission.
        channelDetailViewModel.channel.observe(viewLifecycleOwner) { result ->
            configureToolBarForDetail(image = channelDetailViewModel.logoUrl, menuButtonListener = menuButtonListener)
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let {
                        channelDetailListAdapter.setChannel(it)
                    }
                }
                else -> Unit
            }
            if (shouldPlayAutomatically) {
                handlePlayPauseAction()
                shouldPlayAutomatically = false
            }
        }
        channelDetailViewModel.songs.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let { songs ->
                        val shouldNotifyActiveSong = channelDetailListAdapter.songs.firstOrNull() != songs.firstOrNull()
                        val lastActiveSong = if (shouldNotifyActiveSong && channelDetailListAdapter.songs.isNotEmpty()) channelDetailListAdapter.songs.first() else null
                        channelDetailListAdapter.songs = songs
                        if (shouldNotifyActiveSong) channelDetailBinding.channelDetailRecyclerView.runWhenReady {
                            val index = songs.indexOfFirst { lastActiveSong?.song?.id == it.song.id }
                            if (index != -1) channelDetailListAdapter.notifyItemChanged(index + 1)
                        }
                    }
                }
                else -> Unit
            }
        }
        mainViewModel.playerPlaybackState.observe(viewLifecycleOwner) {
            val currentItemId = mainViewModel.getCurrentMediaId()
            // Without a current media id there is nothing to compare against, so the header is
            // left unchanged.
            if (currentItemId != null) {
                setPlaybackState(it, currentItemId)
            }
        }
        mainViewModel.currentPlayingStream.observe(viewLifecycleOwner) {
            it?.description?.mediaId?.let { currentItemId ->
                setPlaybackState(mainViewModel.playerPlaybackState.value, currentItemId)
            }
        }
    }

    private fun setupView() {
        channelDetailBinding.errorLayout.retryButton.setClickListener {
            channelDetailViewModel.fetchChannel()
        }
    }

    private fun handlePlayPauseAction() {
        // Sets the parent id before the lookup below, which checks for the channel among the media
        // items.
        playerMediaDataSource.updateParentId("CHANNELS")
        // If the channel is not yet among the media items, playback is deferred until the refresh
        // broadcast arrives.
        if (mainViewModel.getMediaItemsIds().contains(channelDetailViewModel.playableItemId).not()) {
            isLoadingChannels = true
            mainViewModel.refreshMediaItemsData()
        } else {
            channelDetailViewModel.channel.value?.data?.let {
                mainViewModel.playOrToggleSong(it.toPlayableItem(oneTrustHelper), true)
            }
        }
    }

    private fun setPlaybackState(playbackState: PlaybackStateCompat?, currentItemId: String) {
        playbackState?.let {
            // When a different item is current, the header shows neither playing nor loading;
            // otherwise buffering and connecting both count as loading.
            if (channelDetailViewModel.playableItemId != currentItemId) {
                channelDetailListAdapter.setPlaying(false)
                channelDetailListAdapter.setLoadingStream(false)
            } else {
                channelDetailListAdapter.setPlaying(it.state == PlaybackStateCompat.STATE_PLAYING)
                channelDetailListAdapter.setLoadingStream(it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_CONNECTING)
            }
            // Position 0 is the channel header row.
            channelDetailListAdapter.notifyItemChanged(0)
        }
    }

    private fun showBottomSheet() {
        val bottomSheet = ContentDetailBottomSheetFragment()
        Bundle().apply {
            // If channel data has not loaded, a null value is stored under the key.
            putSerializable("Content Info", channelDetailViewModel.channel.value?.data?.getContentInfo() as Serializable?)
        }.run {
            bottomSheet.arguments = this
        }
        bottomSheet.show(requireActivity().supportFragmentManager, ContentDetailBottomSheetFragment.TAG)
    }

    /**
     * Passed to the toolbar on every channel emission.
     */
    private val menuButtonListener = View.OnClickListener {
        showBottomSheet()
    }

    private fun setupRecyclerView() = channelDetailBinding.channelDetailRecyclerView.apply {
        adapter = channelDetailListAdapter
        layoutManager = LinearLayoutManager(requireContext())
        (itemAnimator as SimpleItemAnimator).apply {
            // Turns off the change cross-fade, so the frequent notifyItemChanged calls on the
            // header and song rows redraw without flashing.
            supportsChangeAnimations = false
        }
        addOnScrollListener(onScrollListener)
    }

    private fun handleInterstitialAd() {
        channelDetailViewModel.playableItemId?.let {
            // The host activity must implement AdManagerInterface, otherwise this cast throws.
            mainViewModel.requestAdForId(it.toInt(), activity as AdManagerInterface)
        }
    }

    override fun onPlayPauseClicked() {
        // An ad is requested only when isPlaying is not true, null included, so on a start request
        // rather than a pause.
        if (mainViewModel.isPlaying.value != true) handleInterstitialAd()
        handlePlayPauseAction()
    }
}
