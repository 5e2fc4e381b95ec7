/*
 * Builds MainViewModel entirely through its six-argument constructor. It draws a player service
 * connection, media data source, data store manager, local broadcast manager, ad manager and
 * database manager from one Provider each. No field injection follows construction, so every
 * dependency is already available inside the constructor. create and the public constructor
 * produce the same factory, and newInstance lets callers skip the providers entirely.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;
import nent.radio.android.classes.player.PlayerServiceConnection;
import nent.radio.android.classes.player.ads.AdManager;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Feeds the first constructor argument, the PlayerServiceConnection.
   */
  private final Provider<PlayerServiceConnection> musicServiceConnectionProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public MainViewModel_Factory(Provider<PlayerServiceConnection> musicServiceConnectionProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.adManagerProvider = adManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are queried left to right in constructor order, so any side effect of creating an
    // earlier dependency happens before the later ones are created. Each get returns a new
    // MainViewModel.
    return newInstance(musicServiceConnectionProvider.get(), playerMediaDataSourceProvider.get(), dataStoreManagerProvider.get(), localBroadcastManagerProvider.get(), adManagerProvider.get(), databaseManagerProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<PlayerServiceConnection> musicServiceConnectionProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new MainViewModel_Factory(musicServiceConnectionProvider, playerMediaDataSourceProvider, dataStoreManagerProvider, localBroadcastManagerProvider, adManagerProvider, databaseManagerProvider);
  }

  /**
   * Passes the six dependencies straight to the constructor in the same order that get supplies
   * them.
   */
  public static MainViewModel newInstance(PlayerServiceConnection musicServiceConnection,
      PlayerMediaDataSource playerMediaDataSource, DataStoreManager dataStoreManager,
      LocalBroadcastManager localBroadcastManager, AdManager adManager,
      DatabaseManager databaseManager) {
    return new MainViewModel(musicServiceConnection, playerMediaDataSource, dataStoreManager, localBroadcastManager, adManager, databaseManager);
  }
}
