/*
 * Sets up the app process when it starts. `attachBaseContext` installs MultiDex before `onCreate`.
 * `onCreate` then publishes the context, version name and system language through companion
 * fields. It also registers the app as a process lifecycle observer, forces night mode and creates
 * the default notification channel that `ViaplayMessagingService` posts to. Finally it starts
 * AdsWizz and Plausible on a background thread.
 */
package nent.radio.android

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import com.adswizz.sdk.AdswizzSDK
import com.adswizz.sdk.AdswizzSDKConfig
import com.adswizz.sdk.AdswizzSDKServer
import com.zaldevan.plausible.android.Plausible

import dagger.hilt.android.HiltAndroidApp

import java.util.concurrent.Executors

@HiltAndroidApp
class ViaplayRadioApplication : Hilt_ViaplayRadioApplication(), DefaultLifecycleObserver, LifecycleObserver {

    companion object {
        /**
         * These lateinit fields are set at the start of `onCreate`, and reading them before that
         * throws `UninitializedPropertyAccessException`.
         */
        lateinit var appContext: Context
        lateinit var appVersion: String
        lateinit var deviceLocale: String
    }

    override fun onCreate() {
        super<Hilt_ViaplayRadioApplication>.onCreate()
        appContext = applicationContext
        appVersion = getAppVersion()
        // Reads the system configuration, so the value is the device's first locale language, not
        // an app-level override.
        deviceLocale = Resources.getSystem().configuration.locales[0].language

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Night mode is forced on, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        val channelId = getString(R.string.notification_default_channel_id)
        val channelName = getString(R.string.notification_default_channel_name)
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Notifications on this channel id cannot appear on Android 8 and later until this channel
        // exists.
        notificationManager?.createNotificationChannel(
            NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_DEFAULT))

        // AdsWizz is initialized before Plausible, on one new background thread, and `onCreate`
        // returns without waiting for either.
        Executors.newSingleThreadExecutor().execute {
            initAdsWizz()
            Plausible.init(this)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before `onCreate`, so classes in secondary dex files
        // can load.
        MultiDex.install(this)
    }

    private fun initAdsWizz() {
        val conf: AdswizzSDKConfig =
            AdswizzSDKConfig().apply { locationParameters = LocationParameters() }
        val adswizzServer =
            AdswizzSDKServer.createAdswizzServer(
                AdswizzSDKServer.ServerProtocol.HTTP, "demo.deliveryengine.adswizz.com")
        AdswizzSDK.init(
            this@ViaplayRadioApplication,
            "mtg_android_mobileplayer",
            "mtgradio-android",
            adswizzServer,
            conf)
    }

    /**
     * Returns this package's `versionName`, or an empty string after printing the trace if the
     * lookup throws `NameNotFoundException`.
     */
    private fun getAppVersion(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
            ignored.printStackTrace()
            ""
        }
    }
}
