/*
 * Converts a PlayableItem into the two media forms the player uses: MediaMetadataCompat for the
 * media session, as built in PlayerPlaybackPreparer, and MediaItem for ExoPlayer. The compat form
 * stores every field, with styles, format and content info encoded as JSON strings under custom
 * keys, next to the standard keys that controllers read. The MediaItem form chooses its title and
 * album text by content type and sets a MIME type derived from the stream format.
 */
package nent.radio.android.classes.player.extensions

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.nullable

import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.ContentInfo
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.channel.Stream
import nent.radio.android.classes.data.models.channel.Style
import nent.radio.android.classes.helpers.AlbumArtContentProvider
import nent.radio.android.classes.helpers.json

fun PlayableItem.toMediaMetadataCompat(): MediaMetadataCompat {
    // This one mapped URI fills the icon, album-art and art keys below. A null URL is parsed as an
    // empty string.
    val imageUri = AlbumArtContentProvider.mapUri(Uri.parse(lockScreenImageUrl.orEmpty()))

    // Nullable styles, format and content info are encoded with nullable serializers, so a null
    // field is written as JSON rather than failing. The duration is multiplied by 1000 for the
    // millisecond duration key, so 90 becomes 90000.
    return MediaMetadataCompat.Builder()
        .putLong("content_type", contentType.ordinal.toLong())
        .putString("podcast_id", podcastId)
        .putString("song_id", songId)
        .putString(
            "styles",
            json.encodeToString(
                ArraySerializer(Style.serializer()).nullable,
                styles
            )
        )
        .putString(
            "format_id",
            json.encodeToString(Stream.Format.serializer().nullable, format)
        )
        .putString(
            "content_info",
            json.encodeToString(ContentInfo.serializer().nullable, contentInfo)
        )
        .putString("lockscreen_image", lockScreenImageUrl)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, overline)
        // To provide most controller with the media data in their native format.
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        .putString(
            MediaMetadataCompat.METADATA_KEY_TITLE,
            "$headline - $subtitle"
        )
        .putString(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
            "$headline - $subtitle"
        )
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, subtitle)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, overline)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUri.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUri.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, imageUri.toString())
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration * 1000L)
        .build()
}

fun PlayableItem.toMediaItem(): MediaItem {
    // The IDs are repeated in the metadata extras so they can be read back from the MediaItem.
    val extras = Bundle().apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        putString("song_id", songId)
        putString("podcast_id", podcastId)
    }

    // Episodes use headline and body. Other content types use overline and shortDescription. A
    // null contentInfo leaves both the title and the album title null.
    val metadata = MediaMetadata.Builder()
        .setTitle(
            if(contentType == ContentType.EPISODE)
                contentInfo?.headline
            else
                contentInfo?.overline
        )
        .setAlbumTitle(
            if(contentType == ContentType.EPISODE)
                contentInfo?.body
            else
                contentInfo?.shortDescription
        )
        .setArtworkUri(Uri.parse(getFullLockScreenImageUrl() ?: ""))
        .setExtras(extras)
        .build()

    // The id becomes the MediaItem's mediaId. PlayerEventListener passes that mediaId to the
    // service on each item transition.
    return MediaItem.Builder()
        .setUri(url)
        .setMediaId(id)
        .setMediaMetadata(metadata)
        .setMimeType(getMimeType())
        .build()
}

/**
 * The when has no else branch, so adding a Stream.Format value forces a new MIME type here. A null
 * format falls back to "audio".
 */
private fun PlayableItem.getMimeType() = format?.let {
    // An explicit MIME type lets ExoPlayer recognise an HLS playlist even when the URL has no
    // playlist extension.
    when (it) {
        Stream.Format.MP3 -> "audio/mpeg"
        Stream.Format.AAC -> "audio/mp4a-latm"
        Stream.Format.HLS -> "application/x-mpegURL"
    }
} ?: "audio"
