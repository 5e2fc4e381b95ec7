/*
 * Builds PlayerMediaDataSource objects by combining constructor injection with one field
 * assignment. The four providers are stored at construction and only queried when get() runs, so
 * every call to get() asks each provider again. get() passes three dependencies to the constructor
 * and then hands the fourth to the members injector, so the object it returns has all four set.
 */
package nent.radio.android.classes.player;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.helpers.OneTrustHelper;

public final class PlayerMediaDataSource_Factory implements Factory<PlayerMediaDataSource> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PlayerMediaDataSource_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public PlayerMediaDataSource get() {
    // The constructor runs before the broadcast manager field is assigned, so nothing reached from
    // the PlayerMediaDataSource constructor can rely on that field yet.
    PlayerMediaDataSource instance = newInstance(databaseManagerProvider.get(), oneTrustHelperProvider.get(), dataStoreManagerProvider.get());
    PlayerMediaDataSource_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    return instance;
  }

  public static PlayerMediaDataSource_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PlayerMediaDataSource_Factory(databaseManagerProvider, oneTrustHelperProvider, dataStoreManagerProvider, localBroadcastManagerProvider);
  }

  /**
   * Static entry point that bypasses the providers; a caller using it directly gets an object
   * whose broadcast manager field has not been set.
   */
  public static PlayerMediaDataSource newInstance(DatabaseManager databaseManager,
      OneTrustHelper oneTrustHelper, DataStoreManager dataStoreManager) {
    return new PlayerMediaDataSource(databaseManager, oneTrustHelper, dataStoreManager);
  }
}
