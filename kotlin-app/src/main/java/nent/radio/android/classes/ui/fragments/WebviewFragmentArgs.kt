/*
 * Carries the web view screen's url and titleId to and from a Bundle under the keys "url" and
 * "titleId".
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the web view screen: the page to load and the string resource of its
 * title, both required.
 */
data class WebviewFragmentArgs(
  val url: String,
  val titleId: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putInt("titleId", this.titleId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebviewFragmentArgs {
      bundle.setClassLoader(WebviewFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        // A key that is present but holds null is rejected too, so url is never null past this
        // point.
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __titleId : Int
      if (bundle.containsKey("titleId")) {
        // Only the key's presence is checked. getInt gives 0 when the stored value is not an int.
        __titleId = bundle.getInt("titleId")
      } else {
        throw IllegalArgumentException("Required argument \"titleId\" is missing and does not have an android:defaultValue")
      }
      // Example: a bundle with url set and titleId 5 gives WebviewFragmentArgs(url, 5). Without
      // titleId, the method throws before reaching this line.
      return WebviewFragmentArgs(__url, __titleId)
    }
  }
}
