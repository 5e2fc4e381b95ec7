/*
 * Turns channel, episode and podcast models into PlayableItem values, and moves playback metadata
 * between MediaMetadataCompat, its Builder, MediaDescriptionCompat and
 * MediaBrowserCompat.MediaItem. Custom string keys such as "content_type", "song_id", "styles",
 * "format_id" and "content_info" carry the app's own fields. toMediaBrowserCompatMediaItem copies
 * them into description extras, and MediaBrowserCompat.MediaItem.toPlayableItem reads them back,
 * decoding the JSON ones. The Builder extensions are write-only properties. Channel and episode
 * stream URLs pass through getCompleteDecoratedUrl, which adds ad targeting only with consent.
 */
package nent.radio.android.classes.player.extensions

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import androidx.core.net.toUri

import com.adswizz.sdk.AdswizzSDK
import com.google.android.exoplayer2.MediaItem

import java.util.Locale

import kotlin.DeprecationLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString

import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.ContentInfo
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.User
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.Stream
import nent.radio.android.classes.data.models.channel.Style
import nent.radio.android.classes.data.models.getContentInfo
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.helpers.json

/**
 * Song fields come from currentSong; when it is absent, headline, subtitle and imageUrl fall back
 * to empty strings.
 */
fun Channel.toPlayableItem(oneTrustHelper: OneTrustHelper): PlayableItem {
    return PlayableItem(
        id = id.toString(),
        contentType = ContentType.CHANNEL,
        overline = name,
        headline = this.currentSong?.song?.title.orEmpty(),
        subtitle = this.currentSong?.song?.artist?.name.orEmpty(),
        url = this.stream.url.getCompleteDecoratedUrl(oneTrustHelper),
        logoUrl = logo,
        imageUrl = this.currentSong?.song?.coverArt.orEmpty(),
        lockScreenImageUrl = image,
        songId = this.currentSong?.song?.id.toString(),
        styles = styles,
        format = this.stream.format,
        contentInfo = this.getContentInfo()
    )
}

/**
 * The subtitle is filled only when season and episode are both set and episode is not 0. For
 * example, season 2 and episode 5 format the resource with "2" and "5", while episode 0 leaves it
 * empty.
 */
fun Episode.toPlayableItem(oneTrustHelper: OneTrustHelper): PlayableItem {
    var podcastTitleSubtitle = ""
    if (season != null && episode != null) {
        if (episode != 0) {
            podcastTitleSubtitle = ViaplayRadioApplication.appContext.getString(
                R.string.PODCAST_DETAIL_podcast_subtitle,
                season.toString(),
                episode.toString()
            )
        }
    }
    // The stream URL is the first media file's URL, or an empty string when there are none; either
    // value is then passed to the decorator.
    return PlayableItem(
        id = id.toString(),
        podcastId = podcast.id.toString(),
        contentType = ContentType.EPISODE,
        overline = podcast.name,
        headline = title,
        subtitle = podcastTitleSubtitle,
        url = (mediafiles?.firstOrNull()?.url?: "").getCompleteDecoratedUrl(oneTrustHelper),
        logoUrl = podcast.image,
        imageUrl = image,
        lockScreenImageUrl = image,
        contentInfo = this.getContentInfo(),
        duration = duration
    )
}

/**
 * Plural resources pick the wording for the count, so 1 and 3 seasons give different strings; a
 * null count gives an empty string.
 */
fun Podcast.toPlayableItem(): PlayableItem {
    var seasonsString = numberOfSeasons?.let { seasons ->
        ViaplayRadioApplication.appContext.resources.getQuantityString(R.plurals.seasons,
            seasons, seasons)
    }?: ""

    val episodesString = numberOfEpisodes?.let { episodes ->
        ViaplayRadioApplication.appContext.resources.getQuantityString(R.plurals.episodes,
            episodes, episodes)
    }?: ""

    // Both present gives "seasons - episodes", and only one present gives that one alone. Neither
    // present gives an empty subtitle.
    seasonsString = if (seasonsString.isEmpty()) episodesString else if (episodesString.isNotEmpty()) {
        "$seasonsString - $episodesString"
    } else seasonsString

    // A podcast item carries no stream address, so url is empty.
    return PlayableItem(
        id = id.toString(),
        podcastId = id.toString(),
        contentType = ContentType.PODCAST,
        overline = name,
        headline = name,
        subtitle = seasonsString,
        url = "",
        logoUrl = image,
        imageUrl = image,
        lockScreenImageUrl = image,
        contentInfo = this.getContentInfo()
    )
}

