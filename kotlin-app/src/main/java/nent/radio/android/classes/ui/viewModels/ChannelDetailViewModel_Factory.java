/*
 * Creates ChannelDetailViewModel instances purely by constructor injection from five providers:
 * the player service connection, local broadcast manager, player media data source, database
 * manager and Application. get draws one value from each provider and forwards them all to
 * newInstance. newInstance passes them to the constructor in the same order. Because no field
 * injection follows, the view model is complete as soon as the constructor returns.
 */
package nent.radio.android.classes.ui.viewModels;

import android.app.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;
import nent.radio.android.classes.player.PlayerServiceConnection;

public final class ChannelDetailViewModel_Factory implements Factory<ChannelDetailViewModel> {
  /**
   * There is one provider per constructor argument, stored once and reused on every get.
   */
  private final Provider<PlayerServiceConnection> playerServiceConnectionProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<Application> applicationProvider;

  public ChannelDetailViewModel_Factory(
      Provider<PlayerServiceConnection> playerServiceConnectionProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<Application> applicationProvider) {
    this.playerServiceConnectionProvider = playerServiceConnectionProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChannelDetailViewModel get() {
    // Providers are called left to right in constructor-parameter order. If one throws, no view
    // model is built and the values already drawn are discarded.
    return newInstance(playerServiceConnectionProvider.get(), localBroadcastManagerProvider.get(), playerMediaDataSourceProvider.get(), databaseManagerProvider.get(), applicationProvider.get());
  }

  public static ChannelDetailViewModel_Factory create(
      Provider<PlayerServiceConnection> playerServiceConnectionProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<Application> applicationProvider) {
    return new ChannelDetailViewModel_Factory(playerServiceConnectionProvider, localBroadcastManagerProvider, playerMediaDataSourceProvider, databaseManagerProvider, applicationProvider);
  }

  /**
   * Arguments reach the constructor by position, so this parameter order, with the Application
   * last, must match ChannelDetailViewModel's constructor.
   */
  public static ChannelDetailViewModel newInstance(
      PlayerServiceConnection playerServiceConnection,
      LocalBroadcastManager localBroadcastManager, PlayerMediaDataSource playerMediaDataSource,
      DatabaseManager databaseManager, Application app) {
    return new ChannelDetailViewModel(playerServiceConnection, localBroadcastManager, playerMediaDataSource, databaseManager, app);
  }
}
