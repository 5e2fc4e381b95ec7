/*
 * Shows all podcasts as a vertical list grouped under first-letter headers. On view creation it
 * binds the layout to the view model, attaches the adapter and observers, and sets click handlers.
 * Each onResume fetches again, and a successful result is sorted and turned into header and
 * podcast items for the adapter. Tapping a podcast navigates to its detail screen with no slug and
 * play set to false, and the error layout's retry button fetches again.
 */
package nent.radio.android.classes.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.adapters.PodcastsListAdapter
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.ui.viewModels.PodcastsListViewModel
import nent.radio.android.databinding.FragmentPodcastsListBinding

@AndroidEntryPoint
class PodcastsListFragment :
  Hilt_PodcastsListFragment(R.layout.fragment_podcasts_list) {

  @Inject
  lateinit var podcastsListAdapter: PodcastsListAdapter
  private val podcastsListViewModel: PodcastsListViewModel by viewModels()

  private lateinit var podcastsListBinding: FragmentPodcastsListBinding

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    podcastsListBinding = FragmentPodcastsListBinding.bind(view)
    // Tying the binding to the view lifecycle stops bound LiveData from updating the layout after
    // the view is destroyed, even while the fragment itself lives on.
    podcastsListBinding.lifecycleOwner = viewLifecycleOwner
    podcastsListBinding.viewModel = podcastsListViewModel

    setupRecyclerView()
    subscribeToObservers()

    podcastsListAdapter.setItemClickListener {
      navController?.safeNavigate(PodcastsGridFragmentDirections.actionPodcastsFragmentToPodcastDetailFragment(it.id, null, false))
    }

    podcastsListBinding.errorLayout.retryButton.setClickListener {
      podcastsListViewModel.fetchAllPodcasts()
    }
  }

  override fun onResume() {
    super.onResume()
    configureToolbar(R.string.NAVIGATION_title_all_podcasts)
    // Fetching here rather than in onViewCreated reloads the list every time the screen comes back
    // to the foreground.
    podcastsListViewModel.fetchAllPodcasts()
  }

  @SuppressLint("PrivateResource")
  private fun setupRecyclerView() = podcastsListBinding.podcastsRecyclerView.apply {
    adapter = podcastsListAdapter
    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    addOnScrollListener(this@PodcastsListFragment.onScrollListener)
  }

  private fun subscribeToObservers() {
    podcastsListViewModel.podcasts.observe(viewLifecycleOwner) {
      // Any other status leaves the adapter's current items as they are.
      if (it.status == Status.SUCCESS) {
        it.data?.let { podcasts ->
          // Sorted by name, with a header item before each new first letter
          val items = ArrayList<PodcastsListAdapter.ListItem>()
          var letter: Char? = null
          podcasts.sortedBy {
            it.name
          }.forEach {
            // Names are compared by exact character, so 'a' and 'A' get separate headers, and
            // every name must be non-empty for first(). For example, Beta, Alpha, Apex becomes A,
            // Alpha, Apex, B, Beta.
            if (letter == null || it.name.first() != letter) {
              letter = it.name.first()
              items.add(PodcastsListAdapter.HeaderItem(letter.toString()))
            }
            items.add(PodcastsListAdapter.PodcastItem(podcast = it))
          }
          podcastsListAdapter.items = items
        }
      }
    }
  }

}
