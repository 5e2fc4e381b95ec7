/*
 * Builds the NavDirections the settings screen uses to reach the account, developer options and
 * web view destinations. Only the web view route carries arguments.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nent.radio.android.R

/**
 * Navigation entry points from the settings screen; only the companion factories create
 * instances, since the constructor is private.
 */
class SettingsFragmentDirections private constructor() {
  /**
   * Writes the keys "url" and "titleId", the ones WebviewFragmentArgs.fromBundle requires.
   * Renaming either key makes the web view screen fail to read its arguments.
   */
  private data class ActionSettingsFragmentToWebviewFragment(
    val url: String,
    val titleId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settings_fragment_to_webview_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putInt("titleId", this.titleId)
        return result
      }
  }

  companion object {
    /**
     * Takes no arguments, so the directions carry just the action id.
     */
    fun actionSettingsFragmentToAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_fragment_to_account_fragment)

    fun actionSettingsFragmentToDeveloperOptionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_fragment_to_developer_options_fragment)

    fun actionSettingsFragmentToWebviewFragment(url: String, titleId: Int): NavDirections =
        ActionSettingsFragmentToWebviewFragment(url, titleId)
  }
}
