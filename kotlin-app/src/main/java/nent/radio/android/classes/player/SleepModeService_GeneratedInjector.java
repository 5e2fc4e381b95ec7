/*
 * Declares the single hook through which a SleepModeService receives its injected dependencies.
 */
package nent.radio.android.classes.player;

public interface SleepModeService_GeneratedInjector {
  void injectSleepModeService(SleepModeService sleepModeService);
}
