/*
 * Shows channels in a two-column grid backed by a view model shared across the activity, and opens
 * the channel detail screen when a channel is tapped. onViewCreated binds the layout first, then
 * sets up the list, observers and listeners, all of which read that binding. The observer passes
 * only successful, non-null channel lists to the adapter, so other statuses leave the grid as it
 * was. Periodic refreshing runs only between onResume and onPause.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.adapters.ChannelsGridAdapter
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel
import nent.radio.android.databinding.FragmentChannelsGridBinding

@AndroidEntryPoint
class ChannelsGridFragment : Hilt_ChannelsGridFragment(R.layout.fragment_channels_grid) {

    /**
     * activityViewModels scopes the view model to the host activity, so its channel state outlives
     * this fragment's view being recreated.
     */
    private val channelsGridViewModel: ChannelsGridViewModel by activityViewModels()
    @Inject lateinit var channelsGridAdapter: ChannelsGridAdapter
    @Inject lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var channelsGridBinding: FragmentChannelsGridBinding


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        channelsGridBinding = FragmentChannelsGridBinding.bind(view)
        channelsGridBinding.apply {
            // Using the view's lifecycle stops bound LiveData from updating a destroyed view while
            // the fragment object still exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = channelsGridViewModel
        }

        // Must run after the binding is assigned above, since each of these calls reads
        // channelsGridBinding.
        setupRecyclerView()
        subscribeToObservers()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeRefreshTask in onPause, so refreshing stops whenever the fragment is
        // not in the foreground.
        channelsGridViewModel.startRefreshTask()
        configureToolbar(R.string.NAVIGATION_title_channels, false, false)
    }

    override fun onPause() {
        super.onPause()
        channelsGridViewModel.removeRefreshTask()
    }

    private fun setupRecyclerView(): RecyclerView =
        channelsGridBinding.channelsRecyclerView.apply {
            adapter = channelsGridAdapter
            // The second argument is the column count; the next line turns off change animations,
            // which would otherwise cross-fade items each time refreshed data rebinds them.
            layoutManager = GridLayoutManager(requireContext(), 2)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addOnScrollListener(this@ChannelsGridFragment.onScrollListener)
        }

    private fun setupListeners() {
        channelsGridAdapter.setItemClickListener {
            // Only the tapped channel's id is passed; slug is null and play is false.
            val directions = ChannelsGridFragmentDirections.actionChannelsFragmentToChanelDetailFragment(it.id, null, false)
            // If navController is null, the tap does nothing.
            navController?.let { navController -> navController.safeNavigate(directions) }
        }

         channelsGridBinding.errorLayout.retryButton.setClickListener {
            channelsGridViewModel.fetchChannels()
        }
    }

    private fun subscribeToObservers() {
        // Statuses other than SUCCESS, and SUCCESS with null data, are ignored, so the grid keeps
        // its last shown list.
        channelsGridViewModel.channels.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> it.data?.let { channels -> channelsGridAdapter.setChannels(channels) }
                else -> {}
            }
        }
    }
}
