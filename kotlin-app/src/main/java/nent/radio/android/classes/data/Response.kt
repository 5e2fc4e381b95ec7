/*
 * Holds an HTTP reply; isSuccessful is true only for status codes 200 through 299, both included.
 */
package nent.radio.android.classes.data

class Response(
    val message: String? = null,
    val code: Int,
    val headers: Map<String, String> = mapOf(),
    val body: String? = null
) {
    val isSuccessful
        get() = code in 200..299
}
