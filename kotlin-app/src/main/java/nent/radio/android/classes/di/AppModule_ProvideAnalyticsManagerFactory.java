/*
 * Supplies an AnalyticsManager by taking a Context and a OneTrustHelper from their providers and
 * passing both to AppModule's provideAnalyticsManager. The static create method stores the two
 * providers, and get looks them up each time it runs. The static provideAnalyticsManager lets a
 * caller that already holds both objects skip the providers and still get the null check.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.analytics.AnalyticsManager;
import nent.radio.android.classes.helpers.OneTrustHelper;

public final class AppModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  public AppModule_ProvideAnalyticsManagerFactory(Provider<Context> contextProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.contextProvider = contextProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideAnalyticsManager(contextProvider.get(), oneTrustHelperProvider.get());
  }

  public static AppModule_ProvideAnalyticsManagerFactory create(Provider<Context> contextProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new AppModule_ProvideAnalyticsManagerFactory(contextProvider, oneTrustHelperProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(Context context,
      OneTrustHelper oneTrustHelper) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null AnalyticsManager is never injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsManager(context, oneTrustHelper));
  }
}
