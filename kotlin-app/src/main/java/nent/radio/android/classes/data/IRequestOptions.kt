/*
 * Describes an HTTP request and the callback that receives its Response.
 */
package nent.radio.android.classes.data

interface IRequestOptions {
    val url: String
    val headers: Map<String, String>
    val method: String
    val body: Any?
    val completion: (Response) -> Unit
}
