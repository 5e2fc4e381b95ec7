/*
 * Builds PodcastDetailViewModel by passing the Application to its constructor. It then sets the
 * media data source, database manager and local broadcast manager fields, which are declared on
 * BasePodcastViewModel, through that class's members injector. It follows the same steps as
 * EpisodeDetailViewModel_Factory but injects no OneTrustHelper. All four Providers are queried on
 * every get call, so each view model gets whatever those providers return at that moment.
 */
package nent.radio.android.classes.ui.viewModels;

import android.app.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class PodcastDetailViewModel_Factory implements Factory<PodcastDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public PodcastDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public PodcastDetailViewModel get() {
    // The base-class fields are assigned only after construction returns, so the constructor sees
    // them unset. They are written in this order: media source, database manager, broadcast
    // manager.
    PodcastDetailViewModel instance = newInstance(applicationProvider.get());
    BasePodcastViewModel_MembersInjector.injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    BasePodcastViewModel_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    BasePodcastViewModel_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    return instance;
  }

  public static PodcastDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new PodcastDetailViewModel_Factory(applicationProvider, playerMediaDataSourceProvider, databaseManagerProvider, localBroadcastManagerProvider);
  }

  /**
   * Yields a view model whose three base-class fields are still unset. A direct caller must inject
   * them itself before the view model is used.
   */
  public static PodcastDetailViewModel newInstance(Application application) {
    return new PodcastDetailViewModel(application);
  }
}
