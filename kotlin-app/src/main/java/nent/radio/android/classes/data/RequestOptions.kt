/*
 * Carries one HTTP request's URL, headers, method, body and result handler to the request handler.
 */
package nent.radio.android.classes.data

/**
 * One request for the request handler. Callers name the result lambda callback; the handler reads
 * it through completion, so both names give the same function.
 */
class RequestOptions(
    override val url: String,
    override val headers: Map<String, String>,
    override val method: String,
    override val body: Any?,
    val callback: (Response) -> Unit
) : IRequestOptions {
    /**
     * A getter, so it always returns the callback given at construction.
     */
    override val completion: (Response) -> Unit
        get() = callback
}
