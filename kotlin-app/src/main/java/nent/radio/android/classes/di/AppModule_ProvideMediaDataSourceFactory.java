/*
 * Produces the PlayerMediaDataSource binding from three inputs: a OneTrustHelper, a
 * DatabaseManager and a DataStoreManager. The constructor and create only store the providers, so
 * nothing is resolved until get is called. get then pulls each input from its provider and passes
 * all three to AppModule's provideMediaDataSource. The result is checked for null before it is
 * returned, and the static provideMediaDataSource applies the same check for callers that pass the
 * three objects themselves.
 */
package nent.radio.android.classes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.data.managers.DatabaseManager;
import nent.radio.android.classes.helpers.OneTrustHelper;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class AppModule_ProvideMediaDataSourceFactory implements Factory<PlayerMediaDataSource> {
  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AppModule_ProvideMediaDataSourceFactory(Provider<OneTrustHelper> oneTrustHelperProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.oneTrustHelperProvider = oneTrustHelperProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PlayerMediaDataSource get() {
    // Java evaluates these arguments left to right, so the OneTrustHelper is resolved before the
    // DatabaseManager, and the DataStoreManager is resolved last.
    return provideMediaDataSource(oneTrustHelperProvider.get(), databaseManagerProvider.get(), dataStoreManagerProvider.get());
  }

  public static AppModule_ProvideMediaDataSourceFactory create(
      Provider<OneTrustHelper> oneTrustHelperProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AppModule_ProvideMediaDataSourceFactory(oneTrustHelperProvider, databaseManagerProvider, dataStoreManagerProvider);
  }

  public static PlayerMediaDataSource provideMediaDataSource(OneTrustHelper oneTrustHelper,
      DatabaseManager databaseManager, DataStoreManager dataStoreManager) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException at
    // this point instead of passing null on to the player code.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMediaDataSource(oneTrustHelper, databaseManager, dataStoreManager));
  }
}
