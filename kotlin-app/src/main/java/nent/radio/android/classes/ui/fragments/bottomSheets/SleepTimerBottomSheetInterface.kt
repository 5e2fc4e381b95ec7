package nent.radio.android.classes.ui.fragments.bottomSheets

/**
 * Callbacks through which the sleep timer sheet reports a cancelled timer or the chosen time
 * label.
 */
interface SleepTimerBottomSheetInterface {
    fun onTimerCancelled()
    fun onTimeSelected(selectedTime: String)
}
