/*
 * Serves image files through a content URI so media browsers can show album art without reaching
 * the CDN themselves. mapUri rewrites an image URI into this provider's authority and keeps only
 * its path. openFile turns that path into a file name in the cache directory, downloads the
 * full-size image with Glide the first time, and then returns a read-only descriptor. The cached
 * file stays in place, so later opens of the same path skip the network. Every other
 * ContentProvider operation returns null or zero.
 */
package nent.radio.android.classes.helpers

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

/**
 * Limits how long openFile blocks while waiting for a download. When the wait times out, the Glide
 * future throws and the request fails as a FileNotFoundException.
 */
const val DOWNLOAD_TIMEOUT_SECONDS = 30L

/**
 * Serves album art to media browsers (car, lock screen) that cannot load the image CDN
 * themselves: content://nent.radio.android/<image path> is downloaded once into the cache and
 * read from there.
 */
class AlbumArtContentProvider : ContentProvider() {

    companion object {
        private const val AUTHORITY = "nent.radio.android"

        /**
         * The image path as the CDN names it (for example channels/logo.png) becomes
         * content://nent.radio.android/channels/logo.png.
         */
        fun mapUri(uri: Uri): Uri {
            // Only the path survives; the scheme, host, query and fragment of the input are
            // dropped. A null path becomes an empty one, and openFile rejects that with
            // FileNotFoundException.
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .path(uri.path.orEmpty())
                .build()
        }
    }

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // The context is null until the provider is attached, so the caller gets null here rather
        // than an exception.
        val context = this.context ?: return null
        // Removing the leading slash turns "/channels/logo.png" into "channels/logo.png", the
        // relative form that getFullImageUrl places after the size segment.
        val path = uri.path?.removePrefix("/")
        if (path.isNullOrEmpty()) throw FileNotFoundException(uri.toString())

        // Replacing every slash keeps all images directly in cacheDir, so channels/logo.png is
        // stored as channels_logo.png. Two paths that differ only in '/' versus '_' share one
        // file.
        val file = File(context.cacheDir, path.replace('/', '_'))
        if (!file.exists()) {
            // get() blocks the calling thread until the file is ready or the timeout ends.
            val downloaded = try {
                Glide.with(context)
                    .asFile()
                    .load(ImageHelper.getFullImageUrl(path))
                    .submit()
                    .get(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            } catch (e: Exception) {
                // Every failure is rethrown as the FileNotFoundException that openFile declares,
                // with the original message appended. This covers timeouts, network errors and
                // interruption.
                throw FileNotFoundException("$uri: ${e.message}")
            }
            // The copy gives the image this provider's own cache name, so it no longer depends on
            // Glide's cache entry. overwrite replaces a file written in the meantime by a
            // concurrent request for the same path.
            downloaded.copyTo(file, overwrite = true)
        }

        // The requested mode is ignored, and the file is always opened read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * No cursor is offered, so clients can only read the image through openFile.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0
}
