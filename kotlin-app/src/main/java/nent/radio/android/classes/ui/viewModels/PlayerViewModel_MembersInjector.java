/*
 * Writes the two injectable fields of an existing PlayerViewModel. injectMembers reads one value
 * from each Provider and passes it to the static injectDataStoreManager and
 * injectLocalBroadcastManager. PlayerViewModel_Factory also calls these static methods directly
 * right after construction.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;

public final class PlayerViewModel_MembersInjector implements MembersInjector<PlayerViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PlayerViewModel_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static MembersInjector<PlayerViewModel> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PlayerViewModel_MembersInjector(dataStoreManagerProvider, localBroadcastManagerProvider);
  }

  /**
   * Sets the data store manager before the local broadcast manager, the same order the factory
   * uses. Repeated calls overwrite both fields with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(PlayerViewModel instance) {
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  /**
   * A direct field assignment with no checks, so a null argument is stored as is.
   */
  public static void injectDataStoreManager(PlayerViewModel instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectLocalBroadcastManager(PlayerViewModel instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
