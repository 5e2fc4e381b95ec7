/*
 * Supplies the PlayerManager binding from ServiceModule by combining an ExoPlayer with a
 * PlayerMediaDataSource. The constructor and create only store the two providers. get resolves the
 * player first and then the data source, and forwards both to providePlayerManager. That result is
 * checked for null before it is handed out.
 */
package nent.radio.android.classes.di;

import com.google.android.exoplayer2.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nent.radio.android.classes.player.PlayerManager;
import nent.radio.android.classes.player.PlayerMediaDataSource;

public final class ServiceModule_ProvidePlayerManagerFactory implements Factory<PlayerManager> {
  private final Provider<ExoPlayer> exoplayerProvider;

  private final Provider<PlayerMediaDataSource> playerMediaDataSourceProvider;

  public ServiceModule_ProvidePlayerManagerFactory(Provider<ExoPlayer> exoplayerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    this.exoplayerProvider = exoplayerProvider;
    this.playerMediaDataSourceProvider = playerMediaDataSourceProvider;
  }

  @Override
  public PlayerManager get() {
    // Both providers are queried on every get, so each call passes the module whatever ExoPlayer
    // and data source they return at that moment. Whether managers share one player depends on how
    // those providers are scoped.
    return providePlayerManager(exoplayerProvider.get(), playerMediaDataSourceProvider.get());
  }

  public static ServiceModule_ProvidePlayerManagerFactory create(
      Provider<ExoPlayer> exoplayerProvider,
      Provider<PlayerMediaDataSource> playerMediaDataSourceProvider) {
    return new ServiceModule_ProvidePlayerManagerFactory(exoplayerProvider, playerMediaDataSourceProvider);
  }

  public static PlayerManager providePlayerManager(ExoPlayer exoplayer,
      PlayerMediaDataSource playerMediaDataSource) {
    // A null PlayerManager from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.providePlayerManager(exoplayer, playerMediaDataSource));
  }
}
