/*
 * Fills the injectable fields of an already built PodcastDetailViewModel under Dagger's
 * MembersInjector contract. The three providers are stored once at construction. Each
 * injectMembers call then pulls a value from every provider and hands it to the static setters on
 * BasePodcastViewModel_MembersInjector, so this class never writes the fields itself. Nothing is
 * resolved until injectMembers runs.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class PodcastDetailViewModel_MembersInjector implements MembersInjector<PodcastDetailViewModel> {
  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PodcastDetailViewModel_MembersInjector(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  /**
   * Static entry point for wiring; it only wraps the providers, so creating the injector resolves
   * no dependency.
   */
  public static MembersInjector<PodcastDetailViewModel> create(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PodcastDetailViewModel_MembersInjector(playerMediaDataSourceProvider, databaseManagerProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(PodcastDetailViewModel instance) {
    // Each get() may return a new or a cached object depending on the provider's scope; the order
    // of these three calls is the order in which the dependencies are resolved.
    BasePodcastViewModel_MembersInjector.injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    BasePodcastViewModel_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    BasePodcastViewModel_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }
}
