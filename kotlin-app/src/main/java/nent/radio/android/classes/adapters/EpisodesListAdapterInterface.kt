package nent.radio.android.classes.adapters

/**
 * Actions sent from episode list rows and the episode header.
 */
interface EpisodesListAdapterInterface {
    fun onPlayButtonClickedListener()
    fun showBottomSheetListener()
    fun onPlayListItemListener(itemId: String)
}
