/*
 * Shows one podcast episode as a header above a paged list of episodes and connects the rows to
 * the shared player. onViewCreated loads the navigation arguments into the detail view model,
 * binds the layout and subscribes to LiveData, then sets up the list and the scroll listener that
 * loads further pages. Episode and episode-list results feed the adapter, and player state,
 * position and stream changes redraw only the affected rows. When a chosen episode is not among
 * the player's media items, the fragment records it in selectedItemId, and the receiver for the
 * "on_media_items_updated" broadcast plays it later. The three flags coordinate paging and a
 * one-time auto-play between the scroll listener and the observers.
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
import java.io.Serializable
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.adapters.EpisodeDetailListAdapter
import nent.radio.android.classes.adapters.EpisodesListAdapterInterface
import nent.radio.android.classes.data.models.ContentInfo
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.getContentInfo
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.extensions.toPlayableItem
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.fragments.bottomSheets.ContentDetailBottomSheetFragment
import nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel
import nent.radio.android.classes.ui.viewModels.MainViewModel
import nent.radio.android.databinding.FragmentEpisodeDetailBinding

@AndroidEntryPoint
class EpisodeDetailFragment :
    Hilt_EpisodeDetailFragment(R.layout.fragment_episode_detail),
    EpisodesListAdapterInterface {

    /**
     * Both view models are activity-scoped, so navigating from one episode to another reuses the
     * same EpisodeDetailViewModel, and configureEpisodeDetail reconfigures it.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val episodeDetailViewModel: EpisodeDetailViewModel by activityViewModels()
    /**
     * Stops overlapping page loads: the scroll listener sets it, and the observers clear it.
     */
    private var isLoadingEpisodes = false
    private var shouldPlayAutomatically = false
    /**
     * Kept on the fragment instance, so the play argument acts at most once even if the view is
     * created again.
     */
    private var playArgumentHandled = false

    @Inject
    lateinit var episodesListAdapter: EpisodeDetailListAdapter

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var playerMediaDataSource: PlayerMediaDataSource

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var oneTrustHelper: OneTrustHelper

    /**
     * Plays the episode stored in selectedItemId and does nothing when no id is stored or the id
     * matches no episode.
     */
    private var onMediaItemsUpdated = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            episodeDetailViewModel.selectedItemId?.let { id ->
                episodeDetailViewModel.getEpisodeById(id)?.let {
                    mainViewModel.playOrToggleSong(it.toPlayableItem(oneTrustHelper), true)
                    // updateEpisodesItemList clears selectedItemId, so a repeated broadcast does
                    // not start the same episode again.
                    updateEpisodesItemList()
                }
            }
        }
    }

    private lateinit var episodeDetailBinding: FragmentEpisodeDetailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromBundle is only called when the bundle holds an episode id.
        if (arguments?.containsKey("episodeId") == true) {
            val args = EpisodeDetailFragmentArgs.fromBundle(requireArguments())
            episodeDetailViewModel.configureEpisodeDetail(args.podcastId, args.slug, episodeId = args.episodeId)
            // Example: first creation with play=true gives true and sets the handled flag, and a
            // later view recreation gives true && false = false.
            shouldPlayAutomatically = args.play && !playArgumentHandled
            playArgumentHandled = true
        }

        episodeDetailBinding = FragmentEpisodeDetailBinding.bind(view)
        // Lets LiveData-bound expressions in the layout follow the view's lifecycle rather than
        // the fragment's.
        episodeDetailBinding.lifecycleOwner = viewLifecycleOwner
        episodeDetailBinding.viewModel = episodeDetailViewModel
        subscribeToObservers()
        setupRecyclerView()
        setupScrollView()
        setupView()

        // A row click opens this same destination for the clicked episode with play=false, so
        // auto-play never carries over.
        episodesListAdapter.setItemClickListener {
            val action = EpisodeDetailFragmentDirections.actionEpisodeDetailFragmentToEpisodeDetailFragment(
                podcastId = it.podcast.id,
                episodeId = it.id,
                slug = null,
                play = false
            )

            navController?.safeNavigate(action)
        }
        episodesListAdapter.setEpisodeListAdapterInterface(this)
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so broadcasts sent while paused are not seen; onPause
        // unregisters the receiver to match.
        localBroadcastManager.registerReceiver(onMediaItemsUpdated, IntentFilter("on_media_items_updated"))

        configureToolBarForDetail(
            R.string.EPISODE_DETAIL_title,
            menuButtonListener = menuButtonListener
        )
    }

    override fun onPause() {
        super.onPause()
        localBroadcastManager.unregisterReceiver(onMediaItemsUpdated)
    }

    private fun subscribeToObservers() {
        episodeDetailViewModel.episode.observe(viewLifecycleOwner) { episodeResponse ->
            if (episodeResponse.status == Status.SUCCESS) {
                episodesListAdapter.episode = episodeResponse.data
                // Redraws only position 0, which holds the episode header.
                episodesListAdapter.notifyItemChanged(0)
            } else if (episodeResponse.status == Status.ERROR) {
                // A failed page request is reported here too, so paging can be tried again.
                episodesListAdapter.removeLoadingView()
                isLoadingEpisodes = false
            }
        }

        episodeDetailViewModel.episodes.observe(viewLifecycleOwner) { episodesResponse ->
            when (episodesResponse.status) {
                Status.SUCCESS -> {
                    episodesResponse.data?.let { episodes ->
                        episodesListAdapter.removeLoadingView()
                        episodesListAdapter.addEpisodes(episodes)
                        mainViewModel.getCurrentMediaId()?.let {
                            // Recomputed after each page because a newly added page may contain
                            // the current media item.
                            episodesListAdapter.playingItemPosition = episodeDetailViewModel.getSelectedItemIndex(it)
                        }
                        isLoadingEpisodes = false

                        // Auto-play runs only once a page has arrived and is then switched off, so
                        // later pages do not trigger it again.
                        if (shouldPlayAutomatically) {
                            handlePlayPauseAction()
                            shouldPlayAutomatically = false
                        }
                    }
                }
                else -> {}
            }
        }

        mainViewModel.playerPlaybackState.observe(viewLifecycleOwner) {
            // isPlaying describes the player in general, while isEpisodePlaying below concerns
            // only the header.
            episodesListAdapter.isPlaying = it?.state == PlaybackStateCompat.STATE_PLAYING
            // The header counts as playing only while this screen's episode is the one playing.
            episodesListAdapter.isEpisodePlaying = mainViewModel.getCurrentMediaId() == episodeDetailViewModel.episodeId.toString() && it?.state == PlaybackStateCompat.STATE_PLAYING
            episodesListAdapter.notifyItemChanged(episodesListAdapter.playingItemPosition)
        }

        mainViewModel.position.observe(viewLifecycleOwner) {
            // Each position change redraws only the playing row, not the whole list.
            episodesListAdapter.notifyItemChanged(episodesListAdapter.playingItemPosition)
        }

        mainViewModel.currentPlayingStream.observe(viewLifecycleOwner) {
            // Saved before any update so the row that was playing can be redrawn as not playing;
            // with no current media id, only that row is redrawn.
            val previousItemPosition = episodesListAdapter.playingItemPosition
            mainViewModel.getCurrentMediaId()?.let {
                val isPlaying = mainViewModel.isPlaying.value == true
                episodesListAdapter.isPlaying = isPlaying
                episodesListAdapter.isEpisodePlaying = isPlaying && it == episodeDetailViewModel.episodeId.toString()
                episodesListAdapter.playingItemPosition = episodeDetailViewModel.getSelectedItemIndex(it)
                episodesListAdapter.notifyItemChanged(episodesListAdapter.playingItemPosition)
            }

            episodesListAdapter.notifyItemChanged(previousItemPosition)
        }
    }

    private fun setupScrollView() {
        episodeDetailBinding.episodeDetailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The vertical offset is passed to the host activity for the toolbar, which
                // assumes that the host is a MainActivity.
                scrollPosition = recyclerView.computeVerticalScrollOffset()
                (activity as MainActivity).configureToolbarScrollPosition(scrollPosition)
                // Load the next page once the list can't scroll further down
                if (!recyclerView.canScrollVertically(1) && episodeDetailViewModel.canLoadMoreEpisodes() && !isLoadingEpisodes) {
                    // The flag is set before the request so repeated scroll callbacks at the
                    // bottom do not start several page loads; the episodes observer clears it on
                    // success, the episode observer on an error.
                    isLoadingEpisodes = true
                    episodesListAdapter.addLoadingView()
                    episodeDetailViewModel.loadMoreEpisodes()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        episodeDetailBinding.episodeDetailRecyclerView.apply {
            adapter = episodesListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun setupView() {
        episodeDetailBinding.errorLayout.retryButton.setClickListener {
            // Retries only the episode request; this observer also handles its error result.
            episodeDetailViewModel.fetchEpisode()
        }
    }

    private fun handlePlayPauseAction() {
        // The parent id is set before anything is played or loaded.
        playerMediaDataSource.updateParentId("PODCAST_")

        episodeDetailViewModel.getPlayableItem()?.let {
            // Stored so the broadcast receiver can play this item if the playlist has to be loaded
            // first.
            episodeDetailViewModel.selectedItemId = it.id
        }

        // If the episode is already in the player's media items it is toggled straight away;
        // otherwise only the playlist load is requested here.
        if (mainViewModel.getMediaItemsIds().contains(episodeDetailViewModel.episodeId.toString())) {
            episodeDetailViewModel.getPlayableItem()?.let {
                mainViewModel.playOrToggleSong(it, true)
            }
        } else {
            episodeDetailViewModel.loadEpisodesPlaylist()
        }
    }

    private fun showBottomSheet() {
        val bottomSheet = ContentDetailBottomSheetFragment()
        val bundle = Bundle()

        // Stays null while the episode has not loaded, and null is then stored in the bundle.
        val contentInfo: ContentInfo? = episodeDetailViewModel.episode.value?.data?.let {
            it.getContentInfo()
        }
        bundle.putSerializable("Content Info", contentInfo as Serializable?)
        bottomSheet.arguments = bundle

        bottomSheet.show(requireActivity().supportFragmentManager, ContentDetailBottomSheetFragment.TAG)
    }

    private fun updateEpisodesItemList() {
        // Example: with no selected id the index is -1, so the playing position becomes -1 and the
        // notify call gets -1 as well.
        val selectedItemIndex: Int = episodeDetailViewModel.selectedItemId?.let {
            episodeDetailViewModel.getSelectedItemIndex(it)
        } ?: -1
        episodesListAdapter.playingItemPosition = selectedItemIndex
        episodesListAdapter.notifyItemChanged(selectedItemIndex)
        // Cleared so the broadcast receiver does not act on this item again.
        episodeDetailViewModel.selectedItemId = null
    }

    private val menuButtonListener = View.OnClickListener { showBottomSheet() }

    /**
     * Follows the same path as handlePlayPauseAction but for a list row: play directly if the item
     * is queued, otherwise load the playlist and let the receiver play it.
     */
    override fun onPlayListItemListener(itemId: String) {
        episodeDetailViewModel.selectedItemId = itemId
        if (mainViewModel.getMediaItemsIds().contains(itemId)) {
            episodeDetailViewModel.getEpisodeById(itemId)?.let {
                mainViewModel.playOrToggleSong(it.toPlayableItem(oneTrustHelper), true)
                updateEpisodesItemList()
            }
        } else {
            episodeDetailViewModel.loadEpisodesPlaylist()
        }
    }

    override fun showBottomSheetListener() {
        showBottomSheet()
    }

    override fun onPlayButtonClickedListener() {
        handlePlayPauseAction()
    }
}
