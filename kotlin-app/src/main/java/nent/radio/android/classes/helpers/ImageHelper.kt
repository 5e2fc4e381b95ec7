/*
 * Builds CDN image URLs from a relative image path. The sized form inserts a height-by-width
 * segment (700x700 by default), the landscape form has no size, and a null path gives null.
 */
package nent.radio.android.classes.helpers

class ImageHelper {

    companion object {
        fun getFullImageUrl(imageUrl: String?, height: Int = 700, width: Int = height): String? {
            return imageUrl?.let { "https://cdn.media-host.example/images/${height}x${width}/$it" }
        }

        fun getFullLandscapeImageUrl(imageUrl: String?): String? {
            return imageUrl?.let { "https://cdn.media-host.example/images/$it" }
        }
    }

}
