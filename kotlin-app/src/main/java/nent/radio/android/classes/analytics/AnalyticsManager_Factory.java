/*
 * Supplies AnalyticsManager objects to Dagger from a Context provider and a OneTrustHelper
 * provider. The create method stores both providers in a new factory. Each get resolves the
 * Context first and then the helper, and passes them to newInstance, which calls the
 * AnalyticsManager constructor.
 */
package nent.radio.android.classes.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import nent.radio.android.classes.helpers.OneTrustHelper;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OneTrustHelper> oneTrustHelperProvider;

  public AnalyticsManager_Factory(Provider<Context> contextProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    this.contextProvider = contextProvider;
    this.oneTrustHelperProvider = oneTrustHelperProvider;
  }

  @Override
  public AnalyticsManager get() {
    // A new AnalyticsManager is built on every call; whether it becomes a shared instance is
    // decided by how the graph scopes this binding.
    return newInstance(contextProvider.get(), oneTrustHelperProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<Context> contextProvider,
      Provider<OneTrustHelper> oneTrustHelperProvider) {
    return new AnalyticsManager_Factory(contextProvider, oneTrustHelperProvider);
  }

  public static AnalyticsManager newInstance(Context context, OneTrustHelper oneTrustHelper) {
    return new AnalyticsManager(context, oneTrustHelper);
  }
}
