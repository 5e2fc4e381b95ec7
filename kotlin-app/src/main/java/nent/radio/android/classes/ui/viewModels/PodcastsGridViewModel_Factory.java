/*
 * Builds PodcastsGridViewModel instances for Dagger. The constructor and create() only store a
 * DatabaseManager provider and a PlayerMediaDataSource provider. Each get() resolves both and
 * passes them to the view model's constructor through newInstance.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class PodcastsGridViewModel_Factory implements Factory<PodcastsGridViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  public PodcastsGridViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
  }

  @Override
  public PodcastsGridViewModel get() {
    // A new view model is built on every call; the argument order must match the
    // PodcastsGridViewModel constructor.
    return newInstance(databaseManagerProvider.get(), playerMediaDataSourceProvider.get());
  }

  public static PodcastsGridViewModel_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    return new PodcastsGridViewModel_Factory(databaseManagerProvider, playerMediaDataSourceProvider);
  }

  /**
   * Static so a caller that already holds both dependencies can build the view model without
   * providers.
   */
  public static PodcastsGridViewModel newInstance(DatabaseManager databaseManager,
      PlayerMediaDataSource playerMediaDataSource) {
    return new PodcastsGridViewModel(databaseManager, playerMediaDataSource);
  }
}
