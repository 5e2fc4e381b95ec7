/*
 * Holds the three channel-detail navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "id", "slug" and "play". Both readers need all three keys and
 * throw IllegalArgumentException when any key is absent. slug may hold null, but its key must
 * still be present, and the writers always add it.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChannelDetailFragmentArgs(
  val id: Int,
  val slug: String?,
  val play: Boolean
) : NavArgs {
  /**
   * It writes every key, including a null slug, so fromBundle can read the result without hitting
   * a missing-key error.
   */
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
    fun fromBundle(bundle: Bundle): ChannelDetailFragmentArgs {
      // The class loader is set before any read so the bundle's contents can be unparcelled with
      // this app's classes.
      bundle.setClassLoader(ChannelDetailFragmentArgs::class.java.classLoader)
      val __id : Int
      if (bundle.containsKey("id")) {
        __id = bundle.getInt("id")
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __slug : String?
      if (bundle.containsKey("slug")) {
        // A bundle with "slug" mapped to null gives slug = null and no error.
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
      return ChannelDetailFragmentArgs(__id, __slug, __play)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelDetailFragmentArgs {
      val __id : Int?
      if (savedStateHandle.contains("id")) {
        // The variable is Int? because the handle can store null under a present key.
        __id = savedStateHandle["id"]
        // A handle holding "id" -> null passes the contains check but is rejected here, because id
        // is a non-null Int.
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __slug : String?
      if (savedStateHandle.contains("slug")) {
        // slug is the only argument that accepts a stored null.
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
      return ChannelDetailFragmentArgs(__id, __slug, __play)
    }
  }
}
