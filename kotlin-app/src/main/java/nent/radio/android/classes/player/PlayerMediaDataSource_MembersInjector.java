/*
 * Sets the broadcast manager field on an existing PlayerMediaDataSource, either from the stored
 * provider through injectMembers or from a value passed straight to the static setter.
 */
package nent.radio.android.classes.player;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerMediaDataSource_MembersInjector implements MembersInjector<PlayerMediaDataSource> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PlayerMediaDataSource_MembersInjector(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static MembersInjector<PlayerMediaDataSource> create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PlayerMediaDataSource_MembersInjector(localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(PlayerMediaDataSource instance) {
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  /**
   * Writes the field directly, so that field must be reachable from this package; the factory
   * calls this right after the constructor returns.
   */
  public static void injectLocalBroadcastManager(PlayerMediaDataSource instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
