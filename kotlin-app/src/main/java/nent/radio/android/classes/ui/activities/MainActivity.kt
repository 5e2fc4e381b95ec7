/*
 * Hosts the app's main screen: a navigation host with bottom navigation, a toolbar that other
 * screens reconfigure through public methods, a swipeable mini player inside a bottom sheet that
 * expands to the full player, and an ad container. State flows from MainViewModel's LiveData into
 * the views through subscribeToObservers, while user swipes and taps on the mini player flow back
 * into the view model as play requests. Local broadcasts drive the sleep timer service, forced
 * mini-player swipes, battery-saver prompts and stream-blocked alerts. Incoming intents and links
 * are parsed into navigation actions by handleDeepLinkingData, which falls back to an external
 * viewer. onCreate must finish its setup before any observer, receiver or back callback fires,
 * since those read lateinit fields that it assigns.
 */
package nent.radio.android.classes.ui.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.TooltipCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import javax.inject.Inject

import nent.radio.android.R
import nent.radio.android.classes.adapters.MiniPlayerSwipeAdapter
import nent.radio.android.classes.adapters.PlayerSwipeAdapterInterface
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.px
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.player.SleepModeService
import nent.radio.android.classes.player.ads.AdManagerInterface
import nent.radio.android.classes.ui.customViews.BatterySavingDialog
import nent.radio.android.classes.ui.customViews.IconTextView
import nent.radio.android.classes.ui.customViews.ToolbarBackgroundAlphaBehavior
import nent.radio.android.classes.ui.fragments.HomeFragmentDirections
import nent.radio.android.classes.ui.fragments.PlayerFragment
import nent.radio.android.classes.ui.viewModels.MainViewModel
import nent.radio.android.databinding.ActivityMainBinding

