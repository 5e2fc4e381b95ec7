/*
 * Declares Retrofit endpoints for ads and a channel's song metadata as suspend functions, so they
 * can only be called from a coroutine; each returns retrofit2's Response, not the app's own
 * Response class.
 */
package nent.radio.android.classes.data.dataStore

import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.models.Ad
import nent.radio.android.classes.data.models.channel.PlayedSong

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths are relative, so the base URL comes from the Retrofit instance that builds this interface.
 */
interface ApiInterface {

    // Ads
    @GET("ads")
    suspend fun ads(
        @Query("app") app: String = "all",
        @Query("platform") platform: Ad.Platform = Ad.Platform.ANDROID,
        @Query("version") version: String = ViaplayRadioApplication.appVersion,
        @Query("locale") locale: String = ViaplayRadioApplication.deviceLocale
    ): Response<ArrayList<Ad>>

    // Song metadata
    @GET("channels/{id}/songs")
    suspend fun metadata(
        @Path("id") id: String,
        @Query("recent") recent: String
    ): Response<PlayedSong>
}
