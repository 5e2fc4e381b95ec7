/*
 * Fills eight fields of a PlayerService that already exists, so the service gets its collaborators
 * only after it has been created. Each provider is kept from construction and queried only when
 * injectMembers runs, with one get() per field in the fixed order of that method body. The static
 * inject methods let other callers set one field at a time with a value they already hold,
 * bypassing the providers. Because the fields are assigned after the object exists, any service
 * code that runs before injection sees them unset.
 */
package nent.radio.android.classes.player;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.analytics.AnalyticsManager;
import nent.radio.android.classes.data.dataStore.ApiInterface;
import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.data.managers.DatabaseManager;

public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<PlayerServiceConnection> playerServiceConnectionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  /**
   * Only stores the providers and calls none of them, so building this injector creates no
   * dependency; the parameter order matches create and the field declarations.
   */
  public PlayerService_MembersInjector(Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<PlayerServiceConnection> playerServiceConnectionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.playerServiceConnectionProvider = playerServiceConnectionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Takes the same eight providers in the same order as the constructor and forwards them; each
   * has a distinct type argument, so a misordered argument fails to compile.
   */
  public static MembersInjector<PlayerService> create(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<PlayerServiceConnection> playerServiceConnectionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new PlayerService_MembersInjector(playerMediaDataSourceProvider, playerServiceConnectionProvider, analyticsManagerProvider, localBroadcastManagerProvider, dataStoreManagerProvider, databaseManagerProvider, playerManagerProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(PlayerService instance) {
    // The calls run top to bottom, so a provider that throws leaves the fields before it assigned
    // and the ones after it untouched; reordering changes which dependency is created first.
    injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    injectPlayerServiceConnection(instance, playerServiceConnectionProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  /**
   * Each static setter writes one field directly, so the matching PlayerService field must be
   * visible from this package and not final; none of them checks the value for null.
   */
  public static void injectPlayerMediaDataSource(PlayerService instance,
      PlayerMediaDataSource playerMediaDataSource) {
    instance.playerMediaDataSource = playerMediaDataSource;
  }

  public static void injectPlayerServiceConnection(PlayerService instance,
      PlayerServiceConnection playerServiceConnection) {
    instance.playerServiceConnection = playerServiceConnection;
  }

  public static void injectAnalyticsManager(PlayerService instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectLocalBroadcastManager(PlayerService instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectDataStoreManager(PlayerService instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectDatabaseManager(PlayerService instance,
      DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  /**
   * Calling only some of these setters leaves the other fields holding whatever the service had
   * before.
   */
  public static void injectPlayerManager(PlayerService instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectApiInterface(PlayerService instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
