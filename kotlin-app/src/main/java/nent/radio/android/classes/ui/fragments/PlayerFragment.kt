/*
 * Runs the full-screen player: it binds the layout to a fragment-scoped PlayerViewModel and an
 * activity-shared MainViewModel, and sends taps on the play, seek, jump, vote and sleep-timer
 * controls to them. Observers on the shared current item, position and media list restyle the
 * screen, fill the swipe adapter and keep the pager on the playing item. The sleep timer and the
 * mini player are coordinated through local broadcasts named by action strings. onCreate
 * subscribes before any view exists, and onViewCreated must bind playerBinding before the
 * observers and listeners use it.
 */
package nent.radio.android.classes.ui.fragments

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.RequestManager
import com.google.android.gms.cast.framework.CastButtonFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.adapters.FullPlayerSwipeAdapter
import nent.radio.android.classes.adapters.PlayerSwipeAdapterInterface
import nent.radio.android.classes.data.enums.Vote
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.getRecyclerView
import nent.radio.android.classes.player.SleepModeService
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.fragments.bottomSheets.ContentDetailBottomSheetFragment
import nent.radio.android.classes.ui.fragments.bottomSheets.SleepTimerBottomSheetFragment
import nent.radio.android.classes.ui.fragments.bottomSheets.SleepTimerBottomSheetInterface
import nent.radio.android.classes.ui.viewModels.MainViewModel
import nent.radio.android.classes.ui.viewModels.PlayerViewModel
import nent.radio.android.databinding.FragmentPlayerBinding

