/*
 * Holds the four arguments of the episode detail screen and converts them to and from a Bundle or
 * a SavedStateHandle under the same keys. On reading, every key is required, and a missing one
 * throws IllegalArgumentException. fromSavedStateHandle also rejects null values for the integer
 * and boolean arguments. slug may be null in both paths. Values written by toBundle or
 * toSavedStateHandle always pass the matching reader, because all four keys are set even when slug
 * is null.
 */
package nent.radio.android.classes.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EpisodeDetailFragmentArgs(
  val podcastId: Int,
  val episodeId: Int,
  val slug: String?,
  val play: Boolean
) : NavArgs {
  @SuppressLint("SyntheticAccessor")
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("podcastId", this.podcastId)
    result.putInt("episodeId", this.episodeId)
    result.putString("slug", this.slug)
    result.putBoolean("play", this.play)
    return result
  }

  @SuppressLint("SyntheticAccessor")
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    // set stores the key even for a null slug, so contains("slug") is true when this handle is
    // read back.
    val result = SavedStateHandle()
    result.set("podcastId", this.podcastId)
    result.set("episodeId", this.episodeId)
    result.set("slug", this.slug)
    result.set("play", this.play)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EpisodeDetailFragmentArgs {
      // The class loader is set before any read, so unparcelling uses this app's loader.
      bundle.setClassLoader(EpisodeDetailFragmentArgs::class.java.classLoader)
      val __podcastId : Int
      // The key check is needed because getInt returns 0 for an absent key, which could not be
      // told apart from a real id of 0.
      if (bundle.containsKey("podcastId")) {
        __podcastId = bundle.getInt("podcastId")
      } else {
        throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
      }
      val __episodeId : Int
      if (bundle.containsKey("episodeId")) {
        __episodeId = bundle.getInt("episodeId")
      } else {
        throw IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue")
      }
      val __slug : String?
      if (bundle.containsKey("slug")) {
        __slug = bundle.getString("slug")
      } else {
        throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
      }
      val __play : Boolean
      if (bundle.containsKey("play")) {
        // getBoolean would silently return false for a missing key, so absence is rejected first.
        __play = bundle.getBoolean("play")
      } else {
        throw IllegalArgumentException("Required argument \"play\" is missing and does not have an android:defaultValue")
      }
      return EpisodeDetailFragmentArgs(__podcastId, __episodeId, __slug, __play)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EpisodeDetailFragmentArgs {
      // The variable is nullable because the handle's lookup can yield null. After the null check
      // it is smart-cast to Int for the constructor call.
      val __podcastId : Int?
      if (savedStateHandle.contains("podcastId")) {
        __podcastId = savedStateHandle["podcastId"]
        // A key that is present with a null value passes contains but fails here. For example,
        // set("podcastId", null) throws at this check.
        if (__podcastId == null) {
          throw IllegalArgumentException("Argument \"podcastId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
      }
      val __episodeId : Int?
      if (savedStateHandle.contains("episodeId")) {
        __episodeId = savedStateHandle["episodeId"]
        if (__episodeId == null) {
          throw IllegalArgumentException("Argument \"episodeId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue")
      }
      val __slug : String?
      if (savedStateHandle.contains("slug")) {
        // slug has no null check, so a present key holding null yields slug = null.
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
      return EpisodeDetailFragmentArgs(__podcastId, __episodeId, __slug, __play)
    }
  }
}
