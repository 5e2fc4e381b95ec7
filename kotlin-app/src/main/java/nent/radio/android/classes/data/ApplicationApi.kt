package nent.radio.android.classes.data

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.models.Feed
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.PlayedSong
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.data.models.podcast.EpisodesPaginatedResponse
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.data.models.podcast.PodcastsPaginatedResponse
import nent.radio.android.classes.data.models.settings.KeyValuePair
import nent.radio.android.classes.helpers.json

/**
 * Every method follows the same shape: the URL is built on the caller's thread, then a coroutine
 * on Dispatchers.IO passes one GET RequestOptions to requestHandler. The thread that runs success
 * or error is whichever one requestHandler uses to invoke the callback.
 */
class ApplicationApi(val requestHandler: (options: RequestOptions) -> Unit) {

    private val channels: String = "$baseUrl/channel"
    private val podcasts: String = "$baseUrl/podcasts"
    private val episodes: String = "$baseUrl/episodes"
    private val feed: String = "$baseUrl/sdui/feeds/ilikeradio"
    private val settings: String = "$baseUrl/settings"

    companion object {
        /**
         * The API root, also the Retrofit base. The system property radio.api.baseUrl replaces it
         * (for example http://127.0.0.1:8080/api/v3); without it the app's own host is used.
         */
        val baseUrl: String = System.getProperty("radio.api.baseUrl") ?: "https://app.radio-api.example/api/v3"
    }


