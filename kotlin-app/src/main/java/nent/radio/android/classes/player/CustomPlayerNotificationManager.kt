/*
 * Builds and drives the media playback notification for a media session, using ExoPlayer's
 * PlayerNotificationManager. The init block sets up Glide with disk caching of the source data. It
 * also creates a MediaControllerCompat over the session token, and the inner DescriptionAdapter
 * reads that controller's metadata for the title, text, subtext, content intent and artwork.
 * Callers choose whether the stop action appears for a content type, attach a player to show the
 * notification, and call invalidate to force a redraw. Artwork is fetched asynchronously: the
 * adapter first returns null and later hands the bitmap over through the callback, keeping the
 * last URL and bitmap for reuse.
 */
package nent.radio.android.classes.player

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import nent.radio.android.R
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.helpers.ImageHelper
import nent.radio.android.definitions.GenericDefinitions
import timber.log.Timber

class CustomPlayerNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
) {

    private val notificationManager: PlayerNotificationManager
    val glide: RequestManager
    /**
     * Holds the current Glide target so the next artwork request can clear it before starting a
     * new load.
     */
    var target: CustomTarget<Bitmap>? = null

    init {
        // DiskCacheStrategy.DATA caches the original downloaded data on disk rather than resized
        // results.
        glide =
            Glide.with(context).setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
        // The adapter reads this controller's metadata without null checks, so it expects the
        // session to publish metadata before the notification is built.
        val mediaController = MediaControllerCompat(context, sessionToken)

        val builder = PlayerNotificationManager.Builder(
            /* context= */ context,
            /* notificationId= */ GenericDefinitions.NOTIFICATION_ID,
            /* channelId= */ "NENT radio player"
        )
            .setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
            .setNotificationListener(notificationListener)
        builder.setChannelNameResourceId(R.string.notification_channel_stream_name)
        builder.setSmallIconResourceId(R.drawable.exo_ic_audiotrack)

        // Passing the session token links the notification's media style and buttons to the same
        // session.
        notificationManager = builder.build().also {
            it.setMediaSessionToken(sessionToken)
        }
        notificationManager.setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }

    fun configureActions(contentType: ContentType) {
        // The stop button is shown only for CHANNEL content; every other content type gets no stop
        // action.
        notificationManager.setUseStopAction(contentType == ContentType.CHANNEL)
    }

    fun showNotification(player: Player) {
        notificationManager.setPlayer(player)
    }

    fun invalidate() {
        notificationManager.invalidate()
    }

    inner class DescriptionAdapter(private val mediaController: MediaControllerCompat) :
        PlayerNotificationManager.MediaDescriptionAdapter {

        private var currentBitmap: Bitmap? = null
        private var currentUrl: String? = null

        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Prefers the session's title and falls back to the player's own metadata title.
            return mediaController.metadata.description.title ?: player.mediaMetadata.title.toString()
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return mediaController.sessionActivity
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            // For a CHANNEL item with subtitle "Artist" and title "Song" the text is "Artist -
            // Song"; with no subtitle it uses the player metadata description.
            return when (mediaController.metadata.getContentType()) {
                ContentType.CHANNEL -> {
                    if (mediaController.metadata.description.subtitle != null) {
                        "${mediaController.metadata.description.subtitle} - ${mediaController.metadata.description.title}"
                    } else {
                        player.mediaMetadata.description.toString()
                    }
                }
                else -> {
                    mediaController.metadata.description.description
                        ?: player.mediaMetadata.description.toString()
                }
            }
        }

        override fun getCurrentSubText(player: Player): CharSequence? {
            // Uses the same lookup as the non-channel branch of the content text.
            return mediaController.metadata.description.description
                ?: player.mediaMetadata.description.toString()
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            // The URL comes from the session metadata string "lockscreen_image", requested at 200
            // by 200.
            val fullImageUrl = ImageHelper.getFullImageUrl(mediaController.metadata.getString("lockscreen_image"), 200, 200)
            Timber.tag("Notification").d(fullImageUrl)

            // On a cache hit (same URL, bitmap present and not recycled) the icon is returned at
            // once, so frequent notification refreshes do not start new loads.
            if (currentUrl == fullImageUrl && currentBitmap != null && currentBitmap?.isRecycled == false) {
                return currentBitmap
            }

            // Clearing the previous target cancels its pending load, so an older, slower image
            // cannot reach the callback after a newer request.
            glide.clear(target)
            target = object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Only a live bitmap is stored and delivered; callback.onBitmap makes the
                    // manager rebuild the notification with the icon.
                    if (!resource.isRecycled) {
                        currentUrl = fullImageUrl
                        currentBitmap = resource
                        callback.onBitmap(resource)
                    }
                }

                // Left empty, so the cached bitmap stays referenced after Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }

            target?.let {
                glide.asBitmap().load(fullImageUrl).into(it)
            }

            // Null means no icon for now; the bitmap arrives later through the callback.
            return null
        }

    }

}
