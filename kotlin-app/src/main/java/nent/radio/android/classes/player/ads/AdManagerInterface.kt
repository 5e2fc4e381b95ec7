/*
 * Receives a loaded native ad to show, or a request to hide it.
 */
package nent.radio.android.classes.player.ads

import com.google.android.gms.ads.nativead.NativeAd

interface AdManagerInterface {
    fun showAd(ad: NativeAd)
    fun hideAd()
}
