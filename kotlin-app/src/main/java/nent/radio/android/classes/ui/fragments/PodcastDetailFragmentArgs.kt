/*
 * Holds the podcast detail screen's three arguments (id, slug and play) and converts them to and
 * from a Bundle or a SavedStateHandle under the fixed keys "id", "slug" and "play". The to*
 * methods write all three keys and the from* factories read the same keys back, so a key renamed
 * on one side must be renamed on the other. Both readers require every key to be present, even
 * slug, whose value alone may be null.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PodcastDetailFragmentArgs(
  val id: Int,
  val slug: String?,
  val play: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("id", this.id)
    result.putString("slug", this.slug)
    result.putBoolean("play", this.play)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    result.set("slug", this.slug)
    result.set("play", this.play)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PodcastDetailFragmentArgs {
      // Sets this class's loader on the bundle before any read, so that unparcelling its contents
      // can resolve the app's classes.
      bundle.setClassLoader(PodcastDetailFragmentArgs::class.java.classLoader)
      val __id : Int
      if (bundle.containsKey("id")) {
        __id = bundle.getInt("id")
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      // Slug must be present as a key, but a stored null value is accepted and passed through
      // unchanged.
      val __slug : String?
      if (bundle.containsKey("slug")) {
        __slug = bundle.getString("slug")
      } else {
        throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
      }
      val __play : Boolean
      if (bundle.containsKey("play")) {
        __play = bundle.getBoolean("play")
      } else {
        throw IllegalArgumentException("Required argument \"play\" is missing and does not have an android:defaultValue")
      }
      return PodcastDetailFragmentArgs(__id, __slug, __play)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PodcastDetailFragmentArgs {
      val __id : Int?
      if (savedStateHandle.contains("id")) {
        // The handle stores values as objects, so a key can be present with a null value; id is a
        // non-null Int in the class, so that case is rejected here rather than passed on.
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __slug : String?
      if (savedStateHandle.contains("slug")) {
        __slug = savedStateHandle["slug"]
      } else {
        throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
      }
      val __play : Boolean?
      if (savedStateHandle.contains("play")) {
        __play = savedStateHandle["play"]
        if (__play == null) {
          throw IllegalArgumentException("Argument \"play\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"play\" is missing and does not have an android:defaultValue")
      }
      return PodcastDetailFragmentArgs(__id, __slug, __play)
    }
  }
}
