/*
 * Field-injects three dependencies into an existing BasePodcastViewModel: a player media data
 * source, a database manager and a local broadcast manager. The constructor keeps one provider per
 * field. injectMembers calls each provider and passes the result to the matching public static
 * setter. A factory that constructs the view model itself can use those setters to fill the fields
 * afterwards, the same way ChannelsGridViewModel_Factory uses its own injector's setter.
 */
package nent.radio.android.classes.ui.viewModels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class BasePodcastViewModel_MembersInjector implements MembersInjector<BasePodcastViewModel> {
  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * Only captures the providers; nothing is resolved until injectMembers is called.
   */
  public BasePodcastViewModel_MembersInjector(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static MembersInjector<BasePodcastViewModel> create(
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new BasePodcastViewModel_MembersInjector(playerMediaDataSourceProvider, databaseManagerProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(BasePodcastViewModel instance) {
    // Fields are filled in declaration order, and only on an instance that already exists. The
    // view model's constructor and initialisers therefore never see these values.
    injectPlayerMediaDataSource(instance, playerMediaDataSourceProvider.get());
    injectDatabaseManager(instance, databaseManagerProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  public static void injectPlayerMediaDataSource(BasePodcastViewModel instance,
      PlayerMediaDataSource playerMediaDataSource) {
    // Each setter writes the field directly, without a null check, so these fields must stay
    // accessible from this package.
    instance.playerMediaDataSource = playerMediaDataSource;
  }

  public static void injectDatabaseManager(BasePodcastViewModel instance,
      DatabaseManager databaseManager) {
    instance.databaseManager = databaseManager;
  }

  public static void injectLocalBroadcastManager(BasePodcastViewModel instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
