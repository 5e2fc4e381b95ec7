/*
 * Supplies the navigation directions for each action leaving the home screen. The two grid actions
 * carry no arguments, so they use ActionOnlyNavDirections with only an action id. The three detail
 * actions each wrap their arguments in a private data class that returns its action id and a
 * Bundle of those arguments. Callers see only the NavDirections interface returned by the
 * companion factories.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nent.radio.android.R

class HomeFragmentDirections private constructor() {
  /**
   * Channel and podcast detail use identical keys (id, slug, play) and differ only in action id,
   * so the action alone decides which screen opens.
   */
  private data class ActionHomeFragmentToChanelDetailFragment(
    val id: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_fragment_to_chanel_detail_fragment

    override fun getArguments(): Bundle {
        // A new Bundle is built on every call, so changing a returned Bundle does not alter this
        // object or later calls.
        val result = Bundle()
        result.putInt("id", this.id)
        result.putString("slug", this.slug)
        result.putBoolean("play", this.play)
        return result
      }
  }

  private data class ActionHomeFragmentToPodcastDetailFragment(
    val id: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_fragment_to_podcast_detail_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("id", this.id)
        result.putString("slug", this.slug)
        result.putBoolean("play", this.play)
        return result
      }
  }

  /**
   * The keys here match those in EpisodeDetailFragmentDirections, so either route hands the
   * episode detail screen the same Bundle layout.
   */
  private data class ActionHomeFragmentToEpisodeDetailFragment(
    val podcastId: Int,
    val episodeId: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_fragment_to_episode_detail_fragment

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
    /**
     * No arguments are needed, so only the action id is passed.
     */
    public fun actionHomeFragmentToChannelsGridFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_fragment_to_channels_grid_fragment)

    public fun actionHomeFragmentToChanelDetailFragment(
      id: Int,
      slug: String?,
      play: Boolean,
    ): NavDirections = ActionHomeFragmentToChanelDetailFragment(id, slug, play)

    public fun actionHomeFragmentToPodcastsGridFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_fragment_to_podcasts_grid_fragment)

    public fun actionHomeFragmentToPodcastDetailFragment(
      id: Int,
      slug: String?,
      play: Boolean,
    ): NavDirections = ActionHomeFragmentToPodcastDetailFragment(id, slug, play)

    public fun actionHomeFragmentToEpisodeDetailFragment(
      podcastId: Int,
      episodeId: Int,
      slug: String?,
      play: Boolean,
    ): NavDirections = ActionHomeFragmentToEpisodeDetailFragment(podcastId, episodeId, slug, play)
  }
}