/**
 * The stored long is an ordinal into ContentType, so this depends on the enum's declaration order.
 * A missing key reads as 0, which is the first constant; an out-of-range value throws.
 */
val MediaMetadataCompat.contentType: ContentType
    get() = ContentType.values()[getLong("content_type").toInt()]

val MediaMetadataCompat.songId: String?
    get() = getString("song_id")

/**
 * When extras is null the !! throws NullPointerException; a missing key inside non-null extras
 * reads as 0.
 */
val MediaDescriptionCompat.contentType: ContentType
    get() = ContentType.values()[extras?.getLong("content_type")?.toInt()!!]

val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

val MediaMetadataCompat.title: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

/**
 * Returns 0 when no duration was stored.
 */
@Suppress("MemberVisibilityCanBePrivate")
val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

/**
 * Reads the custom flags key written by the Builder's flag setter, narrowing the stored long to
 * Int.
 */
val MediaMetadataCompat.flag: Int
    get() = getLong(METADATA_KEY_FLAGS).toInt()

/**
 * This custom key is shared by the flag reader and the Builder's flag setter, so both must use
 * this constant.
 */
const val METADATA_KEY_FLAGS = "METADATA_KEY_FLAGS"

/**
 * The getter has error-level deprecation, so any read fails to compile; if reached another way it
 * throws IllegalAccessException. Each Builder property below follows the same pattern.
 */
var MediaMetadataCompat.Builder.id: String
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }

var MediaMetadataCompat.Builder.title: String?
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }

var MediaMetadataCompat.Builder.artist: String?
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, value)
    }

var MediaMetadataCompat.Builder.mediaUri: String?
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, value)
    }

/**
 * The reverse conversion divides this value by 1000 into whole seconds, so it is stored in
 * milliseconds.
 */
var MediaMetadataCompat.Builder.duration: Long
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }

var MediaMetadataCompat.Builder.albumArtUri: String?
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, value)
    }

var MediaMetadataCompat.Builder.flag: Int
    @Deprecated(level = DeprecationLevel.ERROR, message = NO_GET)
    get() {
        throw java.lang.IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    }
    set(value) {
        // The Int is widened to Long because the metadata stores only longs for numeric keys.
        putLong(METADATA_KEY_FLAGS, value.toLong())
    }

/**
 * A media description has no slots for the app's custom fields or art URIs, so they travel in the
 * extras bundle. MediaBrowserCompat.MediaItem.toPlayableItem reads them from there under the same
 * keys.
 */
