/*
 * Supplies the PlayerServiceConnection binding, which AppModule builds in
 * provideMusicServiceConnection from a Context, a DataStoreManager and an AnalyticsManager. The
 * constructor and create only keep the three providers. get resolves the providers in argument
 * order and forwards the results. The static method wraps the module call in a null check, so a
 * null connection fails at once.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.analytics.AnalyticsManager;
import nent.radio.android.classes.data.dataStore.DataStoreManager;
import nent.radio.android.classes.player.PlayerServiceConnection;

public final class AppModule_ProvideMusicServiceConnectionFactory implements Factory<PlayerServiceConnection> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AppModule_ProvideMusicServiceConnectionFactory(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PlayerServiceConnection get() {
    // All three providers are queried on every get call, so whether the same Context,
    // DataStoreManager and AnalyticsManager come back each time depends on how those providers are
    // scoped.
    return provideMusicServiceConnection(contextProvider.get(), dataStoreManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static AppModule_ProvideMusicServiceConnectionFactory create(
      Provider<Context> contextProvider, Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AppModule_ProvideMusicServiceConnectionFactory(contextProvider, dataStoreManagerProvider, analyticsManagerProvider);
  }

  public static PlayerServiceConnection provideMusicServiceConnection(Context context,
      DataStoreManager dataStoreManager, AnalyticsManager analyticsManager) {
    // Callers that already hold the three objects can use this static form and still get the
    // NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMusicServiceConnection(context, dataStoreManager, analyticsManager));
  }
}
