/*
 * One no-argument callback a listener implements to receive a play-pause click.
 */
package nent.radio.android.classes.adapters

interface ChannelDetailListAdapterInterface {
    fun onPlayPauseClicked()
}
