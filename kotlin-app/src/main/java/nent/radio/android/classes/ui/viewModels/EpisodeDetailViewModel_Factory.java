/*
 * Builds EpisodeDetailViewModel for Dagger in two steps: the Application goes to the constructor,
 * then four further dependencies are written into fields. The factory keeps one Provider per
 * dependency and asks each for a value on every get call, so whether dependencies are shared
 * between view models depends on how those providers are scoped. The three fields declared on the
 * base class are set through BasePodcastViewModel_MembersInjector, and the OneTrustHelper field is
 * set through EpisodeDetailViewModel_MembersInjector.
 */
package nent.radio.android.classes.ui.viewModels;

import android.app.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.helpers.OneTrustHelper;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class EpisodeDetailViewModel_Factory implements Factory<EpisodeDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  public EpisodeDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  @Override
  public EpisodeDetailViewModel get() {
    // Field injection only happens after the constructor returns, so EpisodeDetailViewModel's
    // constructor and initializers cannot rely on the four injected fields; they stay unset until
    // the following lines run.
    EpisodeDetailViewModel instance = newInstance(applicationProvider.get());
    BasePodcastViewModel_MembersInjector.injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    BasePodcastViewModel_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    BasePodcastViewModel_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    // The subclass's own field is set last, after the base-class fields. This is the same order
    // that EpisodeDetailViewModel_MembersInjector.injectMembers uses.
    EpisodeDetailViewModel_MembersInjector.injectOneTrustHelper(instance, oneTrustHelperProvider.get());
    return instance;
  }

  public static EpisodeDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new EpisodeDetailViewModel_Factory(applicationProvider, playerMediaDataSourceProvider, databaseManagerProvider, localBroadcastManagerProvider, oneTrustHelperProvider);
  }

  /**
   * Takes only the Application. A caller that uses this directly must set the media data source,
   * database manager, broadcast manager and OneTrustHelper fields itself before using the view
   * model.
   */
  public static EpisodeDetailViewModel newInstance(Application application) {
    return new EpisodeDetailViewModel(application);
  }
}
