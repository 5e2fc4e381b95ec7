/*
 * Builds the home screen from the feed that the view model exposes. On a successful result, each
 * section becomes a view in one shared container: info banners and the keep-listening section go
 * in at their feed index, and every other section is appended. Those two kinds are built in
 * coroutines on the view lifecycle that first read the data store, so they can arrive after later
 * sections were already appended. Dismissing a banner fades it out, removes it and records it as
 * disabled, so later loads skip it. Clicks go either to the activity's link handler or to
 * navigation to a detail screen.
 */
package nent.radio.android.classes.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.customViews.FeedSectionView
import nent.radio.android.classes.ui.customViews.InfoBannerDialog
import nent.radio.android.classes.ui.viewModels.HomeViewModel
import nent.radio.android.databinding.FragmentHomeBinding
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    private val homeViewModel: HomeViewModel by viewModels()
    internal lateinit var homeBinding: FragmentHomeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the view lifecycle as the binding's owner ties the layout's data-bound observers
        // to the view rather than to the fragment, so they stop when the view is destroyed.
        homeBinding = FragmentHomeBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = homeViewModel
        }

        subscribeToObservers()
        setupListeners()
    }

    /**
     * Hiding the toolbar here rather than in onViewCreated means it is hidden again each time the
     * screen resumes.
     */
    override fun onResume() {
        super.onResume()
        hideToolbar()
    }

    private fun subscribeToObservers() {
        // Only a SUCCESS result with non-null data adds views; every other status leaves the
        // container as it is.
        homeViewModel.feed.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> resource.data?.let { feed ->
                    feed.sections.forEachIndexed { index, section ->
                        when (section.type) {
                            Section.Type.INFO_BANNER -> configureInfoBanner(
                                section, index
                            )
                            Section.Type.KEEP_LISTENING -> configureKeepListeningSection(
                                section,
                                index
                            )
                            else -> configureFeedSection(section)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun setupListeners() {
        // A retry only asks for the feed again; the new result comes back through the feed
        // observer.
        homeBinding.errorLayout.retryButton.setClickListener {
            homeViewModel.fetchFeedElements()
        }
    }

    private fun configureInfoBanner(section: Section, index: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The section id is the key for the disabled flag, so a banner without an id is never
            // shown.
            val id = section.id ?: return@launch
            if (dataStoreManager.isBannerDisabled(id)) return@launch

            val context = requireContext()
            val infoBanner = InfoBannerDialog(context)

            // When the section has no link, the listener is null and is passed on as null.
            val clickListener = section.link?.let {
                View.OnClickListener {
                    section.link?.let { link ->
                        (requireActivity() as MainActivity).handleLink(link)
                    }
                }
            }

            infoBanner.configure(
                section.message ?: "",
                {
                    // On dismiss, the banner fades out and its id is recorded as disabled, which
                    // makes the check above skip it next time.
                    removeInfoBannerWithAnimation(infoBanner)
                    dataStoreManager.disableBanner(id)
                },
                clickListener
            )
            // The coroutine may finish before the earlier sections exist, so the index is clamped
            // to the current child count. For example, index 3 with one child inserts at position
            // 1.
            homeBinding.sectionsContainerLayout.addView(
                infoBanner,
                index.coerceAtMost(homeBinding.sectionsContainerLayout.childCount)
            )
        }
    }

    /**
     * Uses the platform short animation duration. The view is removed only in onAnimationEnd, so
     * it stays in the container until the fade completes.
     */
    private fun removeInfoBannerWithAnimation(infoBannerView: View) {
        infoBannerView
            .animate()
            .alpha(0f)
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    homeBinding.sectionsContainerLayout.removeView(infoBannerView)
                }
            })
    }

    private fun configureFeedSection(section: Section) {
        val context = requireContext()
        val feedSection = FeedSectionView(context)
        feedSection.configure(section)
        // Elements without a link do nothing when clicked.
        feedSection.setItemClickListener { element ->
            element.link?.let { (requireActivity() as MainActivity).handleLink(it) }
        }
        homeBinding.sectionsContainerLayout.addView(feedSection)
    }

    private fun configureKeepListeningSection(section: Section, index: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Saved items from the data store replace the section's elements from the feed.
            val elementList = arrayListOf<Element>()
            dataStoreManager.getSavedItems().forEach { item ->
                elementList.add(item.toElement())
            }
            // With no saved items, the keep-listening section is not added at all.
            if (elementList.isNotEmpty()) {
                section.elements = elementList
                val context = requireContext()
                val feedSection = FeedSectionView(context)
                feedSection.configure(section)
                feedSection.setItemClickListener { element -> openFeedElement(element) }
                homeBinding.sectionsContainerLayout.addView(
                    feedSection,
                    index.coerceAtMost(homeBinding.sectionsContainerLayout.childCount)
                )
            }
        }
    }

    internal fun openFeedElement(element : Element){
        // An element whose id is null or not numeric is ignored. Channels open the channel detail
        // screen, and any other content type opens the podcast detail screen, both with null and
        // false as the remaining arguments.
        element.id?.toIntOrNull()?.let {
            val action = if (element.contentType == ContentType.CHANNEL){
                HomeFragmentDirections.actionHomeFragmentToChanelDetailFragment(it, null, false)
            } else HomeFragmentDirections.actionHomeFragmentToPodcastDetailFragment(it, null, false)
            // Navigation is skipped when navController is null.
            navController?.safeNavigate(action)
        }
    }
}
