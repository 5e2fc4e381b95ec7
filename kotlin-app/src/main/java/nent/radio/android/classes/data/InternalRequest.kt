/*
 * Runs a request on a background coroutine through a caller-supplied handler, decodes the reply
 * body as JSON into the requested type, and reports the value or an error through callbacks.
 */
package nent.radio.android.classes.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

import nent.radio.android.classes.helpers.json

class InternalRequest {
    /**
     * PublishedApi lets the public inline makeRequest reach this internal scope from callers'
     * inlined code.
     */
    @PublishedApi
    internal val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Reified R lets decodeFromString pick R's serializer at each call site.
     */
    inline fun <reified R : Any> makeRequest(
        crossinline requestHandler: (RequestOptions) -> Unit,
        url: String,
        headers: Map<String, String> = mapOf(),
        method: String = "GET",
        body: Any? = null,
        crossinline success: (R) -> Unit,
        crossinline error: (nent.radio.android.classes.data.Error) -> Unit,
    ) {
        // The request handler runs on the IO dispatcher, so success and error also run off the
        // main thread.
        scope.launch(Dispatchers.IO) {
            requestHandler(RequestOptions(url, headers, method, body) { res ->
                if (res.isSuccessful && res.body != null) {
                    val response: R? = try {
                        json.decodeFromString<R>(res.body)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        error(nent.radio.android.classes.data.Error(e.toString()))
                        // Yielding null skips success after a failed decode, so only error fires.
                        null
                    }
                    if (response != null) success(response)
                } else {
                    error(nent.radio.android.classes.data.Error(res.message))
                }
            })
        }
    }
}
