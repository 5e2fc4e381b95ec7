/*
 * Shows podcasts in a two-column grid and sends taps to the detail screen or to the full podcast
 * list. The view model is scoped to the activity, so other fragments of that activity share its
 * state. Each onResume asks it to fetch podcasts, and the observer hands successful results to the
 * injected adapter. The binding must be bound before the setup and observer calls, because all of
 * them read it.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.adapters.PodcastsGridAdapter
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.viewModels.PodcastsGridViewModel
import nent.radio.android.databinding.FragmentPodcastsGridBinding

@AndroidEntryPoint
class PodcastsGridFragment : Hilt_PodcastsGridFragment(R.layout.fragment_podcasts_grid) {
  private lateinit var podcastsGridBinding: FragmentPodcastsGridBinding

  @Inject
  lateinit var podcastsListAdapter: PodcastsGridAdapter

  private val podcastsGridViewModel: PodcastsGridViewModel by activityViewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    podcastsGridBinding = FragmentPodcastsGridBinding.bind(view)
    // Giving the binding the view's lifecycle lets LiveData used in the layout's expressions
    // update the views, and stops those updates when the view is destroyed.
    podcastsGridBinding.lifecycleOwner = viewLifecycleOwner
    podcastsGridBinding.viewModel = podcastsGridViewModel

    setupRecyclerView()
    setupNestedScrollView()

    subscribeToObservers()

    podcastsListAdapter.setItemClickListener { podcast ->
      val action =
        PodcastsGridFragmentDirections.actionPodcastsFragmentToPodcastDetailFragment(podcast.id, null, false)
      navController?.let { it.safeNavigate(action) }
    }

    podcastsGridBinding.allPodcastsButton.setClickListener {
      val action =
        PodcastsGridFragmentDirections.actionPodcastsGridFragmentToPodcastListFragment()
      navController?.let { it.safeNavigate(action) }
    }

    podcastsGridBinding.errorLayout.retryButton.setClickListener {
      podcastsGridViewModel.fetchPodcasts()
    }
  }

  override fun onResume() {
    super.onResume()

    configureToolbar(R.string.NAVIGATION_title_podcasts, false, false)

    // Runs on every resume, not only the first, so returning to this screen fetches the list
    // again.
    podcastsGridViewModel.fetchPodcasts()
  }

  private fun setupNestedScrollView(): NestedScrollView {
    return podcastsGridBinding.nestedScrollView.apply {
      setOnScrollChangeListener { _, _, scrollY, _, _ ->
        scrollPosition = scrollY
        (activity as MainActivity).configureToolbarScrollPosition(scrollPosition)
      }
    }
  }

  private fun setupRecyclerView(): RecyclerView {
    return podcastsGridBinding.podcastsRecyclerView.apply {
      adapter = podcastsListAdapter
      layoutManager = GridLayoutManager(requireContext(), 2)
    }
  }

  private fun subscribeToObservers() {
    // Observes with the view lifecycle so the observer is removed along with the view; only
    // SUCCESS with non-null data reaches the adapter, and other statuses do nothing here.
    podcastsGridViewModel.podcasts.observe(viewLifecycleOwner) { resource ->
      when (resource.status) {
        Status.SUCCESS -> {
          resource.data?.let { podcastsListAdapter.setPodcasts(it) }
        }
        else -> {}
      }
    }
  }
}
