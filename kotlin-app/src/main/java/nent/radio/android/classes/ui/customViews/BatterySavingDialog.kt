/*
 * Every showPopup call inflates a fresh layout, wires its two buttons to the listener, shows a new
 * Dialog without a title bar, and stores that dialog in the companion's dialog field, replacing
 * the earlier reference.
 */
package nent.radio.android.classes.ui.customViews

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import nent.radio.android.databinding.BatterySavingDialogBinding

/**
 * Tells the user that battery saving may stop playback in the background. The buttons only call
 * the listener; the listener decides whether the dialog closes, through the shared dialog field.
 */
class BatterySavingDialog(
    private val context: Context,
    private val listener: BatterySavingDialogListener
) {

    /**
     * The field is shared by all instances, so a listener can dismiss the current dialog without
     * holding this object.
     */
    companion object {
        /**
         * The dialog shown last.
         */
        var dialog: Dialog? = null
    }

    interface BatterySavingDialogListener {
        fun onSettingsTapped()
        fun onContinueTapped()
    }

    fun showPopup() {
        val binding = BatterySavingDialogBinding.inflate(LayoutInflater.from(context))

        binding.settingsButton.setOnClickListener { listener.onSettingsTapped() }
        binding.closeButton.setOnClickListener { listener.onContinueTapped() }

        dialog = Dialog(context).apply {
            // This must come before setContentView, because Android rejects a window feature
            // requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            show()
        }
    }
}
