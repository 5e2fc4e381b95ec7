/*
 * Builds NavDirections for the two navigation actions out of the podcasts grid screen: one carries
 * id, slug and play as arguments in a Bundle, and the other carries only an action id.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nent.radio.android.R

class PodcastsGridFragmentDirections private constructor() {
  private data class ActionPodcastsFragmentToPodcastDetailFragment(
    val id: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_podcasts_fragment_to_podcast_detail_fragment

    /**
     * A new Bundle is built on each call, keyed id, slug and play; a null slug is still put under
     * its key, as a null entry.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("id", this.id)
        result.putString("slug", this.slug)
        result.putBoolean("play", this.play)
        return result
      }
  }

  companion object {
    fun actionPodcastsFragmentToPodcastDetailFragment(
      id: Int,
      slug: String?,
      play: Boolean
    ): NavDirections = ActionPodcastsFragmentToPodcastDetailFragment(id, slug, play)

    /**
     * No arguments are needed, so the library's ActionOnlyNavDirections supplies the action id
     * with an empty Bundle.
     */
    fun actionPodcastsGridFragmentToPodcastListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_podcasts_grid_fragment_to_podcast_list_fragment)
  }
}
