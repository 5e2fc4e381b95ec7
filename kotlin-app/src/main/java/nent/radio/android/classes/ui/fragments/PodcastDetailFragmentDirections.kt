/*
 * Builds the navigation action from the podcast detail screen to the episode detail screen,
 * packing the podcast id, episode id, slug and play into a Bundle under fixed string keys.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import nent.radio.android.R

class PodcastDetailFragmentDirections private constructor() {
  /**
   * Kept private so callers can get it only through the companion factory, typed as plain
   * NavDirections.
   */
  private data class ActionPodcastDetailFragmentToEpisodeDetailFragment(
    val podcastId: Int,
    val episodeId: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_podcast_detail_fragment_to_episode_detail_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("podcastId", this.podcastId)
        result.putInt("episodeId", this.episodeId)
        result.putString("slug", this.slug)
        result.putBoolean("play", this.play)
        return result
      }
  }

  companion object {
    fun actionPodcastDetailFragmentToEpisodeDetailFragment(
      podcastId: Int,
      episodeId: Int,
      slug: String?,
      play: Boolean
    ): NavDirections = ActionPodcastDetailFragmentToEpisodeDetailFragment(podcastId, episodeId,
        slug, play)
  }
}
