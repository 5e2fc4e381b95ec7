/*
 * Fills the injectable fields of an EpisodeDetailViewModel that has already been constructed.
 * injectMembers takes one value from each of four Providers. It writes three inherited fields
 * through BasePodcastViewModel_MembersInjector and the OneTrustHelper field through the static
 * injectOneTrustHelper. EpisodeDetailViewModel_Factory also calls injectOneTrustHelper directly
 * after building an instance.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.helpers.OneTrustHelper;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class EpisodeDetailViewModel_MembersInjector implements MembersInjector<EpisodeDetailViewModel> {
  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  public EpisodeDetailViewModel_MembersInjector(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  public static MembersInjector<EpisodeDetailViewModel> create(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new EpisodeDetailViewModel_MembersInjector(playerMediaDataSourceProvider, databaseManagerProvider, localBroadcastManagerProvider, oneTrustHelperProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same instance twice may replace its
   * fields with different objects. Base-class fields are always set before the subclass field.
   */
  @Override
  public void injectMembers(EpisodeDetailViewModel instance) {
    BasePodcastViewModel_MembersInjector.injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    BasePodcastViewModel_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    BasePodcastViewModel_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectOneTrustHelper(instance, oneTrustHelperProvider.get());
  }

  /**
   * A plain field write with no null check, so a null argument leaves the field null. It is static
   * so the factory can reuse it without creating an injector.
   */
  public static void injectOneTrustHelper(EpisodeDetailViewModel instance,
      OneTrustHelper oneTrustHelper) {
    instance.oneTrustHelper = oneTrustHelper;
  }
}
