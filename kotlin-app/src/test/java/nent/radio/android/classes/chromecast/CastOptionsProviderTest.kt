/*
 * Reads the options provider class name from the application's manifest meta-data, builds that
 * class by reflection through its no-argument constructor as the Cast framework does, and checks
 * the receiver application id in the CastOptions it returns.
 */
package nent.radio.android.classes.chromecast

import android.content.pm.PackageManager
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Cast framework builds the options provider the manifest names, and takes its receiver id.
 */
@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {

    @Test
    fun theProviderTheManifestNamesGivesTheReceiverId() {
        val app = RuntimeEnvironment.getApplication()
        val name = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")

        // The !! fails the test if the meta-data key is absent, and the cast throws if the named
        // class is not an OptionsProvider.
        val provider = Class.forName(name!!).getDeclaredConstructor().newInstance() as OptionsProvider

        // The value compared is the receiver id exactly as the provider returns it.
        assertEquals("YOUR_RECEIVER_APP_ID", provider.getCastOptions(app).receiverApplicationId)
    }
}
