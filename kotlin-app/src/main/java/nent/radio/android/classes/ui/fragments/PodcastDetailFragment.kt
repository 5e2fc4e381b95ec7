/*
 * Shows one podcast and its paged episodes in a RecyclerView, and keeps the row of the episode now
 * playing in step with the shared player state in MainViewModel. Navigation arguments pick the
 * podcast. LiveData observers push the podcast and each episode page into the adapter, and a
 * scroll listener asks for the next page. The isLoadingEpisodes flag is set when a page is
 * requested and cleared by the observers. Playing an episode either starts it at once or loads the
 * playlist first and waits for a local broadcast, which the receiver only gets between onResume
 * and onPause.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.RequestManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import nent.radio.android.R
import nent.radio.android.classes.adapters.EpisodesListAdapterInterface
import nent.radio.android.classes.adapters.PodcastDetailListAdapter
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.getContentInfo
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.extensions.toPlayableItem
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.fragments.bottomSheets.ContentDetailBottomSheetFragment
import nent.radio.android.classes.ui.viewModels.MainViewModel
import nent.radio.android.classes.ui.viewModels.PodcastDetailViewModel
import nent.radio.android.databinding.FragmentPodcastDetailBinding

/**
 * Shows a podcast's details together with its paged list of episodes.
 */
