/*
 * Dagger factory for the ExoPlayer binding. create() wraps the two providers, and get() asks each
 * provider for its value and passes both to the static provideExoPlayer. That method delegates to
 * ServiceModule.INSTANCE, so the player's construction depends only on what the module method does
 * with those two arguments.
 */
package nent.radio.android.classes.di;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an ExoPlayer on every get(), from the Context and the data source factory the providers
 * yield.
 */
public final class ServiceModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultDataSource.Factory> dataSourceFactoryProvider;

  public ServiceModule_ProvideExoPlayerFactory(Provider<Context> contextProvider,
      Provider<DefaultDataSource.Factory> dataSourceFactoryProvider) {
    this.contextProvider = contextProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public ExoPlayer get() {
    // Both providers are asked again on each call. A scoped provider hands back its shared
    // instance, and an unscoped one builds a new value.
    return provideExoPlayer(contextProvider.get(), dataSourceFactoryProvider.get());
  }

  public static ServiceModule_ProvideExoPlayerFactory create(Provider<Context> contextProvider,
      Provider<DefaultDataSource.Factory> dataSourceFactoryProvider) {
    return new ServiceModule_ProvideExoPlayerFactory(contextProvider, dataSourceFactoryProvider);
  }

  public static ExoPlayer provideExoPlayer(Context context,
      DefaultDataSource.Factory dataSourceFactory) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never yields a null player.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideExoPlayer(context, dataSourceFactory));
  }
}
