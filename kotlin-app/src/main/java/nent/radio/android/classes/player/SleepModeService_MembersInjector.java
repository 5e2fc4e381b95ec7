/*
 * Gives an existing SleepModeService its broadcast manager: injectMembers pulls one from the
 * stored provider each time it runs, while the static setter accepts a value the caller already
 * has.
 */
package nent.radio.android.classes.player;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepModeService_MembersInjector implements MembersInjector<SleepModeService> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public SleepModeService_MembersInjector(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static MembersInjector<SleepModeService> create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new SleepModeService_MembersInjector(localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(SleepModeService instance) {
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so that field must be visible here and
   * assignable.
   */
  public static void injectLocalBroadcastManager(SleepModeService instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
