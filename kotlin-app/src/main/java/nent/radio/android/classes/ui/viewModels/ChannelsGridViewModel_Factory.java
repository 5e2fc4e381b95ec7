/*
 * Builds ChannelsGridViewModel instances in two steps. The database manager and local broadcast
 * manager go through the constructor. The player media data source is then set as a field through
 * ChannelsGridViewModel_MembersInjector's static setter. get runs both steps in that order, while
 * newInstance alone performs only the constructor step.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class ChannelsGridViewModel_Factory implements Factory<ChannelsGridViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  public ChannelsGridViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
  }

  @Override
  public ChannelsGridViewModel get() {
    // Constructor step; at this point playerMediaDataSource is still unset, so the view model's
    // constructor and initialisers cannot rely on it.
    ChannelsGridViewModel instance = newInstance(databaseManagerProvider.get(), localBroadcastManagerProvider.get());
    // Field step, which reuses the static setter instead of building a MembersInjector. Without it
    // the returned view model's data source field would never be assigned.
    ChannelsGridViewModel_MembersInjector.injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    return instance;
  }

  public static ChannelsGridViewModel_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    return new ChannelsGridViewModel_Factory(databaseManagerProvider, localBroadcastManagerProvider, playerMediaDataSourceProvider);
  }

  public static ChannelsGridViewModel newInstance(DatabaseManager databaseManager,
      LocalBroadcastManager localBroadcastManager) {
    return new ChannelsGridViewModel(databaseManager, localBroadcastManager);
  }
}
