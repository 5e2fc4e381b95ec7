/*
 * Declares one method for injecting a SleepTimerBottomSheetFragment's dependencies.
 */
package nent.radio.android.classes.ui.fragments.bottomSheets;

public interface SleepTimerBottomSheetFragment_GeneratedInjector {
  void injectSleepTimerBottomSheetFragment(
      SleepTimerBottomSheetFragment sleepTimerBottomSheetFragment);
}
