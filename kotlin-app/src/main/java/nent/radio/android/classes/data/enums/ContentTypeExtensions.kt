/*
 * Maps a content type to the media browser flag that says whether an item plays or opens.
 */
package nent.radio.android.classes.data.enums

import android.support.v4.media.MediaBrowserCompat

object ContentTypeExtensions {
    /**
     * Channels and episodes play directly; a podcast is browsed into its episodes.
     */
    fun ContentType.getFlag(): Long = when (this) {
        // The flag constants are Int and are widened to Long here.
        ContentType.CHANNEL, ContentType.EPISODE -> MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()
        ContentType.PODCAST -> MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
    }
}
