/*
 * Builds PodcastsListViewModel instances for Dagger from a single DatabaseManager provider. Each
 * get() resolves the dependency again and passes it to the constructor through newInstance.
 */
package nent.radio.android.classes.ui.viewModels;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;

public final class PodcastsListViewModel_Factory implements Factory<PodcastsListViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public PodcastsListViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public PodcastsListViewModel get() {
    // No caching here: two get() calls yield two separate view models, though they may share one
    // DatabaseManager if the provider is scoped.
    return newInstance(databaseManagerProvider.get());
  }

  public static PodcastsListViewModel_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new PodcastsListViewModel_Factory(databaseManagerProvider);
  }

  /**
   * Static so a caller already holding a DatabaseManager can build the view model without a
   * provider.
   */
  public static PodcastsListViewModel newInstance(DatabaseManager databaseManager) {
    return new PodcastsListViewModel(databaseManager);
  }
}
