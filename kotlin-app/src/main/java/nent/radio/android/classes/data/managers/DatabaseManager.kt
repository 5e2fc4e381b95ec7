/*
 * Turns each content request into a call on ApplicationApi, whose HTTP requests this class
 * performs itself with the injected OkHttpClient. A request goes from a public get method to
 * ApplicationApi and back into the transport lambda, then out through OkHttp. It returns as a
 * Response to the options' completion, from which ApplicationApi calls the success or error lambda
 * given here. Most methods wrap the decoded value in Resource.success, and paged calls also pass
 * the current and last page numbers.
 */
package nent.radio.android.classes.data.managers

import java.io.IOException
import javax.inject.Inject
import nent.radio.android.classes.data.ApplicationApi
import nent.radio.android.classes.data.Error
import nent.radio.android.classes.data.Response
import nent.radio.android.classes.data.models.Ad
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.podcast.EpisodesPaginatedResponse
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.definitions.GenericDefinitions
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The gateway to the content API (it keeps no database of its own). Each get method asks
 * ApplicationApi and hands the result to the listener: onResourcesReady with a success Resource,
 * or onError with the response message. Both arrive on an IO thread.
 */
class DatabaseManager @Inject constructor(private val client: OkHttpClient) {

    companion object {
        /**
         * Sent as the app parameter of the feed and settings requests.
         */
        private const val APP = "all"
        private const val FORMAT = "json"
        /**
         * Page size for all podcast and episode requests. Featured podcasts fetch only the first
         * page, so they return at most 20.
         */
        private const val PAGE_SIZE = 20
        private val PLATFORM = Ad.Platform.ANDROID.value
    }

    /**
     * ApplicationApi already calls this on an IO thread, so the request runs there synchronously.
     * A request that gets no answer ends as a failed response with the network error message.
     */
    private val applicationApi = ApplicationApi { options ->
        val request = Request.Builder()
            .url(options.url)
            .headers(options.headers.toHeaders())
            .method(options.method, options.body?.toString()?.toRequestBody())
            .build()

        val response = try {
            // use closes the OkHttp response after its body has been read into a String. A header
            // name sent more than once keeps only its last value in the map.
            client.newCall(request).execute().use { res ->
                Response(res.message, res.code, res.headers.toMap(), res.body?.string())
            }
        } catch (e: IOException) {
            // Code 0 marks a request that never got an HTTP status.
            Response(message = GenericDefinitions.NETWORK_ERROR, code = 0)
        }

        // Called alike for a received response and for an IOException.
        options.completion(response)
    }

    /**
     * Lets the error lambdas pass an Error straight on. The listener's own onError takes the
     * message, and a null message becomes an empty string.
     */
    private fun DatabaseManagerInterface.onError(error: Error) = onError(error.message.orEmpty())

    fun getFeed(listener: DatabaseManagerInterface) {
        applicationApi.feed(APP, PLATFORM,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    fun getAllChannels(listener: DatabaseManagerInterface) {
        // toList turns the decoded channels into a List before wrapping.
        applicationApi.channels(FORMAT,
            success = { listener.onResourcesReady(Resource.success(it.toList())) },
            error = { listener.onError(it) })
    }

    fun getChannel(channelId: Int, listener: DatabaseManagerInterface) {
        applicationApi.channel(channelId, FORMAT,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    fun getChannelBySlug(slug: String, listener: DatabaseManagerInterface) {
        applicationApi.channelBySlug(slug, FORMAT,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    fun getChannelSongs(channelId: Int, listener: DatabaseManagerInterface) {
        applicationApi.songs(channelId, FORMAT,
            success = { listener.onResourcesReady(Resource.success(it.toList())) },
            error = { listener.onError(it) })
    }

    /**
     * The whole catalogue: the pages are fetched one after the other and delivered together.
     */
    fun getAllPodcasts(listener: DatabaseManagerInterface) {
        // Starts at page 1 with an empty list that each page adds to.
        getAllPodcasts(listener, 1, ArrayList())
    }

    private fun getAllPodcasts(listener: DatabaseManagerInterface, page: Int, podcasts: ArrayList<Podcast>) {
        applicationApi.podcasts(PAGE_SIZE, page,
            success = { response ->
                podcasts.addAll(response.data)
                if (response.currentPage < response.lastPage) {
                    // Example: with lastPage 3, pages 1 and 2 each call on to the next, and page 3
                    // delivers all the podcasts together. Each call starts from the previous
                    // page's success callback.
                    getAllPodcasts(listener, page + 1, podcasts)
                } else {
                    // Only the last page reaches the listener, so both page numbers reported are
                    // the last page. An error on any page sends only onError and drops what was
                    // collected.
                    listener.onResourcesReady(
                        Resource.success(podcasts.toList(), response.currentPage.toInt(), response.lastPage.toInt()))
                }
            },
            error = { listener.onError(it) })
    }

    fun getFeaturedPodcasts(listener: DatabaseManagerInterface) {
        applicationApi.featuredPodcasts(PAGE_SIZE, 1,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    fun getPodcast(podcastId: Int, listener: DatabaseManagerInterface) {
        applicationApi.podcast(podcastId,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    fun getPodcastBySlug(slug: String, listener: DatabaseManagerInterface) {
        applicationApi.podcastBySlug(slug,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    /**
     * One page of the podcast's episodes, with its page number and the last page.
     */
    fun getPodcastEpisodes(podcastId: Int, listener: DatabaseManagerInterface, page: Int = 1) {
        // The caller chooses the page, which defaults to the first.
        applicationApi.episodes(podcastId, PAGE_SIZE, page,
            success = { listener.onResourcesReady(episodesPage(it)) },
            error = { listener.onError(it) })
    }

    /**
     * Same page handling as getPodcastEpisodes, but looked up by slug instead of id.
     */
    fun getPodcastEpisodesBySlug(slug: String, callback: DatabaseManagerInterface, page: Int = 1) {
        applicationApi.episodesBySlug(slug, PAGE_SIZE, page,
            success = { callback.onResourcesReady(episodesPage(it)) },
            error = { callback.onError(it) })
    }

    /**
     * The Long page numbers from the response are narrowed to Int.
     */
    private fun episodesPage(response: EpisodesPaginatedResponse) =
        Resource.success(response.data.toList(), response.currentPage.toInt(), response.lastPage.toInt())

    fun getEpisode(episodeId: Int, listener: DatabaseManagerInterface) {
        applicationApi.episode(episodeId,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }

    fun getSettings(listener: DatabaseManagerInterface) {
        applicationApi.settings(APP, PLATFORM,
            success = { listener.onResourcesReady(Resource.success(it)) },
            error = { listener.onError(it) })
    }
}