fun MediaMetadataCompat.toMediaBrowserCompatMediaItem(): MediaBrowserCompat.MediaItem {
    val bundle = Bundle()
    bundle
        .also {
            // Copied as a long; a missing key becomes 0 and is later read as the first
            // ContentType.
            it.putLong("content_type", getLong("content_type"))
            it.putString("song_id", getString("song_id"))
            it.putString("podcast_id", getString("podcast_id"))
            it.putString("styles", getString("styles"))
            it.putString("format_id", getString("format_id"))
            it.putString("content_info", getString("content_info"))

            it.putString("lockscreen_image", getString("lockscreen_image"))

            it.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
            it.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
            it.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, getString(MediaMetadataCompat.METADATA_KEY_ART_URI))

            it.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
            it.putString(MediaMetadataCompat.METADATA_KEY_TITLE, getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            it.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        }

    val builder = MediaDescriptionCompat.Builder()
        .setExtras(bundle)
        .setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        .setSubtitle(description.subtitle)
        .setMediaId(description.mediaId)
        .setIconUri(description.iconUri)

    // The media URI is set only when the key exists, so items without a stream keep a null media
    // URI.
    if(containsKey(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)) {
        builder.setMediaUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
    }

    // Every item is flagged playable, whatever its content type.
    return MediaBrowserCompat.MediaItem(builder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}

fun PlayableItem.toExoPlayerMediaItem(): MediaItem {
    return toMediaItem()
}

@Suppress("unused")
fun MediaMetadataCompat.toPlayableItem(): PlayableItem {
    // Goes through the browser item so both directions share one set of key mappings.
    return toMediaBrowserCompatMediaItem().toPlayableItem()
}

@Suppress("unused")
fun MediaMetadataCompat.toMediaDescription(): MediaDescriptionCompat {
    // The extras are the metadata's whole bundle, so every stored key is carried along, not only
    // the ones set explicitly below.
    return MediaDescriptionCompat.Builder()
        .setExtras(bundle)
        .setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        .setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        .setMediaUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.let { Uri.parse(it) })
        .setIconUri(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.let { Uri.parse(it) })
        .setSubtitle(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
        .setDescription(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
        .build()
}

fun MediaBrowserCompat.MediaItem.toPlayableItem(): PlayableItem {
    return PlayableItem(
        id = mediaId.orEmpty(),
        podcastId = description.extras?.getString("podcast_id").orEmpty(),
        contentType = ContentType.values()[description.extras?.getLong("content_type")?.toInt() ?: 0],
        overline = description.extras?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE).orEmpty(),
        headline = description.title.toString(),
        subtitle = description.subtitle.toString(),
        url = description.mediaUri.toString(),
        logoUrl = Uri.parse(description.iconUri.toString()).path?.replace("/", ""),
        imageUrl = description.extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { Uri.parse(it).path }?.replace("/", ""),
        lockScreenImageUrl = description.extras?.getString("lockscreen_image")?.let { Uri.parse(it).path }?.replace("/", ""),
        songId = description.extras?.getString("song_id"),
        styles = description.extras?.getString("styles")?.let { json.decodeFromString<Array<Style>?>(it) },
        format = description.extras?.getString("format_id")?.let { json.decodeFromString<Stream.Format?>(it) },
        contentInfo=description.extras?.getString("content_info")?.let { json.decodeFromString<ContentInfo?>(it) },
        duration = (description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.div(1000)?.toInt() ?: 0)
    )
}

/**
 * Without targeted-cookie consent the URL is returned unchanged. With consent it goes through
 * AdswizzSDK.decorateURL, and the age and gender parameters are appended from the stored user,
 * read before the URL is returned.
 */
private fun String.getCompleteDecoratedUrl(oneTrustHelper: OneTrustHelper): String {
    if (!oneTrustHelper.hasConsentedTargetedCookies())
        return this

    // A new DataStoreManager is created on every call, using the application context.
    val dataStoreManager = DataStoreManager(ViaplayRadioApplication.appContext)
    var decoratedUrl = AdswizzSDK.decorateURL(this)

    // runBlocking holds the calling thread until getUser returns and the parameters are appended.
    runBlocking(Dispatchers.IO) {
        val user: User = dataStoreManager.getUser()
        user.getAge()?.let {
            // Parameters are joined with "&" onto whatever decorateURL returned; the age is left
            // out when getAge returns null.
            decoratedUrl += "&aw_0_1st.age=${user.getAge()}"
        }
        if (user.mGender != null) {
            // Lowercasing with Locale.ROOT keeps the gender value the same whatever the device
            // locale is.
            decoratedUrl += "&aw_0_1st.gender=${user.mGender?.localizedName?.lowercase(Locale.ROOT)}"
        }
    }
    return decoratedUrl
}

/**
 * The message shown in the compile error when code reads a write-only Builder property.
 */
const val NO_GET = "Property does not have a 'get'"
