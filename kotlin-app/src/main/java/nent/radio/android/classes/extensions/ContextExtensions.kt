/*
 * Resource and theme helpers. The object's members read from the application context through
 * applicationContext. The colour lookups are the exception: they resolve against the theme of the
 * context passed in. The top-level getPx uses the system display metrics instead of any context.
 */
package nent.radio.android.classes.extensions

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import nent.radio.android.ViaplayRadioApplication

/**
 * Lookups that need no context of their own: they use the application's, which is set in
 * ViaplayRadioApplication.onCreate.
 */
object ContextExtensions {

    val applicationContext: Context
        get() = ViaplayRadioApplication.appContext

    fun getDimension(@DimenRes id: Int): Float {
        // The value is in pixels, already scaled by the application's display density, and it may
        // have a fraction.
        return applicationContext.resources.getDimension(id)
    }

    /**
     * For example android.resource://<package>/drawable/ic_radio, which media browsers can load.
     */
    fun getResourceUri(@DrawableRes id: Int): Uri {
        val resources = applicationContext.resources
        // The URI is built from the resource's package, type and entry names. An id that the
        // resources don't know makes these lookups throw Resources.NotFoundException.
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(id))
            .appendPath(resources.getResourceTypeName(id))
            .appendPath(resources.getResourceEntryName(id))
            .build()
    }

    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int {
        // This delegates to the extension below. An activity's theme and the application's theme
        // can give different colours for the same attribute.
        return context.getColorFromAttr(attr)
    }

    /**
     * The colour the context's theme gives the attribute.
     */
    @ColorInt
    @JvmName("getThemeColorFromAttr")
    fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        // Passing true resolves references, so an attribute that points at a colour resource
        // yields the colour value itself and not the resource id.
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }
}

/**
 * Density-independent pixels to pixels, with the screen's density.
 */
fun getPx(dp: Int): Int {
    // The product is truncated, not rounded. For example, 3 dp at density 2.625 is 7.875, which
    // gives 7.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}
