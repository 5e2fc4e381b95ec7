/*
 * Builds HomeViewModel purely through its constructor, taking a DatabaseManager and a
 * PlayerMediaDataSource from two Providers on each get call. No fields are injected after
 * construction, so the constructor already has both dependencies.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  public HomeViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
  }

  @Override
  public HomeViewModel get() {
    // Dependencies are fetched in constructor order, database manager first. Each get call returns
    // a new HomeViewModel rather than a cached one.
    return newInstance(databaseManagerProvider.get(), playerMediaDataSourceProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<DatabaseManager> databaseManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    return new HomeViewModel_Factory(databaseManagerProvider, playerMediaDataSourceProvider);
  }

  /**
   * Static so that callers already holding both dependencies can construct the view model without
   * a factory or providers.
   */
  public static HomeViewModel newInstance(DatabaseManager databaseManager,
      PlayerMediaDataSource playerMediaDataSource) {
    return new HomeViewModel(databaseManager, playerMediaDataSource);
  }
}
