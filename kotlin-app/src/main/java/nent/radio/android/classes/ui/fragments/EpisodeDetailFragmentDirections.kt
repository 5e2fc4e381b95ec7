/*
 * Builds the directions for going from one episode detail screen to another. The companion factory
 * wraps the four arguments in a private data class, and getArguments returns them in a Bundle
 * under fixed keys that the destination must read by the same names.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import nent.radio.android.R

class EpisodeDetailFragmentDirections private constructor() {
  private data class ActionEpisodeDetailFragmentToEpisodeDetailFragment(
    val podcastId: Int,
    val episodeId: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_episode_detail_fragment_to_episode_detail_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("podcastId", this.podcastId)
        result.putInt("episodeId", this.episodeId)
        // The slug may be null, and a null slug is stored under its key just as a present one is.
        result.putString("slug", this.slug)
        result.putBoolean("play", this.play)
        return result
      }
  }

  companion object {
    public fun actionEpisodeDetailFragmentToEpisodeDetailFragment(
      podcastId: Int,
      episodeId: Int,
      slug: String?,
      play: Boolean,
    ): NavDirections =
        ActionEpisodeDetailFragmentToEpisodeDetailFragment(podcastId, episodeId, slug, play)
  }
}