import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), PlayerSwipeAdapterInterface, AdManagerInterface {

    companion object {
        val TAG: String = MainActivity::class.java.simpleName
        /**
         * Opened in an external viewer by the support button of the stream-blocked dialog shown
         * from handleStreamNotAvailableError.
         */
        val SUPPORT_LINK = "https://support.radioapp.example/hc/sv/articles/115000324492-Lyssna-utanf%C3%B6r-EU-Stream-outside-of-EU"
    }

    private lateinit var binding: ActivityMainBinding
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Created from binding.slidingPanel in setupBottomSheet. collapsePanel and expandPanel only
     * set its state, and its callback toggles back handling.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    /**
     * Starts disabled. The bottom sheet callback enables it only while the sheet is expanded, so
     * Back collapses the full player instead of leaving the screen.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private lateinit var playerFragment: PlayerFragment

    @Inject
    lateinit var miniPlayerSwipeAdapter: MiniPlayerSwipeAdapter

    @Inject
    lateinit var glide: RequestManager

    /**
     * Set when the user starts dragging the pager or a forced-swipe broadcast arrives, and cleared
     * by the next page selection. Page changes made by code leave it false, so only user-driven
     * changes start playback.
     */
    private var userHasSwipedMiniPlayer = false

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var oneTrustHelper: OneTrustHelper

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * Assigned only when a start-sleep broadcast arrives. isSleepServiceInitialized guards every
     * stop that could run before that.
     */
    private lateinit var sleepModeServiceIntent: Intent

    /**
     * Inflated by showAd each time an ad is shown. hideAd checks initialization because it can run
     * before any ad has arrived.
     */
    private lateinit var nativeAdView: NativeAdView

    /**
     * Looked up on every access rather than cached. It yields null while no fragment is attached
     * at navigation_host_fragment, which is why callers use safe calls.
     */
    private val navController: NavController?
        get() {
            val fragment: Fragment? =
                supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)

            return (fragment as NavHostFragment?)?.navController
        }

    private val stopSleepModeService: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A stop broadcast that arrives before any start has no intent to stop, so it is
            // ignored.
            if (!isSleepServiceInitialized()) return
            stopService(sleepModeServiceIntent)
            // A single unregister drops this receiver for both the finish and cancel filters.
            // After one stop, further stop events are not received until the next start
            // registers it again.
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(this)
        }
    }

    private val startSleepModeService: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A missing extra reads as 0, and a null intent gives null.
            val time = intent?.getIntExtra("time", 0)
            // A fresh intent is built on every start. It replaces the one that a later stop or
            // onDestroy will use.
            sleepModeServiceIntent = Intent(applicationContext, SleepModeService::class.java)
            sleepModeServiceIntent.putExtra("time", time as Serializable?)
            this@MainActivity.startService(sleepModeServiceIntent)
            localBroadcastManager.apply {
                // Unregistering first clears whatever registrations remain, so the receiver ends
                // up with exactly the finish and cancel filters. Because the stop receiver
                // unregisters itself after each stop, it has to be added back here.
                unregisterReceiver(stopSleepModeService)
                registerReceiver(stopSleepModeService, IntentFilter("on_finish_sleep_mode"))
                registerReceiver(stopSleepModeService, IntentFilter("on_cancel_sleep_mode"))
            }
        }
    }

    /**
     * Moves the mini player to the broadcast position without animation. It flags the move as a
     * user swipe so that onPageSelected plays that item. With no position extra, the current page
     * is used.
     */
    private val forceMiniPlayerSwipe = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.getIntExtra("position", binding.playerViewPager.currentItem)?.let {
                userHasSwipedMiniPlayer = true
                binding.playerViewPager.setCurrentItem(it, false)
            }
        }
    }

    /**
     * Re-checks power-save mode whenever notified, and shows the battery dialog again if the mode
     * is on.
     */
    private val notifyBatterySavingMode = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleBatterySavingDeviceMode()
        }
    }

    /**
     * Registered only between onResume and onPause, so the stream-blocked dialog appears only
     * while the activity is in the foreground.
     */
    private val notifyStreamNotAvailableError = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleStreamNotAvailableError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate. The splash stays up until the first frame draws, and
        // fetchInitialData holds that frame back until the view model is ready.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigning the view model to the binding lets layout expressions read it.
        binding.viewModel = mainViewModel

        fetchInitialData()
        // Handles the launch intent here. Later intents arrive through onNewIntent.
        handlePushNotificationIntent(intent)
        mainViewModel.subscribeToMusicServiceConnection()

        binding.playerViewPager.adapter = miniPlayerSwipeAdapter
        // The adapter calls back through PlayerSwipeAdapterInterface for player clicks and list
        // commits.
        miniPlayerSwipeAdapter.setPlayerSwipeAdapterInterface(this)

        // Order matters here. setupBottomNavigationView needs the navigation host that
        // setContentView inflated. setupBackButton must assign onBackPressedCallback before the
        // sheet callback reads it on its first state change.
        setupStatusBar()
        setupToolbar()
        setupSlidingUpPanel()
        setupBottomSheet()
        setupBottomNavigationView()
        subscribeToObservers()
        setupBackButton()

        binding.playerViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Pages changed by code, such as switchViewPagerToCurrentItem following the
                // current item, end here without restarting playback.
                if (!userHasSwipedMiniPlayer) return
                userHasSwipedMiniPlayer = false

                // Swiping onto the item that is already playing leaves playback untouched, and any
                // other item is played. Example: while id 5 plays, a swipe to the item with id 8
                // calls playOrToggleSong with item 8.
                val item = miniPlayerSwipeAdapter.playableItems[position]
                if (mainViewModel.currentPlayingItem.value?.id != item.id) {
                    mainViewModel.playOrToggleSong(item)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Dragging marks the next selected page as a user choice.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    userHasSwipedMiniPlayer = true
                }
            }
        })

        binding.coverImageCardView.setOnClickListener {
            openFullPlayerScreen()
        }

        binding.miniPlayerPlayPauseButton.setOnClickListener {
            // Does nothing when no item is current. Otherwise it passes the current item with the
            // second argument true.
            mainViewModel.currentPlayingItem.value?.let {
                mainViewModel.playOrToggleSong(it, true)
            }
        }

        // These receivers stay registered from creation until onDestroy.
        localBroadcastManager.apply {
            registerReceiver(
                startSleepModeService,
                IntentFilter("on_start_sleep_mode")
            )
            registerReceiver(
                stopSleepModeService,
                IntentFilter("on_finish_sleep_mode")
            )
            registerReceiver(
                stopSleepModeService,
                IntentFilter("on_cancel_sleep_mode")
            )
            registerReceiver(
                forceMiniPlayerSwipe,
                IntentFilter("broadcast_force_mini_player_swipe")
            )
            registerReceiver(
                notifyBatterySavingMode,
                IntentFilter("on_notify_battery_saving_mode")
            )
        }

        // The cast fails if the fragment at R.id.playerFragment is missing or of another type.
        playerFragment = supportFragmentManager.findFragmentById(R.id.playerFragment) as PlayerFragment

        // The banner check runs only after the helper reports that it has initialized.
        oneTrustHelper.init(object : OneTrustHelper.Callback {
            override fun onInitialize() {
                oneTrustHelper.showBannerIfNeeded(this@MainActivity)
            }
        })

        // Checks power-save mode once at startup. Later changes arrive through
        // notifyBatterySavingMode.
        handleBatterySavingDeviceMode()
    }

    override fun onResume() {
        super.onResume()
        localBroadcastManager.registerReceiver(
            notifyStreamNotAvailableError,
            IntentFilter("http_error_received")
        )
    }

    override fun onPause() {
        super.onPause()
        localBroadcastManager.unregisterReceiver(
            notifyStreamNotAvailableError
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the sheet callback stops it from touching onBackPressedCallback after
        // destruction.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)

        // Leaving the activity stops a running sleep timer service.
        if (isSleepServiceInitialized()) {
            stopService(sleepModeServiceIntent)
        }
        // LocalBroadcastManager ignores unregistering a receiver it no longer holds, so this is
        // harmless after the receiver has already removed itself.
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(stopSleepModeService)

        localBroadcastManager.apply {
            unregisterReceiver(startSleepModeService)
            unregisterReceiver(forceMiniPlayerSwipe)
            unregisterReceiver(
                notifyBatterySavingMode
            )
        }

        mainViewModel.unsubscribeToMusicServiceConnection()
    }

    /**
     * A running activity that receives a new intent routes it through the same link handling used
     * at launch. A null intent is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handlePushNotificationIntent(intent)
        }
    }

    fun hideToolBar() {
        binding.toolbar.isVisible = false
    }

    /**
     * Resets the toolbar to a plain state: shown, title from the string resource (or cleared when
     * null), no back or menu button, and no image. The other configure overloads call this first
     * and then switch parts back on.
     */
    fun configureToolBar(title: Int?, showMediaRouteButton: Boolean) {
        binding.toolbar.isVisible = true
        binding.toolbar.title = if (title == null) null else resources.getString(title)
        binding.toolbar.setShowBack(false)
        binding.toolbar.setShowMenu(false)
        binding.toolbar.setShowMediaRouteButton(showMediaRouteButton)
        binding.toolbar.src = null
    }

    /**
     * Requires the toolbar's CoordinatorLayout behavior to be a ToolbarBackgroundAlphaBehavior, or
     * the casts fail. The caller's scroll offset is handed to that behavior together with the
     * toolbar and coordinator layout.
     */
    fun configureToolbarScrollPosition(scrollPosition: Int) {
        val layoutParams =
            binding.toolbar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior: ToolbarBackgroundAlphaBehavior =
            layoutParams.behavior as ToolbarBackgroundAlphaBehavior
        behavior.reloadScrollPosition(binding.toolbar, binding.coordinatorLayout, scrollPosition)
    }

    /**
     * Same as the base configuration, plus a visible back button wired to the given listener.
     */
    fun configureToolBar(title: Int?, showMediaRouteButton: Boolean, backButtonListener: View.OnClickListener) {
        configureToolBar(title, showMediaRouteButton)
        binding.toolbar.setShowBack(true)
        binding.toolbar.setShowMenu(false)
        binding.toolbar.src = null
        binding.toolbar.backButton.setOnClickListener(backButtonListener)
    }

    /**
     * Detail variant: back and menu buttons are both shown, the toolbar image comes from image,
     * and each button gets its listener. A null listener clears any earlier one.
     */
    fun configureToolBarForDetail(title: Int?, image: String? = null, showMediaRouteButton: Boolean, backButtonListener: View.OnClickListener? = null, menuButtonListener: View.OnClickListener? = null) {
        configureToolBar(title, showMediaRouteButton)
        binding.toolbar.setShowBack(true)
        binding.toolbar.setShowMenu(true)
        binding.toolbar.src = image
        binding.toolbar.backButton.setOnClickListener(backButtonListener)
        binding.toolbar.menuButton.setOnClickListener(menuButtonListener)
    }

    /**
     * Entry point for string links. Parsing happens here, and routing happens in the Uri overload.
     */
    fun handleLink(link: String) {
        handleLink(Uri.parse(link))
    }

    private fun setupBackButton() {
        onBackPressedCallback =
            onBackPressedDispatcher.addCallback(this, false) {
                collapsePanel()
            }
    }

    private fun handlePushNotificationIntent(intent: Intent?) {
        // Intent data takes precedence over a link extra. Unmatched data is dropped silently,
        // whereas a link extra that does not match is opened externally through handleLink.
        if (intent?.data != null) {
            intent.data?.let { intentData ->
                handleDeepLinkingData(intentData)
            }
        } else if (intent?.extras != null) {

            intent.extras?.getString("link")?.let {
                handleLink(it)
            }
        }
    }

    private fun openChannelFragment(id: Int, play: Boolean, slug: String? = null) {
        // Falls back to the channel grid when neither id nor slug is known, or when the slug is
        // radiokanaler. Example: id -1 with a null slug gives the grid. Id 42 gives the detail for
        // 42. Id -1 with slug news gives the detail for slug news.
        val dir = if (((id == -1) && (slug == null)) || slug == "radiokanaler") {
            HomeFragmentDirections.actionHomeFragmentToChannelsGridFragment()
        }
        else {
            HomeFragmentDirections.actionHomeFragmentToChanelDetailFragment(id = id, slug = slug, play = play)
        }
        // Nothing happens when no navigation host is attached. The directions are actions that
        // start from the home destination.
        navController?.safeNavigate(dir)
    }

    private fun openPodcastFragment(id: Int, episodeId: Int, play: Boolean, slug: String? = null) {
        // Example: /podcasts with no id gives the grid. /podcasts/7 gives the detail for podcast
        // 7. /podcasts/7/99 gives episode 99 of podcast 7, with a null slug passed as an empty
        // string.
        val dir = if ((id == -1) && (slug == null)) {
            HomeFragmentDirections.actionHomeFragmentToPodcastsGridFragment()
        } else if (episodeId == -1) {
            HomeFragmentDirections.actionHomeFragmentToPodcastDetailFragment(id = id, slug = slug, play = play)
        } else {
            HomeFragmentDirections.actionHomeFragmentToEpisodeDetailFragment(podcastId = id, episodeId = episodeId, slug = slug ?: "", play = play)
        }
        navController?.safeNavigate(dir)
    }








    /**
     * Collapse the sliding up panel to show the mini player
     */
    fun collapsePanel() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Expand the sliding up panel to show the full player
     */
    private fun expandPanel() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Hold back the first draw until the view model is ready
     */
    private fun fetchInitialData() {
        // Listening on the content root holds back drawing of the whole window.
        val content: View = findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels the pending draw, so the listener is asked again on
                    // the next attempt. Once ready, it removes itself so later frames are not
                    // checked.
                    return if (mainViewModel.isReady) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        false
                    }
                }
            }
        )
    }

    /**
     * Set up the bottom sheet behavior and a callback that enables back handling while expanded
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.slidingPanel)

        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Back handling follows the sheet: enabled only when expanded, and disabled when
                // collapsed, dragging, settling or hidden.
                onBackPressedCallback.isEnabled =
                    newState == BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Allows the sheet to be hidden entirely, not only collapsed.
        bottomSheetBehavior.isHideable = true
    }

    private fun setupSlidingUpPanel() {
        // Runs once after the first layout pass. The listener removes itself before resizing the
        // panel to fill its parent.
        binding.slidingPanel.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.slidingPanel.viewTreeObserver.removeOnGlobalLayoutListener(this)

                binding.slidingPanel.updateLayoutParams {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        })
    }

    /**
     * Open the full player screen
     */
    private fun openFullPlayerScreen() {
        expandPanel()
    }

    private fun setupToolbar() {
        // Binds the toolbar's media route button to cast discovery before the toolbar becomes the
        // action bar.
        CastButtonFactory.setUpMediaRouteButton(
            applicationContext,
            binding.toolbar.mediaRouteButton
        )

        setSupportActionBar(binding.toolbar)
    }

    private fun setupStatusBar() {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // With light-status-bar appearance off, icons stay light against daintree_95, the same
        // color used for the bottom navigation background.
        windowInsetsController.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.daintree_95)
    }

    /**
     * Setup bottom navigation
     */
    private fun setupBottomNavigationView() {
        val bottomNavigationView =
            binding.bottomNavigationView

        // Long presses on item views are consumed and their tooltips cleared before navigation is
        // wired.
        disableTooltipText(bottomNavigationView)

        // Requires the navigation host to be present. It exists at this point because
        // setContentView inflated it.
        bottomNavigationView.setupWithNavController(navController!!)

        bottomNavigationView.setBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.daintree_95
            )
        )

        // Replaces the listener installed by setupWithNavController. Every tap navigates through
        // NavigationUI, and the home item also navigates to its own id. Returning true keeps the
        // tapped item selected.
        bottomNavigationView.setOnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController!!)

            if (item.itemId == R.id.home_fragment) {
                navController?.safeNavigate(item.itemId)
            }

            true
        }
    }

    /**
     * Observe view model livedata
     */
    private fun subscribeToObservers() {
        // Only successful results refill the mini player pager. Other results leave the current
        // items in place.
        mainViewModel.mediaItems.observe(this) {
            it?.let { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        result.data?.let { channels ->
                            miniPlayerSwipeAdapter.setPlayableItems(channels)
                        }
                    }
                    else -> Unit
                }
            }
        }

        // Any playback state change reveals the mini player once an item is current, then updates
        // the controls. The loader shows while connecting or buffering. The play/pause button
        // shows for any other non-null state and is checked only while playing. Example: BUFFERING
        // shows the loader and hides the button; PAUSED hides the loader and shows the button
        // unchecked.
        mainViewModel.playerPlaybackState.observe(this) { _ ->
            if (mainViewModel.currentPlayingItem.value != null) {
                showMiniPlayerIfNeeded()
            }

            binding.playButtonLoader.isVisible =
                if (mainViewModel.playerPlaybackState.value?.state == PlaybackStateCompat.STATE_CONNECTING) {
                    true
                } else mainViewModel.playerPlaybackState.value?.state == PlaybackStateCompat.STATE_BUFFERING
            binding.miniPlayerPlayPauseButton.isVisible =
                (mainViewModel.playerPlaybackState.value != null) &&
                        (mainViewModel.playerPlaybackState.value?.state != PlaybackStateCompat.STATE_CONNECTING) &&
                        (mainViewModel.playerPlaybackState.value?.state != PlaybackStateCompat.STATE_BUFFERING)

            binding.miniPlayerPlayPauseButton.isChecked =
                mainViewModel.playerPlaybackState.value?.state == PlaybackStateCompat.STATE_PLAYING
        }

        mainViewModel.isConnected.observe(this) {
            // Each event goes through getContentIfNotHandled. Only ERROR results produce a long
            // snackbar, which falls back to ERROR_unknown_error when no message is given.
            it?.getContentIfNotHandled()?.let { connectionResult ->
                when (connectionResult.status) {
                    Status.ERROR -> {
                        Snackbar.make(
                            binding.rootLayout,
                            connectionResult.message
                                ?: applicationContext.getText(R.string.ERROR_unknown_error),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    else -> Unit
                }
            }
        }

        mainViewModel.networkError.observe(this) {
            // Handled the same way as connection errors: only ERROR results produce a snackbar,
            // with the same fallback message.
            it?.getContentIfNotHandled()?.let { connectionResult ->
                when (connectionResult.status) {
                    Status.ERROR -> {
                        Snackbar.make(
                            binding.rootLayout,
                            connectionResult.message
                                ?: applicationContext.getText(R.string.ERROR_unknown_error),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    else -> Unit
                }
            }
        }

        mainViewModel.position.observe(this) {
            // Pairs each new position value with the pager's current page and passes both to the
            // adapter.
            val position = binding.playerViewPager.currentItem
            miniPlayerSwipeAdapter.updatePosition(position, it!!)
        }

        mainViewModel.currentPlayingItem.observe(this) { playableItem ->

            updateMiniplayerImage()

            // Tints the mini player background from the item's app_playerbar_color style, whose
            // value is hex digits without the leading #. Example: the value 1A2B3C becomes
            // #1A2B3C. With no such style, or no item, the tint resets to colorSecondary.
            val styleColor = playableItem?.styles?.firstOrNull { it.name == "app_playerbar_color" }
            val bgDrawable = binding.playerContainer.background
            if (styleColor != null) {
                DrawableCompat.setTint(bgDrawable, Color.parseColor("#" + styleColor.value))
            }
            else {
                DrawableCompat.setTint(bgDrawable, getColor(R.color.colorSecondary))
            }

            playableItem?.let {
                // Jumps without animation so the pager follows playback started elsewhere. Because
                // this change does not set userHasSwipedMiniPlayer, it starts no playback.
                switchViewPagerToCurrentItem(it, false)
            }
        }
    }

    private fun updateMiniplayerImage() {
        // Loads the current item's full image into the mini player, with corners rounded by a
        // radius of 4 pixels.
        glide.load(mainViewModel.currentPlayingItem.value?.getFullImageUrl())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
            .into(binding.miniPlayerImageView)
    }

    private fun switchViewPagerToCurrentItem(
        playableItem: PlayableItem,
        smoothScroll: Boolean = true
    ) {
        // Items are matched by id. An item that is not yet in the adapter gives -1 and leaves the
        // pager unchanged. onListUpdateCommit retries after the list is refreshed.
        val newPosition =
            miniPlayerSwipeAdapter.playableItems.indexOfFirst { it.id == playableItem.id }

        if (newPosition != -1) {
            val currentPosition = binding.playerViewPager.currentItem
            // Skipping an unchanged position avoids a redundant page change.
            if (currentPosition != newPosition) {
                binding.playerViewPager.setCurrentItem(newPosition, smoothScroll)
            }
        }
    }

    private fun disableTooltipText(bottomNavigationView: BottomNavigationView) {
        for (item in bottomNavigationView.menu) {
            bottomNavigationView.findViewById<View>(item.itemId)?.apply {
                setOnLongClickListener { true }
                TooltipCompat.setTooltipText(this, null)
            }
        }
    }

    private fun showMiniPlayerIfNeeded() {
        // Acts only while the container is GONE, so later calls while it is visible do nothing.
        if (binding.playerContainer.visibility == View.GONE) {
            binding.playerContainer.apply {
                alpha = 0f
                visibility = View.VISIBLE

                // Fades in over the platform's short animation time.
                animate()
                    .alpha(1f)
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).withEndAction {

                        // After the fade, the pager is moved to the current item and the
                        // navigation host gets 56.px of bottom padding.
                        mainViewModel.currentPlayingItem.value?.let {
                            switchViewPagerToCurrentItem(it)
                        }

                        binding.navigationHostFragment.setPadding(0, 0, 0, 56.px)
                    }
            }
        }
    }

    private fun isSleepServiceInitialized(): Boolean {
        // Tells whether a start-sleep broadcast has arrived in this activity instance.
        return this::sleepModeServiceIntent.isInitialized
    }

    private fun handleBatterySavingDeviceMode() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager

        // The dialog appears only when power-save mode is on. Settings opens the system battery
        // saver screen, and continue dismisses the dialog held by BatterySavingDialog.
        if (powerManager.isPowerSaveMode) {
            BatterySavingDialog(this@MainActivity, object : BatterySavingDialog.BatterySavingDialogListener {
                override fun onSettingsTapped() {
                    startActivity(Intent(android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS))
                }

                override fun onContinueTapped() {
                    BatterySavingDialog.dialog?.dismiss()
                }

            }).showPopup()
        }
    }

    private fun handleStreamNotAvailableError() {
        // Support opens SUPPORT_LINK in an external viewer. Close has an empty handler and relies
        // on AlertDialog dismissing itself after any button press.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.STREAM_BLOCKED_ALERT_title))
            .setMessage(getString(R.string.STREAM_BLOCKED_ALERT_message))
            .setPositiveButton(R.string.STREAM_BLOCKED_ALERT_support_button) { dialogInterface, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(SUPPORT_LINK))
                startActivity(intent)
            }
            .setNegativeButton(R.string.STREAM_BLOCKED_ALERT_close_button) { dialogInterface, _ ->

            }
        dialog.create().show()
    }


    /**
     * Accepts anything that parses as a Double. Example: 42 is numeric, while news and an empty
     * string are not.
     */
    private fun String.isNumeric(): Boolean = this.toDoubleOrNull() != null






































    private fun handleLink(link: Uri) {
        // Links this activity cannot route are handed to whatever app handles ACTION_VIEW for
        // them.
        if (!handleDeepLinkingData(link)) {
            val intent = Intent(Intent.ACTION_VIEW, link)
            startActivity(intent)
        }
    }

    /**
     * Handles links whose path has one of these forms:
     * /<radiokanaler, seedsradio, ... or id>
     * /<section>/<id or slug>?play=<play-param>
     * /<section>/<channel id>/<episode id>?play=<play-param>
     */
    private fun handleDeepLinkingData(deepLinkUri: Uri): Boolean {
        // Shadows the parameter so that the custom-scheme rewrite can replace it.
        var deepLinkUri = deepLinkUri

        // Links with the custom scheme are rewritten to the equivalent https link
        if (deepLinkUri.scheme == "radioapp") {
            // In the custom scheme, the first segment would be read as the host. Rewriting turns
            // it into the first path segment on the web host, so both link forms follow the same
            // path parsing below.
            var deepLink = deepLinkUri.toString()
            deepLink = deepLink.replace("radioapp://", "https://radioapp.example/")
            deepLinkUri = Uri.parse(deepLink)
        }

        val host = deepLinkUri.host

        // Only hosts containing the app's domain are routed. Any other host returns false, so
        // callers can open the link externally.
        if (host != null && host.contains("radioapp.example")) {
            // take first segment
            val pathSegments = deepLinkUri.pathSegments

            val section = pathSegments.firstOrNull()
            // The second segment fills id when numeric and slug otherwise, never both. A third
            // segment becomes episodeId when it is an integer, else -1. play is true only when the
            // first play value equals true, ignoring case. Example: /channels/42?play=true gives
            // id 42, a null slug, episodeId -1 and play true. /podcasts/my-show/99 gives id -1,
            // slug my-show and episodeId 99.
            val id = if (pathSegments.size > 1 && pathSegments[1].isNumeric()) pathSegments[1].toInt() else -1
            val slug = if (pathSegments.size > 1 && !pathSegments[1].isNumeric()) pathSegments[1] else null
            val episodeId = if (pathSegments.size > 2) pathSegments[2].toIntOrNull() ?: -1 else -1
            val params = deepLinkUri.getQueryParameters("play")
            val play = if (params.isNotEmpty()) params.first().toBoolean() else false

            // Known sections route and return true. An unknown section falls through to the
            // single-segment check.
            when (section) {

                "channels" -> {
                    openChannelFragment(id = id, play = play, slug = slug)
                    return true
                }
                "podcasts" -> {
                    openPodcastFragment(id = id, episodeId = episodeId, play = play, slug = slug)
                    return true
                }
                "settings" -> {
                    navController?.safeNavigate(R.id.settings_fragment)
                    return true
                }
            }

            // A lone unknown segment is treated as a channel slug. Example: /radiokanaler opens
            // the channel grid, and /news opens the channel detail for slug news with id -1. Empty
            // paths, and longer paths with an unknown section, return false.
            if( pathSegments.size == 1 ) {
                openChannelFragment(id = id, play = play, slug = section)
                return true
            }
        }
        return false
    }

    override fun onPlayerClick() {
        // Tapping the mini player opens the full player by expanding the sheet.
        openFullPlayerScreen()
    }

    override fun onListUpdateCommit() {
        // Re-syncs the pager after the adapter commits a new list. This covers an item that was
        // missing when the current item last changed.
        mainViewModel.currentPlayingItem.value?.let {
            switchViewPagerToCurrentItem(it)
        }
    }

    override fun showAd(ad: NativeAd) {
        // Inflated against adContainer for its layout params but not attached. It is added
        // explicitly after setup.
        nativeAdView = layoutInflater.inflate(
            R.layout.native_ad,
            binding.adContainer,
            false
        ) as NativeAdView

        nativeAdView.apply {
            // The asset views are registered on the NativeAdView before nativeAd is assigned, so
            // the ad view knows which children show the headline, media and call to action.
            mediaView = findViewById(R.id.media_view)
            headlineView = findViewById(R.id.headline)
            callToActionView = findViewById(R.id.call_to_action)
            mediaView?.setImageScaleType(ImageView.ScaleType.FIT_XY)

            // Logs the ad's assets under the NativeAd tag.
            Timber.tag("NativeAd").d("${ad.callToAction}")
            Timber.tag("NativeAd").d("${ad.advertiser}")
            Timber.tag("NativeAd").d("${ad.body}")
            Timber.tag("NativeAd").d("${ad.headline}")
            Timber.tag("NativeAd").d("${ad.price}")
            Timber.tag("NativeAd").d("${ad.store}")
            Timber.tag("NativeAd").d("${ad.starRating}")

            (callToActionView as Button).text = ad.callToAction
            (headlineView as TextView).apply {
                text = ad.headline
            }
            nativeAd = ad
            layoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


            // Both the close icon and its surrounding layout dismiss the ad.
            findViewById<FrameLayout>(R.id.close_ad_icon_layout).setOnClickListener {
                hideAd()
            }
            findViewById<IconTextView>(R.id.close_ad_icon).setOnClickListener {
                hideAd()
            }
        }

        binding.adContainer.addView(nativeAdView)

        binding.adContainer.isVisible = true
    }

    override fun hideAd() {
        binding.adContainer.isVisible = false
        // If no ad has been shown yet, the initialization check skips clearing the ad view and
        // only the container is hidden.
        if (this::nativeAdView.isInitialized) nativeAdView.removeAllViews()
    }
}