@AndroidEntryPoint
class PodcastDetailFragment :
    Hilt_PodcastDetailFragment(R.layout.fragment_podcast_detail), EpisodesListAdapterInterface {

    /**
     * The podcast itself is drawn at adapter position 0, which is why that row is refreshed
     * whenever a new podcast result arrives.
     */
    @Inject
    lateinit var podcastListAdapter: PodcastDetailListAdapter

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var playerMediaDataSource: PlayerMediaDataSource

    @Inject
    lateinit var oneTrustHelper: OneTrustHelper

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with other fragments.
     */
    private val podcastDetailViewModel: PodcastDetailViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var podcastDetailBinding: FragmentPodcastDetailBinding

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Blocks further page requests while one is in flight; the scroll listener sets it, and the
     * episodes observer (success) or podcast observer (error) clears it.
     */
    private var isLoadingEpisodes = false
    /**
     * Set from the "play" argument and consumed by the first successful episodes page, which then
     * plays the latest episode.
     */
    private var shouldPlayAutomatically = false
    /**
     * Kept on the fragment instance, not the view, so when the view is recreated (for example on
     * returning from episode detail) the unchanged "play" argument does not start playback a
     * second time.
     */
    private var playArgumentHandled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are only read when they carry an "id"; otherwise the view model keeps whatever
        // podcast it already holds.
        arguments?.let {
            if (it.containsKey("id")) {
                val args = PodcastDetailFragmentArgs.fromBundle(requireArguments())
                podcastDetailViewModel.setPodcast(args.id, args.slug)
                shouldPlayAutomatically = args.play && !playArgumentHandled
                playArgumentHandled = true
            }
        }

        // The layout is inflated by the constructor's layout id, so the binding is attached to
        // that existing view.
        podcastDetailBinding = FragmentPodcastDetailBinding.bind(view)
        podcastDetailBinding.apply {
            // Tying the binding to the view lifecycle lets layout expressions observe the view
            // model's LiveData without leaking after the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = podcastDetailViewModel
        }

        subscribeToObservers()
        setupRecyclerView()
        setupScrollView()
        handleInterstitialAd()
        setupView()

        // A tapped episode opens its detail screen, identified by the episode's podcast id and its
        // own id.
        podcastListAdapter.setItemClickListener {
            val action =
                PodcastDetailFragmentDirections.actionPodcastDetailFragmentToEpisodeDetailFragment(
                    it.podcast.id,
                    it.id,
                    null,
                    false
                )
            navController?.safeNavigate(action)
        }
        podcastListAdapter.setEpisodeListAdapterInterface(this)
    }

    /**
     * Finishes a deferred play: after onPlayListItemListener loads the playlist, this broadcast
     * signals that the player's items now include the selected episode.
     */
    private val onMediaItemsUpdated = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only acts while a selection is pending; updateEpisodesItemList clears
            // selectedItemId, so a later broadcast with nothing pending does nothing.
            podcastDetailViewModel.selectedItemId?.let { itemId ->
                podcastDetailViewModel.getEpisodeById(itemId)?.let { item ->
                    mainViewModel.playOrToggleSong(
                        item.toPlayableItem(oneTrustHelper),
                        true
                    )
                    updateEpisodesItemList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so an update broadcast sent while the fragment is paused
        // is not received.
        localBroadcastManager.registerReceiver(
            onMediaItemsUpdated,
            IntentFilter("on_media_items_updated")
        )
        configureToolBarForDetail(R.string.PODCAST_DETAIL_title, menuButtonListener = menuButtonListener)
    }

    override fun onPause() {
        super.onPause()
        localBroadcastManager.unregisterReceiver(onMediaItemsUpdated)
    }

    /**
     * Registers four observers on the view lifecycle; they drive the adapter's podcast, episode
     * pages and playing-row state.
     */
    private fun subscribeToObservers() {
        podcastDetailViewModel.podcast.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    // The new podcast is assigned before the row is refreshed, so the redrawn row
                    // shows the new data.
                    podcastListAdapter.podcast = result.data
                    podcastListAdapter.notifyItemChanged(0)
                }
                // A failed page request is reported here too, so paging can be tried again.
                Status.ERROR -> {
                    podcastListAdapter.removeLoadingView()
                    isLoadingEpisodes = false
                }
                else -> Unit
            }
        }

        podcastDetailViewModel.episodes.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { episodes ->
                        podcastListAdapter.removeLoadingView()
                        podcastListAdapter.addEpisodes(episodes)

                        // The playing row is looked up from the current media id after each page,
                        // so it is found even when that episode came in a later page.
                        mainViewModel.getCurrentMediaId()?.let { id ->
                            podcastListAdapter.playingItemPosition = podcastDetailViewModel.getSelectedItemIndex(id)
                        }
                        // Cleared once the page arrives, so the scroll listener can request the
                        // next one.
                        isLoadingEpisodes = false

                        // Uses the freshly loaded list; the flag is reset so later pages do not
                        // trigger playback again.
                        if (shouldPlayAutomatically) {
                            onPlayListItemListener(podcastDetailViewModel.getLatestEpisodeId())
                            shouldPlayAutomatically = false
                        }
                    }
                }
                else -> Unit
            }
        }

        mainViewModel.playerPlaybackState.observe(viewLifecycleOwner) { playbackState ->
            podcastListAdapter.let {
                // A null playback state, or any state other than playing, shows the row as paused.
                podcastListAdapter.isPlaying = playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                podcastListAdapter.notifyItemChanged(podcastListAdapter.playingItemPosition)
            }
        }

        // Each position update redraws only the playing row.
        mainViewModel.position.observe(viewLifecycleOwner) {
            podcastListAdapter.notifyItemChanged(podcastListAdapter.playingItemPosition)
        }

        // Both the old and the new playing rows are redrawn so the old row's highlight is removed;
        // if there is no current media id, only the old row is refreshed and the position stays as
        // it was.
        mainViewModel.currentPlayingStream.observe(viewLifecycleOwner) {
            val oldPlayingPosition = podcastListAdapter.playingItemPosition
            mainViewModel.getCurrentMediaId()?.let { mediaId ->
                podcastListAdapter.isPlaying = mainViewModel.isPlaying.value == true
                podcastListAdapter.playingItemPosition = podcastDetailViewModel.getSelectedItemIndex(mediaId)
                podcastListAdapter.notifyItemChanged(podcastListAdapter.playingItemPosition)
            }
            podcastListAdapter.notifyItemChanged(oldPlayingPosition)
        }
    }

    private val menuButtonListener: View.OnClickListener = View.OnClickListener {
        showBottomSheet()
    }

    private fun setupScrollView() {
        podcastDetailBinding.podcastDetailRecyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The vertical offset is kept and passed to the activity so it can adjust the
                    // toolbar for the current scroll position.
                    scrollPosition = recyclerView.computeVerticalScrollOffset()
                    (activity as MainActivity).configureToolbarScrollPosition(scrollPosition)

                    // at the bottom of the list: load the next page of episodes if there is one
                    if (!recyclerView.canScrollVertically(1)
                        && podcastDetailViewModel.canLoadMoreEpisodes() && !isLoadingEpisodes) {
                        // Set before the request so that further onScrolled calls at the bottom do
                        // not request the same page again.
                        isLoadingEpisodes = true

                        // The loading row stays until the episodes or podcast observer removes it.
                        podcastListAdapter.addLoadingView()
                        podcastDetailViewModel.loadMoreEpisodes()
                    }
                }
            })
    }

    /**
     * Change animations are turned off so the frequent row refreshes from the playback and
     * position observers do not flicker.
     */
    private fun setupRecyclerView() = podcastDetailBinding.podcastDetailRecyclerView.apply {
        adapter = podcastListAdapter
        layoutManager = LinearLayoutManager(requireContext())
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        itemAnimator = null
    }

    /**
     * Called by the adapter when an episode's play control is used, and by the episodes observer
     * for automatic playback.
     */
    override fun onPlayListItemListener(itemId: String) {
        playerMediaDataSource.updateParentId("PODCAST_")
        // Stored so that updateEpisodesItemList, or the broadcast receiver after a playlist load,
        // can find the chosen episode.
        podcastDetailViewModel.selectedItemId = itemId
        // If the episode is already in the player's items it plays at once; otherwise the playlist
        // is loaded and onMediaItemsUpdated starts it when the update broadcast arrives.
        if (itemId in mainViewModel.getMediaItemsIds()) {
            podcastDetailViewModel.getEpisodeById(itemId)?.let { item ->
                mainViewModel.playOrToggleSong(
                    item.toPlayableItem(oneTrustHelper),
                    true
                )
                updateEpisodesItemList()
            }
        } else {
            podcastDetailViewModel.loadEpisodesPlaylist()
        }
    }

    /**
     * The bottom sheet gets the podcast's content info under the key "Content Info"; it is null if
     * the podcast has not loaded yet.
     */
    private fun showBottomSheet() {
        val bottomSheetFragment = ContentDetailBottomSheetFragment()
        val bundle = Bundle()
        bundle.putSerializable(
            "Content Info",
            podcastDetailViewModel.podcast.value?.data?.getContentInfo()
        )
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(
            requireActivity().supportFragmentManager,
            ContentDetailBottomSheetFragment.TAG
        )
    }

    /**
     * Moves the playing marker to the selected episode and clears the selection; for example, with
     * no selection the index falls back to -1.
     */
    private fun updateEpisodesItemList() {
        val selectedItemIndex = podcastDetailViewModel.selectedItemId?.let {
            podcastDetailViewModel.getSelectedItemIndex(it)
        } ?: -1

        podcastListAdapter.playingItemPosition = selectedItemIndex
        podcastListAdapter.notifyItemChanged(selectedItemIndex)
        podcastDetailViewModel.selectedItemId = null
    }

    private fun setupView() {
        // Retry fetches the podcast again through the view model, whose results come back through
        // the podcast observer.
        podcastDetailBinding.errorLayout.retryButton.setClickListener {
            podcastDetailViewModel.fetchPodcast()
        }
    }

    private fun handleInterstitialAd() {
    }

    /**
     * Adapter callback that opens the same bottom sheet as the toolbar menu button.
     */
    override fun showBottomSheetListener() {
        showBottomSheet()
    }

    override fun onPlayButtonClickedListener() {
        TODO("Not yet implemented")
    }
}
