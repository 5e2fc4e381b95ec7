/*
 * Builds ExoPlayer and PlayerManager inside the service component. ExoPlayer reads media through
 * the data source factory, and PlayerManager pairs the player with the app-wide
 * PlayerMediaDataSource. None of these providers is scoped, so every injection asks for a new
 * instance.
 */
package nent.radio.android.classes.di

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import nent.radio.android.classes.player.PlayerManager
import nent.radio.android.classes.player.PlayerMediaDataSource

/**
 * The player, built for the player service.
 */
@Module
@InstallIn(ServiceComponent::class)
object ServiceModule {

    /**
     * DefaultDataSource.Factory reads network, file, asset and content URIs alike. It is handed to
     * DefaultMediaSourceFactory, which picks the source type for each item.
     */
    @Provides


    fun provideDataSourceFactory(@ApplicationContext context: Context): DefaultDataSource.Factory =
        DefaultDataSource.Factory(context)

    /**
     * Music playback that takes audio focus and pauses when the headphones are unplugged.
     */
    @Provides
    fun provideExoPlayer(
        @ApplicationContext context: Context,
        dataSourceFactory: DefaultDataSource.Factory
    ): ExoPlayer =
        ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true)
            .setHandleAudioBecomingNoisy(true)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

    /**
     * Receives an ExoPlayer from provideExoPlayer and the singleton PlayerMediaDataSource from
     * AppModule.
     */
    @Provides


    fun providePlayerManager(
        exoplayer: ExoPlayer,
        playerMediaDataSource: PlayerMediaDataSource
    ): PlayerManager = PlayerManager(exoplayer, playerMediaDataSource)
}
