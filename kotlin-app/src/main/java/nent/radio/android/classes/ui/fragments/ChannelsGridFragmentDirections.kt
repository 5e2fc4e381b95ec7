/*
 * Builds the navigation action from the channels grid to the channel detail screen. The companion
 * factory wraps id, slug and play in a private NavDirections whose getArguments copies them into a
 * Bundle under the keys "id", "slug" and "play". The destination must read the same key names.
 */
package nent.radio.android.classes.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import nent.radio.android.R

/**
 * The private constructor means instances never exist; callers only use the companion factory.
 */
class ChannelsGridFragmentDirections private constructor() {
  private data class ActionChannelsFragmentToChanelDetailFragment(
    val id: Int,
    val slug: String?,
    val play: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_channels_fragment_to_chanel_detail_fragment

    @SuppressLint("SyntheticAccessor")
    override fun getArguments(): Bundle {
        // A new Bundle is built on each call; a null slug is still stored, so the "slug" key is
        // always present.
        val result = Bundle()
        result.putInt("id", this@ActionChannelsFragmentToChanelDetailFragment.id)
        result.putString("slug", this@ActionChannelsFragmentToChanelDetailFragment.slug)
        result.putBoolean("play", this@ActionChannelsFragmentToChanelDetailFragment.play)
        return result
      }
  }

  companion object {
    public fun actionChannelsFragmentToChanelDetailFragment(id: Int, slug: String?, play: Boolean): NavDirections =
        ActionChannelsFragmentToChanelDetailFragment(id, slug, play)
  }
}
