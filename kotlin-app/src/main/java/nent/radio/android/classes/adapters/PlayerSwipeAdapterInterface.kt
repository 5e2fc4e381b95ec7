/*
 * Callbacks a swipe adapter sends on list commits and player clicks.
 */
package nent.radio.android.classes.adapters

interface PlayerSwipeAdapterInterface {
    fun onListUpdateCommit()
    fun onPlayerClick()
}
