package nent.radio.android.classes.helpers

/**
 * Class for retrieving information only one time
 */
open class Event<out T>(private val data: T) {

    var hasBeenHandled = false
        private set // Allow external reads but not writes

    /**
     * Only the first call returns the data; every later call returns null, so one event is acted
     * on once.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        data
    }

    /**
     * Returns the data whether or not it has been handled, and does not mark it handled.
     */
    fun peekContent(): T = data
}
