/*
 * Builds the DatabaseManager binding: get asks the OkHttpClient provider for a client and hands it
 * to AppModule's provideDatabaseManager, and the result must not be null.
 */
package nent.radio.android.classes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.data.managers.DatabaseManager;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideDatabaseManagerFactory implements Factory<DatabaseManager> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideDatabaseManagerFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DatabaseManager get() {
    // The client is fetched on each call and not kept, so the only state this factory holds is the
    // provider.
    return provideDatabaseManager(okHttpClientProvider.get());
  }

  public static AppModule_ProvideDatabaseManagerFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideDatabaseManagerFactory(okHttpClientProvider);
  }

  public static DatabaseManager provideDatabaseManager(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabaseManager(okHttpClient));
  }
}
