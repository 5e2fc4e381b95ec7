/*
 * Sets the single injected field of a SleepTimerBottomSheetFragment, its sleep timer adapter. The
 * provider is kept from construction and asked for an adapter on every injectMembers call. The
 * static setter lets code that already holds an adapter assign it without a provider.
 */
package nent.radio.android.classes.ui.fragments.bottomSheets;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.adapters.SleepTimerAdapter;

public final class SleepTimerBottomSheetFragment_MembersInjector implements MembersInjector<SleepTimerBottomSheetFragment> {
  private final Provider<SleepTimerAdapter> sleepTimerAdapterProvider;

  public SleepTimerBottomSheetFragment_MembersInjector(
      Provider<SleepTimerAdapter> sleepTimerAdapterProvider) {
    this.sleepTimerAdapterProvider = sleepTimerAdapterProvider;
  }

  public static MembersInjector<SleepTimerBottomSheetFragment> create(
      Provider<SleepTimerAdapter> sleepTimerAdapterProvider) {
    return new SleepTimerBottomSheetFragment_MembersInjector(sleepTimerAdapterProvider);
  }

  @Override
  public void injectMembers(SleepTimerBottomSheetFragment instance) {
    injectSleepTimerAdapter(instance, sleepTimerAdapterProvider.get());
  }

  public static void injectSleepTimerAdapter(SleepTimerBottomSheetFragment instance,
      SleepTimerAdapter sleepTimerAdapter) {
    // A direct write, so the field must stay package-visible; a second injection replaces the
    // first adapter.
    instance.sleepTimerAdapter = sleepTimerAdapter;
  }
}