    /**
     * return the feed
     * @param app is name of the app
     * @param platform is name of the platform
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun feed(app: String, platform: String, success: (value: Feed) -> Unit, error: (value: Error) -> Unit) {
        // Version and locale are read from the application object each time the method is called,
        // so the query reflects their values at call time. For example, app "a" and platform "p"
        // give feeds/ilikeradio?app=a&platform=p&version=…&locale=….
        val url = Uri.parse(this.feed)
            .buildUpon()
            .appendQueryParameter("app", app)
            .appendQueryParameter("platform", platform)
            .appendQueryParameter("version", ViaplayRadioApplication.appVersion)
            .appendQueryParameter("locale", ViaplayRadioApplication.deviceLocale)
            .build().toString()

        // A fresh InternalRequest is created for each call, and only its scope is used to launch
        // the request.
        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            // When the body fails to parse, the exception is caught here and
                            // printed. In that case error is invoked for this request.
                            val parsed = try {
                                // Feed names its serializer explicitly. The other methods infer
                                // theirs from the type of success, so both forms decode the same
                                // way.
                                json.decodeFromString(Feed.serializer(), res.body!!)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                                null
                            }
                            if (parsed != null) {
                                success.invoke(parsed)
                            }
                        } else {
                            // This branch covers a non-successful response, and also a successful
                            // one whose body is null. Either way the caller gets an Error that
                            // carries only res.message.
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return all the channels of the app
     * @param format is the format that the channel returns
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun channels(format: String, success: (value: Array<Channel>) -> Unit, error: (value: Error) -> Unit) {
        // Only the format query parameter is sent. For example, format "json" gives
        // .../channel?format=json.
        val url = Uri.parse(this.channels)
            .buildUpon()
            .appendQueryParameter("format", format)
            .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                // The decode target is inferred from the parameter type of
                                // success, Array<Channel>. Changing that lambda's type changes
                                // what the body is parsed as, with no other edit needed.
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return channel
     * @param channelId is the channelId of the channel
     * @param format is the format that the channel returns
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun channel(channelId: Int, format: String, success: (value: Channel) -> Unit, error: (value: Error) -> Unit) {
        // A numeric id is joined directly into the path before parsing. Channel 5 with format
        // "json" gives .../channel/5?format=json.
        val url = Uri.parse(this.channels + "/" + channelId)
            .buildUpon()
            .appendQueryParameter("format", format)
            .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return channel
     * @param slug is the slug of the channel
     * @param format is the format that the channel returns
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun channelBySlug(slug: String, format: String, success: (value: Channel) -> Unit, error: (value: Error) -> Unit) {
        // This uses the same path position as channel(channelId). The slug text is concatenated
        // into the path as given, and only the format is added through appendQueryParameter.
        val url = Uri.parse(this.channels + "/" + slug)
            .buildUpon()
            .appendQueryParameter("format", format)
            .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return songs cataloged for specific channel
     * @param channelId is the channelId of the channel that playes the song
     * @param format is the format that the channel returns
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun songs(
        channelId: Int,
        format: String,
        success: (value: Array<PlayedSong>) -> Unit,
        error: (value: Error) -> Unit
    ) {
        // Songs hang under the channel's own path. Channel 5 gives .../channel/5/songs?format=….
        val url = Uri.parse(this.channels + "/" + channelId + "/songs")
            .buildUpon()
            .appendQueryParameter("format", format)
            .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return all podcasts in a paginated format
     * @param pageSize is the pageSize used for pagination
     * @param page is the page used for pagination
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun podcasts(pageSize: Int, page: Int, success: (value: PodcastsPaginatedResponse) -> Unit, error: (value: Error) -> Unit) {
        // Page values are sent as decimal strings, exactly as passed. pageSize 20 and page 2 give
        // .../podcasts?pageSize=20&page=2.
        val url = Uri.parse(this.podcasts)
            .buildUpon()
            .appendQueryParameter("pageSize", pageSize.toString())
            .appendQueryParameter("page", page.toString())
            .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return featured podcasts in a paginated format
     * @param pageSize is the pageSize used for pagination
     * @param page is the page used for pagination
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun featuredPodcasts(pageSize: Int, page: Int, success: (value: List<Podcast>) -> Unit, error: (value: Error) -> Unit) {
        // The request takes page parameters, but the body is decoded as a plain List<Podcast>
        // rather than PodcastsPaginatedResponse.
        val url = Uri.parse(this.podcasts + "/featured")
            .buildUpon()
            .appendQueryParameter("pageSize", pageSize.toString())
            .appendQueryParameter("page", page.toString())
            .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = url,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return podcast
     * @param podcastId is the podcastId of the podcast
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun podcast(podcastId: Int, success: (value: Podcast) -> Unit, error: (value: Error) -> Unit) {
        // No Uri builder is used here. The URL is the base plus "/" plus the id, with no query
        // string, so podcast 7 gives .../podcasts/7.
        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = this@ApplicationApi.podcasts + "/" + podcastId,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     * return podcast
     * @param slug is the slug of the podcast
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun podcastBySlug(slug: String, success: (value: Podcast) -> Unit, error: (value: Error) -> Unit) {
        // The slug is appended to the path as given, without going through Uri encoding.
        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                RequestOptions(
                    url = this@ApplicationApi.podcasts + "/" + slug,
                    headers = mapOf(),
                    method = "GET",
                    body = null,
                    callback = { res ->
                        if (res.isSuccessful && res.body != null) {
                            try {
                                success.invoke(json.decodeFromString(res.body!!))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                error.invoke(Error(ex.message ?: ex.toString()))
                            }
                        } else {
                            error.invoke(Error(res.message))
                        }
                    }
                )
            )
        }
    }

    /**
     *  return episodes by podcastId in a paginated format
     * @param podcastId is the podcastId of the podcast
     * @param pageSize is the pageSize used for pagination
     * @param page is the page used for pagination
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun episodes(podcastId: Int, pageSize: Int, page: Int, success: (value: EpisodesPaginatedResponse) -> Unit, error: (value: Error) -> Unit) {
        // This overload narrows episodes to a single podcast. Podcast 7, pageSize 10 and page 1
        // give .../podcasts/7/episodes?pageSize=10&page=1.
        val url = Uri.parse(this.podcasts + "/" + podcastId + "/episodes")
                .buildUpon()
                .appendQueryParameter("pageSize", pageSize.toString())
                .appendQueryParameter("page", page.toString())
                .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                    RequestOptions(
                            url = url,
                            headers = mapOf(),
                            method = "GET",
                            body = null,
                            callback = { res ->
                                if (res.isSuccessful && res.body != null) {
                                    try {
                                        success.invoke(json.decodeFromString(res.body!!))
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        error.invoke(Error(ex.message ?: ex.toString()))
                                    }
                                } else {
                                    error.invoke(Error(res.message))
                                }
                            }
                    )
            )
        }
    }

    /**
     *  return episodes by podcastSlug in a paginated format
     * @param slug is the podcastSlug of the podcast
     * @param pageSize is the pageSize used for pagination
     * @param page is the page used for pagination
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun episodesBySlug(slug: String, pageSize: Int, page: Int, success: (value: EpisodesPaginatedResponse) -> Unit, error: (value: Error) -> Unit) {
        // This query string is assembled by hand instead of with appendQueryParameter, so neither
        // the slug nor the numbers pass through Uri encoding. Slug "show", pageSize 10 and page 1
        // give .../podcasts/show/episodes?pageSize=10&page=1.
        var url = StringBuilder(this.podcasts + "/" + slug + "/episodes")
            .append("?pageSize=" + pageSize)
            .append("&page=" + page).toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                    RequestOptions(
                            url = url,
                            headers = mapOf(),
                            method = "GET",
                            body = null,
                            callback = { res ->
                                if (res.isSuccessful && res.body != null) {
                                    try {
                                        success.invoke(json.decodeFromString(res.body!!))
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        error.invoke(Error(ex.message ?: ex.toString()))
                                    }
                                } else {
                                    error.invoke(Error(res.message))
                                }
                            }
                    )
            )
        }
    }

    /**
     * return episode
     * @param episodeId is the episodeId of the episode
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun episode(episodeId : Int, success: (value: Episode) -> Unit, error: (value: Error) -> Unit) {
        // The episode id goes straight into the path, so episode 42 gives .../episodes/42.
        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                    RequestOptions(
                            url = this@ApplicationApi.episodes + "/" + episodeId,
                            headers = mapOf(),
                            method = "GET",
                            body = null,
                            callback = { res ->
                                if (res.isSuccessful && res.body != null) {
                                    try {
                                        success.invoke(json.decodeFromString(res.body!!))
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        error.invoke(Error(ex.message ?: ex.toString()))
                                    }
                                } else {
                                    error.invoke(Error(res.message))
                                }
                            }
                    )
            )
        }
    }

    /**
     * return all episodes in a paginated format
     * @param pageSize is the pageSize used for pagination
     * @param page is the page used for pagination
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun episodes(pageSize: Int, page: Int, success: (value: EpisodesPaginatedResponse) -> Unit, error: (value: Error) -> Unit) {
        // Unlike the podcast-scoped overload, this one lists episodes across all podcasts from the
        // episodes base URL, for example .../episodes?pageSize=10&page=1.
        val url = Uri.parse(this.episodes)
                .buildUpon()
                .appendQueryParameter("pageSize", pageSize.toString())
                .appendQueryParameter("page", page.toString())
                .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                    RequestOptions(
                            url = url,
                            headers = mapOf(),
                            method = "GET",
                            body = null,
                            callback = { res ->
                                if (res.isSuccessful && res.body != null) {
                                    try {
                                        success.invoke(json.decodeFromString(res.body!!))
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        error.invoke(Error(ex.message ?: ex.toString()))
                                    }
                                } else {
                                    error.invoke(Error(res.message))
                                }
                            }
                    )
            )
        }
    }

    /**
     * return settings of the app
     * @param app is name of the app
     * @param platform is name of the platform
     * @param success is function that will be called if request is successful
     * @param error is function that will be called if the request is unsuccessful
     */
    fun settings(app: String, platform: String, success: (value: List<KeyValuePair>) -> Unit, error: (value: Error) -> Unit) {
        // This sends the same app, platform, version and locale parameters as feed, but to the
        // settings URL. The response is decoded as a List<KeyValuePair>.
        val url = Uri.parse(this.settings)
                .buildUpon()
                .appendQueryParameter("app", app)
                .appendQueryParameter("platform", platform)
                .appendQueryParameter("version", ViaplayRadioApplication.appVersion)
                .appendQueryParameter("locale", ViaplayRadioApplication.deviceLocale)
                .build().toString()

        InternalRequest().scope.launch(Dispatchers.IO) {
            this@ApplicationApi.requestHandler(
                    RequestOptions(
                            url = url,
                            headers = mapOf(),
                            method = "GET",
                            body = null,
                            callback = { res ->
                                if (res.isSuccessful && res.body != null) {
                                    try {
                                        success.invoke(json.decodeFromString(res.body!!))
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        error.invoke(Error(ex.message ?: ex.toString()))
                                    }
                                } else {
                                    error.invoke(Error(res.message))
                                }
                            }
                    )
            )
        }
    }
}
