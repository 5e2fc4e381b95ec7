/*
 * Builds the NavDirections for the single action from the podcasts list screen to podcast detail,
 * packing id, slug and play into a Bundle; the private constructor leaves the companion factory as
 * the only way to get one.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import nent.radio.android.R

class PodcastsListFragmentDirections private constructor() {
  private data class ActionPodcastsFragmentToPodcastDetailFragment(
    val id: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_podcasts_fragment_to_podcast_detail_fragment

    /**
     * A null slug is still put under its key, as a null value.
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
  }
}
