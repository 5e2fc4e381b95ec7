/*
 * Supplies ExoPlayer's DefaultDataSource.Factory from ServiceModule, built from a Context that get
 * takes from the provider each time it runs.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideDataSourceFactoryFactory implements Factory<DefaultDataSource.Factory> {
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideDataSourceFactoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultDataSource.Factory get() {
    return provideDataSourceFactory(contextProvider.get());
  }

  public static ServiceModule_ProvideDataSourceFactoryFactory create(
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideDataSourceFactoryFactory(contextProvider);
  }

  public static DefaultDataSource.Factory provideDataSourceFactory(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if ServiceModule returns null, so
    // this binding never yields a null data source factory. The static form lets a caller with a
    // Context in hand skip the provider.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideDataSourceFactory(context));
  }
}
