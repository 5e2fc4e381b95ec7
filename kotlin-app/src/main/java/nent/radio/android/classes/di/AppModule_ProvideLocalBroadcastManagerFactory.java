/*
 * Supplies a LocalBroadcastManager that AppModule builds from a Context, which get takes from the
 * injected provider each time it runs.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocalBroadcastManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideLocalBroadcastManager(contextProvider.get());
  }

  public static AppModule_ProvideLocalBroadcastManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
    // The module result goes through checkNotNullFromProvides, which throws a NullPointerException
    // on null instead of injecting it. A caller that already holds a Context can call this static
    // method directly.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalBroadcastManager(context));
  }
}
