/*
 * Registers the process-wide objects with Hilt: image loading, one HTTP client, the REST
 * interface, the content gateway, local broadcasts, and the player's data and connection objects.
 * Several providers take others as parameters. Hilt therefore builds the OkHttpClient before
 * Retrofit and DatabaseManager, and OneTrustHelper before analytics and the media data source.
 * Because each of these is a singleton, their dependants share one instance.
 */
package nent.radio.android.classes.di

import android.content.Context

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import nent.radio.android.classes.analytics.AnalyticsManager
import nent.radio.android.classes.data.ApplicationApi
import nent.radio.android.classes.data.dataStore.ApiInterface
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.helpers.json
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.PlayerServiceConnection

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Application-wide bindings. Each is one instance for the whole process: the player service, the
 * player manager and the screens must see the same playlist, connection and consent state.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The application context, for classes that ask for a plain Context.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * Tied to the application context, so image requests follow the application's lifecycle rather
     * than a screen's.
     */
    @Singleton
    @Provides
    fun provideGlide(@ApplicationContext context: Context): RequestManager = Glide.with(context)

    /**
     * One client is shared by Retrofit and DatabaseManager, so both use the same connection pool.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Retrofit shares the API root with ApplicationApi, so both follow the radio.api.baseUrl
     * setting; Retrofit's relative paths need the trailing slash.
     */
    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): ApiInterface =
        Retrofit.Builder()
            .baseUrl(ApplicationApi.baseUrl + "/")
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ApiInterface::class.java)

    /**
     * This binding makes one DatabaseManager that PlayerMediaDataSource and every other user
     * share.
     */
    @Singleton
    @Provides
    fun provideDatabaseManager(okHttpClient: OkHttpClient): DatabaseManager =
        DatabaseManager(okHttpClient)

    /**
     * getInstance hands back one manager per process anyway; this binding only makes it
     * injectable.
     */
    @Singleton
    @Provides
    fun provideLocalBroadcastManager(@ApplicationContext context: Context): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)

    @Singleton
    @Provides
    fun provideOneTrustHelper(@ApplicationContext context: Context): OneTrustHelper =
        OneTrustHelper(context)

    @Singleton
    @Provides
    fun provideAnalyticsManager(
        @ApplicationContext context: Context,
        oneTrustHelper: OneTrustHelper
    ): AnalyticsManager = AnalyticsManager(context, oneTrustHelper)

    @Singleton
    @Provides
    fun provideMediaDataSource(
        oneTrustHelper: OneTrustHelper,
        databaseManager: DatabaseManager,
        dataStoreManager: DataStoreManager
    ): PlayerMediaDataSource = PlayerMediaDataSource(databaseManager, oneTrustHelper, dataStoreManager)

    /**
     * Sees the same stored state as the data source, since every DataStoreManager ends in the
     * companion-held DataStore.
     */
    @Singleton
    @Provides
    fun provideMusicServiceConnection(
        @ApplicationContext context: Context,
        dataStoreManager: DataStoreManager,
        analyticsManager: AnalyticsManager
    ): PlayerServiceConnection = PlayerServiceConnection(context, dataStoreManager, analyticsManager)
}