@AndroidEntryPoint
class PlayerFragment : Hilt_PlayerFragment(R.layout.fragment_player),
    SleepTimerBottomSheetInterface, PlayerSwipeAdapterInterface {

    companion object {
        const val COUNTDOWN_INTERVAL = 60000L
        /**
         * Extra key for the selected pager index in the broadcast sent from onPageSelected.
         */
        const val EXTRA_POSITION = "position"
    }

    /**
     * Assigned in onViewCreated, so touching it earlier throws because it is lateinit.
     */
    private lateinit var playerBinding: FragmentPlayerBinding

    /**
     * Scoped to this fragment, while mainViewModel below is shared with the hosting activity and
     * its other fragments.
     */
    private val playerViewModel: PlayerViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    @Inject
    lateinit var fullPlayerSwipeAdapter: FullPlayerSwipeAdapter

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Set when a drag starts and cleared on the next selected page, so only user swipes reach the
     * mini player, not setCurrentItem calls made by observers.
     */
    private var userHasSwipedPlayer: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerViewModel.subscribeBroadcast()

        // If a sleep timer is already running, it subscribes first and then sends
        // broadcast_refresh_countdown, so any reply arrives after the subscription exists.
        if(isMyServiceRunning(SleepModeService::class.java)) {
            playerViewModel.subscribeSleepModeBroadcast()
            localBroadcastManager.sendBroadcast(Intent("broadcast_refresh_countdown"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerBinding = FragmentPlayerBinding.bind(view)
        playerBinding.viewModel = playerViewModel
        playerBinding.mainViewModel = mainViewModel
        // Using the view lifecycle stops layout LiveData bindings when the view is destroyed, even
        // if the fragment lives on.
        playerBinding.lifecycleOwner = viewLifecycleOwner

        CastButtonFactory.setUpMediaRouteButton(ViaplayRadioApplication.appContext, playerBinding.playerMediaRouteButton)

        // All three steps rely on playerBinding, which is assigned above.
        subscribeToObservers()
        setupView()
        setupToolbar()
    }

    private fun setupToolbar() {
            playerBinding.toolbar.apply {
            title = null
            // A transparent toolbar background lets the containerLayout gradient show through.
            background.alpha = 0
            setShowDown(true)
            setShowMenu(true)
            setShowMediaRouteButton(false)

            downButton.setOnClickListener(backButtonListener)
            menuButton.setOnClickListener(menuButtonListener)
        }
    }

    /**
     * Assumes the host is MainActivity. requireActivity throws if the fragment is detached.
     */
    private val backButtonListener = View.OnClickListener {
        (requireActivity() as MainActivity).collapsePanel()
    }

    private val menuButtonListener = View.OnClickListener {
        showBottomSheet()
    }

    private fun setupView() {
        // getRecyclerView may return null, and then this tuning is skipped.
        playerBinding.fullPlayerViewPager.getRecyclerView()?.apply {
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        playerBinding.fullPlayerViewPager.adapter = fullPlayerSwipeAdapter
        // Lets the adapter call back into onListUpdateCommit after its list changes.
        fullPlayerSwipeAdapter.setPlayerSwipeAdapterInterface(this)

        playerBinding.apply {

            playPauseButton.setOnClickListener {
                // Does nothing while no item is playing.
                this@PlayerFragment.mainViewModel.currentPlayingItem.value?.let { playableItem ->
                    this@PlayerFragment.mainViewModel.playOrToggleSong(playableItem, true)
                }
            }

            // Only react to user taps, not to programmatic check changes
            thumbUpButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener

                // Votes exclude each other. Setting isChecked in code leaves the other button
                // unpressed, so its listener returns early and only one saveVote runs. For
                // example, if down is checked and the user taps up, down is cleared, its icon
                // resets and only saveVote(UP) is sent.
                if (isChecked && thumbDownButton.isChecked) {
                    thumbDownButton.isChecked = false
                    thumbDownIcon.text = resources.getText(R.string.ICON_thumb_down)
                }
                thumbUpIcon.text = requireContext().applicationContext.resources.getText(if (isChecked) R.string.ICON_thumb_up_filled else R.string.ICON_thumb_up)
                // Unchecking the pressed button saves Vote.NONE.
                playerViewModel.saveVote(if (isChecked) Vote.UP else Vote.NONE)
            }

            thumbDownButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener

                if (isChecked && thumbUpButton.isChecked) {
                    thumbUpButton.isChecked = false
                    thumbUpIcon.text = requireContext().applicationContext.resources.getText(R.string.ICON_thumb_up)
                }
                thumbDownIcon.text = resources.getText(if (isChecked) R.string.ICON_thumb_down_filled else R.string.ICON_thumb_down)
                playerViewModel.saveVote(if (isChecked) Vote.DOWN else Vote.NONE)
            }

            sleepTimerContainer.setOnClickListener {
                // The sheet is told whether the timer service runs now, and it answers through
                // onTimeSelected or onTimerCancelled.
                SleepTimerBottomSheetFragment(
                    isTimerActive = isMyServiceRunning(SleepModeService::class.java),
                    this@PlayerFragment
                )
                    .show(childFragmentManager, SleepTimerBottomSheetFragment.TAG)
            }

            playerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress is in seconds and is multiplied into milliseconds, so 90 seeks to
                    // 90000. Progress set by code has fromUser false and is ignored, so it never
                    // seeks back into the player.
                    if (fromUser) {
                        this@PlayerFragment.mainViewModel.seekTo(progress * 1000L)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })

            backwardButton.setOnClickListener {
                this@PlayerFragment.mainViewModel.jumpBack()
            }

            forwardButton.setOnClickListener {
                this@PlayerFragment.mainViewModel.jumpForward()
            }

            fullPlayerViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page changes caused by code leave the flag false and are not forwarded.
                    // After a user drag lands on page 3, the flag is cleared and a broadcast
                    // carrying position 3 is sent.
                    if (!userHasSwipedPlayer) return

                    userHasSwipedPlayer = false
                    val intent = Intent("broadcast_force_mini_player_swipe")
                    intent.putExtra(EXTRA_POSITION, position)
                    localBroadcastManager.sendBroadcast(intent)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if(state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        userHasSwipedPlayer = true
                    }
                }
            })
        }
    }

    private fun subscribeToObservers() {
        // Runs for each new current item, null included. The item is copied into playerViewModel
        // before the colours and logo are read from it.
        mainViewModel.currentPlayingItem.observe(viewLifecycleOwner) { playableItem ->
            playerViewModel.playableItem.value = playableItem

            val gradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(playerViewModel.gradientTopColor, playerViewModel.gradientBottomColor)
            )

            playerBinding.containerLayout.background = gradient

            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(playerViewModel.playerBarColor)
            playerBinding.playPauseBackgroundView.background = shape

            playerBinding.toolbar.src = playerViewModel.getLogoUrl()

            // A null item only restyles the screen. A real item moves the pager without animation.
            playableItem?.let {
                switchViewPagerToCurrentItem(it, false)
            }
        }

        // Each position update is passed along with the index of the page now showing.
        mainViewModel.position.observe(viewLifecycleOwner) { position ->
            val currentItem = playerBinding.fullPlayerViewPager.currentItem
            fullPlayerSwipeAdapter.updatePosition(currentItem, position)
        }

        mainViewModel.mediaItems.observe(viewLifecycleOwner) {
            it?.let {
                // Only SUCCESS with non-null data replaces the adapter list. Any other status
                // keeps the old list.
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { mediaList ->
                            fullPlayerSwipeAdapter.setPlayableItems(mediaList)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * No sheet is shown when nothing is playing or the item has no contentInfo.
     */
    private fun showBottomSheet() {
        mainViewModel.currentPlayingItem.value?.let { currentMedia ->
            val contentInfo = currentMedia.contentInfo

            contentInfo?.let {
                val dialog = ContentDetailBottomSheetFragment()

                val bundle = Bundle()
                // The sheet receives contentInfo as a Serializable argument under this key.
                bundle.putSerializable("Content Info", it)

                dialog.arguments = bundle
                dialog.show(childFragmentManager, ContentDetailBottomSheetFragment.TAG)
            }
        }
    }

    /**
     * Removes only a sleep timer sheet found by its tag, and does nothing if none is shown.
     * commit() applies the removal later, not at once.
     */
    private fun closeBottomSheet() {
        val dialog = childFragmentManager.findFragmentByTag(SleepTimerBottomSheetFragment.TAG)
        dialog?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * Compares the class name with each running service's component class name and returns on the
     * first match. It needs an attached activity.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun switchViewPagerToCurrentItem(playableItem: PlayableItem, smoothScroll: Boolean = true) {
        // Matches by id. An index of -1 means the item is not yet in the adapter list, and the
        // pager stays put. onListUpdateCommit retries once the list changes.
        val newItemIndex = fullPlayerSwipeAdapter.playableItems.indexOfFirst { item -> item.id == playableItem.id }

        if (newItemIndex != -1) {
            // Skipping the current index avoids a needless page change. Moves made here never set
            // userHasSwipedPlayer.
            if (playerBinding.fullPlayerViewPager.currentItem != newItemIndex) {
                playerBinding.fullPlayerViewPager.setCurrentItem(newItemIndex, smoothScroll)
            }
        }
    }

    override fun onTimeSelected(selectedTime: String) {
        // A running service gets its countdown updated. Otherwise this subscribes to sleep-mode
        // broadcasts before the start broadcast, so replies are not missed.
        val intent: Intent = if(isMyServiceRunning(SleepModeService::class.java)) {
            Intent("broadcast_update_countdown")
        } else {
            playerViewModel.subscribeSleepModeBroadcast()
            Intent("on_start_sleep_mode")
        }

        // selectedTime must be numeric, because toInt throws on anything else. For example, "30"
        // is sent as the int extra time = 30.
        intent.putExtra("time", selectedTime.toInt())
        localBroadcastManager.sendBroadcast(intent)
        closeBottomSheet()
    }

    override fun onTimerCancelled() {
        // The cancellation is recorded in the view model before the cancel broadcast is sent and
        // the sheet closes.
        playerViewModel.updateCancelledSleepModeTime()
        val intent = Intent("on_cancel_sleep_mode")
        localBroadcastManager.sendBroadcast(intent)
        closeBottomSheet()
    }

    override fun onPlayerClick() {
        TODO("Not yet implemented")
    }

    override fun onListUpdateCommit() {
        // After the adapter commits a new list, this realigns the pager with the playing item. It
        // uses the default smooth scroll, unlike the observer path, which passes false.
        mainViewModel.currentPlayingItem.value?.let { playableItem ->
            switchViewPagerToCurrentItem(playableItem)
        }
    }
}
