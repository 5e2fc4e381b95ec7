/*
 * Keeps an in-memory browse tree for a media browser, mapping each parent media ID to its list of
 * children. The constructor seeds the root "/" with three browsable folders. populateItems files
 * channels under CHANNELS and podcasts under PODCASTS, giving each podcast a PODCAST_-prefixed ID.
 * It files episodes under PODCAST_<podcastId>, so a podcast's media ID is also the key of its
 * episode list. populateRecent rebuilds RECENT from scratch on each call, while populateItems only
 * appends IDs not yet present. get hands out the stored mutable lists directly, so callers see
 * later additions.
 */
package nent.radio.android.classes.helpers

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import nent.radio.android.R
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.enums.ContentTypeExtensions.getFlag
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.extensions.ContextExtensions.getResourceUri
import nent.radio.android.classes.player.PlayerMediaDataSource

/**
 * This is the media ID of the top level, and get(BROWSABLE_ROOT) returns the three folders built
 * in init.
 */
const val BROWSABLE_ROOT = "/"

const val CHANNELS_ROOT = "CHANNELS"
const val PODCASTS_ROOT = "PODCASTS"
const val RECENT_ROOT = "RECENT"
/**
 * This prefix joins a podcast to its episode list. Podcast "42" is listed as "PODCAST_42", and its
 * episodes are stored under that same key.
 */
const val EPISODES_ROOT = "PODCAST_"

class BrowseTree(val context: Context) {

    /**
     * Keys are parent media IDs and values are child entries in insertion order. A parent with no
     * entry yields null from get.
     */
    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>()

    init {
        // The map is still empty here, so this always starts a new list.
        val rootList = mediaIdToChildren[BROWSABLE_ROOT] ?: mutableListOf()

        val channels = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, CHANNELS_ROOT)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.NAVIGATION_title_channels))
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getResourceUri(R.drawable.ic_radio).toString())
            // The flag is stored under this literal key, the same key that buildItem uses for each
            // item's flag, and marks the folder as browsable.
            putLong("METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build()

        val podcasts = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, PODCASTS_ROOT)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.NAVIGATION_title_podcasts))
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getResourceUri(R.drawable.ic_podcast).toString())
            putLong("METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build()

        val recent = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, RECENT_ROOT)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.HOME_KEEP_LISTENING_title))
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getResourceUri(R.drawable.ic_home).toString())
            putLong("METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build()

        // The order of these additions is the order in which the root lists the folders.
        rootList += channels
        rootList += podcasts
        rootList += recent

        mediaIdToChildren[BROWSABLE_ROOT] = rootList
    }

    /**
     * Returns null for an unknown ID and for a folder not yet populated, such as RECENT before
     * populateRecent runs.
     */
    operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

    /**
     * Can be called again whenever the data source's items change. Entries already present are
     * kept, and only IDs not yet listed are added.
     */
    fun populateItems(playerMediaDataSource: PlayerMediaDataSource) {
        populateItems(playerMediaDataSource.playableItems)
    }

    private fun populateItems(items: List<PlayableItem>) {
        // The folder is chosen from contentInfo?.contentType. Items whose contentInfo is null fall
        // through to the empty else branch and are never listed.
        for (playableItem in items) {

            // Channels use the lock-screen image and every other type uses the standard image.
            // This choice reads playableItem.contentType, not the contentInfo type that the branch
            // below uses.
            val albumArt = if (playableItem.contentType == ContentType.CHANNEL) {
                playableItem.getFullLockScreenImageUrl()
            } else {
                playableItem.getFullImageUrl()
            }

            // The duplicate check compares the stored media ID with the ID buildItem gives the
            // item, which for podcasts carries the prefix.
            when (playableItem.contentInfo?.contentType) {
                // The list is created on first use, and each channel is added only if no stored
                // entry has its exact ID. This also drops duplicates within a single call.
                ContentType.CHANNEL -> {
                    if (!mediaIdToChildren.containsKey(CHANNELS_ROOT)) {
                        mediaIdToChildren[CHANNELS_ROOT] = mutableListOf()
                    }
                    if (mediaIdToChildren[CHANNELS_ROOT]?.none {
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == playableItem.id
                        } == true) {
                        mediaIdToChildren[CHANNELS_ROOT]?.add(buildItem(playableItem, albumArt))
                    }
                }
                ContentType.PODCAST -> {
                    if (!mediaIdToChildren.containsKey(PODCASTS_ROOT)) {
                        mediaIdToChildren[PODCASTS_ROOT] = mutableListOf()
                    }
                    if (mediaIdToChildren[PODCASTS_ROOT]?.none {
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == EPISODES_ROOT + playableItem.id
                        } == true) {
                        mediaIdToChildren[PODCASTS_ROOT]?.add(buildItem(playableItem, albumArt))
                    }
                }
                ContentType.EPISODE -> {
                    // Episodes require a podcastId. If it is null, !! throws and the remaining
                    // items in this call are not processed.
                    val episodesRoot = EPISODES_ROOT + playableItem.podcastId!!
                    if (!mediaIdToChildren.containsKey(episodesRoot)) {
                        mediaIdToChildren[episodesRoot] = mutableListOf()
                    }
                    if (mediaIdToChildren[episodesRoot]?.none {
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == playableItem.id
                        } == true) {
                        mediaIdToChildren[episodesRoot]?.add(
                            buildItem(playableItem, albumArt)
                        )
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * Each call replaces the RECENT list, so entries from the previous call disappear. Order
     * follows elements, and the first occurrence of a repeated ID wins.
     */
    fun populateRecent(elements: List<PlayableItem>) {
        mediaIdToChildren[RECENT_ROOT] = mutableListOf()
        for (playableItem in elements) {

            // Items that are not channels use the logo URL here, not the image URL that
            // populateItems uses for the same type.
            val albumArt = if (playableItem.contentType == ContentType.CHANNEL) {
                playableItem.getFullLockScreenImageUrl()
            } else {
                playableItem.getFullLogoUrl()
            }

            if (
                mediaIdToChildren[RECENT_ROOT]?.filter {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == playableItem.id
                }?.isEmpty() == true
            ) {
                mediaIdToChildren[RECENT_ROOT]?.add(
                    buildItem(playableItem, albumArt)
                )
            }
        }
    }

    /**
     * Podcasts get the prefixed ID so that browsing one opens its episode list, while channels and
     * episodes keep their plain ID. The title comes from overline, the artist from
     * getArtistByType, and the flags value from the content type's getFlag.
     */
    private fun buildItem(playableItem: PlayableItem, albumArt: String?): MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                if (playableItem.contentType == ContentType.PODCAST) {
                    EPISODES_ROOT + playableItem.id
                } else {
                    playableItem.id
                }
            )
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, playableItem.contentInfo?.overline)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getArtistByType(playableItem))
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArt)
            putLong("METADATA_KEY_FLAGS", playableItem.contentType.getFlag())
        }.build()
    }
}

/**
 * The when has no else branch, so it must cover every ContentType value, and adding a value
 * requires a branch here. Channels show headline, podcasts subtitle and episodes body, and each is
 * null when contentInfo is null.
 */
fun getArtistByType(playableItem: PlayableItem): String? {
    return when (playableItem.contentType) {
        ContentType.CHANNEL -> playableItem.contentInfo?.headline
        ContentType.PODCAST -> playableItem.contentInfo?.subtitle
        ContentType.EPISODE -> playableItem.contentInfo?.body
    }
}
