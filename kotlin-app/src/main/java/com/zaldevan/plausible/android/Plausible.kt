/*
 * Holds one process-wide client and config set by init, and forwards each event with the config's
 * domain and screen width.
 */
package com.zaldevan.plausible.android

import android.content.Context
import android.util.Log

/**
 * Events sent before init are dropped.
 */
object Plausible {

    @Volatile
    private var client: PlausibleClient? = null

    @Volatile
    private var config: PlausibleConfig? = null

    /**
     * Pairs resource-based settings with the network client, whose construction starts resending
     * stored events.
     */
    fun init(context: Context) {
        val config = AndroidResourcePlausibleConfig(context)
        init(NetworkFirstPlausibleClient(config), config)
    }

    fun init(client: PlausibleClient, config: PlausibleConfig) {
        this.client = client
        this.config = config
    }

    /**
     * Props with a null value are left out, since the client takes only non-null values.
     */
    fun event(
        name: String,
        url: String = "",
        referrer: String = "",
        props: Map<String, Any?>? = null
    ) {
        // Both volatile fields are read once into locals, so the null check and the call use the
        // same references.
        val client = client
        val config = config
        if (client == null || config == null) {
            Log.w("Plausible", "Ignoring call to event(). Did you forget to call Plausible.init()?")
            return
        }
        client.event(
            config.domain,
            name,
            url,
            referrer,
            config.screenWidth,
            props?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
        )
    }
}
