/*
 * Sends Plausible events from one IO coroutine scope. The constructor first launches a resend of
 * every stored event file, and each event() call launches its own post. Both paths go through
 * postEvent, which does nothing while sending is off, and posts and resends run concurrently with
 * no order between them.
 */
package com.zaldevan.plausible.android

import android.util.Log

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts each event to {host}/api/event off the main thread. An event that can't reach the host is
 * kept in eventDir (when retryOnFailure is on) and sent again the next time a client starts;
 * otherwise it is dropped. An answer other than 2xx is only logged.
 */
class NetworkFirstPlausibleClient(private val config: PlausibleConfig) : PlausibleClient {

    private val okHttpClient = OkHttpClient()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    init {
        coroutineScope.launch {
            config.eventDir.listFiles()?.forEach { file ->
                try {
                    // The file is deleted whenever postEvent returns, including when sending is
                    // off or the host answers non-2xx; a throw keeps the file for the next start.
                    postEvent(Json.decodeFromString<Event>(file.readText()))
                    file.delete()
                } catch (e: Exception) {
                    Log.e(TAG, "Could not resend event ${file.name}", e)
                }
            }
        }
    }

    override fun event(event: Event) {
        coroutineScope.launch {
            try {
                postEvent(event)
            } catch (e: IOException) {
                Log.e(TAG, "Could not send event ${event.name}", e)
                if (config.retryOnFailure) {
                    // The folder may not exist before the first failure.
                    config.eventDir.mkdirs()
                    // Named by the current millisecond and written as the same JSON used for the
                    // request body, so the resend can decode it as Event.
                    File(config.eventDir, "event_${System.currentTimeMillis()}.json")
                        .writeText(Json.encodeToString(event))
                }
            }
        }
    }

    private fun postEvent(event: Event) {
        if (!config.enable) {
            Log.w(TAG, "Plausible disabled, not sending event ${event.name}")
            return
        }
        val url = config.host.toHttpUrl().newBuilder()
            .addPathSegments("api/event")
            .build()
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", config.userAgent)
            .post(Json.encodeToString(event).toRequestBody("application/json".toMediaType()))
            .build()
        // use() closes the response and releases its connection, even though only the status is
        // read.
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w(TAG, "Plausible answered ${response.code} to event ${event.name}")
            }
        }
    }

    companion object {
        private const val TAG = "Plausible"
    }
}
