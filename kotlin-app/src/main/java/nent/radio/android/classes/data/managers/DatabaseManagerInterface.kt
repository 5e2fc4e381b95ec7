/*
 * Callback contract for database work: it receives loaded resources of any type, or an error
 * message.
 */
package nent.radio.android.classes.data.managers

import nent.radio.android.classes.data.models.Resource

interface DatabaseManagerInterface {
    fun onResourcesReady(data: Resource<out Any>)
    fun onError(msg: String)
}
