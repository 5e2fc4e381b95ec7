/*
 * Hosts the player service for tests. PlayerHost builds the service with Robolectric, routes the
 * media browser bind to the service's own binder and waits for the service's connection to settle.
 * SessionRoute then swaps reflection proxies into the session and controller binders so transport
 * calls and metadata pass between them in-process. Tests call start, then children, items, play
 * and the player accessors, and stop at the end. idle and runUntil advance the main looper in 50
 * ms steps with short real sleeps between them.
 */
package nent.radio.android.classes.player

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager.RemoteUserInfo
import android.os.Binder
import android.os.IInterface
import android.os.Looper
import android.os.Process
import android.service.media.MediaBrowserService
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.ExoPlayer
import java.lang.reflect.Proxy
import java.time.Duration
import nent.radio.android.ProgramA
import nent.radio.android.classes.data.models.PlayableItem
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/** Where the stand-in server that ProgramA starts serves its media files. */
val standInOrigin: String
    get() = ProgramA.apiUrl.removeSuffix("/api/v3")

/**
 * PlayerService as the program runs it: created by the system, reached by the media browser
 * connection that PlayerServiceConnection opens, and driven through that connection's media
 * controller. Robolectric has no media session service, so [SessionRoute] carries a controller's
 * transport controls to the session and the session's metadata back to its controllers.
 */
class PlayerHost {
    val app: Application = RuntimeEnvironment.getApplication()
    // One controller per host: the service is created in start and destroyed in stop, and service
    // reads it afresh on each access.
    val controller: ServiceController<PlayerService> = Robolectric.buildService(PlayerService::class.java)
    val service: PlayerService
        get() = controller.get()
    val connection: PlayerServiceConnection
        get() = service.playerServiceConnection
    // Every local broadcast the recorder hears, in arrival order; it is never cleared, so it spans
    // the host's whole life.
    val broadcasts = mutableListOf<Intent>()

    private val recorder = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            broadcasts += intent
        }
    }

    fun start(): PlayerHost {
        // Read only for its effect, before the service is created.
        ProgramA.apiUrl
        // Called before create, so whatever it resets is reset before the new service starts.
        ProgramA.forgetMediaRouter()
        val browserIntent = Intent(MediaBrowserService.SERVICE_INTERFACE)
            .setComponent(ComponentName(app, PlayerService::class.java))
        // A bind to the media browser intent would otherwise find no service; the shadow hands
        // back a Binder whose queryLocalInterface asks the service's real onBind, so a client in
        // this process gets the service's local interface.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            browserIntent,
            browserIntent.component,
            object : Binder() {
                // service is read on each query, not when the Binder is built, so it is the
                // service that controller.create() made.
                override fun queryLocalInterface(descriptor: String): IInterface? =
                    service.onBind(browserIntent)?.queryLocalInterface(descriptor)
            })
        // create runs the service's onCreate, which opens the browser connection through the bind
        // set up above.
        controller.create()
        // Published right after create and before the wait, so metadata set while connecting is
        // captured.
        SessionRoute.publish(service.mediaSession)
        // isConnected stays null until the connection reports either way; any non-null value ends
        // the wait, whether connected or not.
        runUntil { connection.isConnected.value != null }
        // Runs after the wait, once the connection's controller is in place.
        SessionRoute.control(connection.mediaController, service.mediaSession)
        // Listens only for these three local actions; any other broadcast is not recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(recorder, IntentFilter().apply {
            listOf("http_error_received", "on_update_ui_sleep_mode", "on_finish_sleep_mode")
                .forEach { addAction(it) }
        })
        return this
    }

    fun stop() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(recorder)
        // Destroys the service; SessionRoute's fields are not reset here but at the next publish.
        controller.destroy()
    }

    /**
     * Browses one folder the way a media browser client does, and returns its children.
     */
    fun children(parentId: String): List<MediaBrowserCompat.MediaItem> {
        // Filled by the subscription callback on the main looper, which runUntil drives.
        var loaded: List<MediaBrowserCompat.MediaItem>? = null
        val callback = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                loaded = children
            }
        }
        connection.subscribe(parentId, callback)
        runUntil { loaded != null }
        // Unsubscribing keeps later browses of the same folder from calling this callback again.
        connection.unsubscribe(parentId, callback)
        // runUntil fails first if nothing loads, so the !! only ever sees a filled list.
        return loaded!!
    }

    /**
     * The playable items the data source holds after browsing the folder.
     */
    fun items(parentId: String): List<PlayableItem> {
        // Browsing makes the service fill its data source; the children list itself is discarded.
        children(parentId)
        return service.playerMediaDataSource.playableItems
    }

    fun play(item: PlayableItem) {
        // Sends the item with false as playOrToggleSong's second argument, then waits until the
        // ExoPlayer reports playing.
        connection.playOrToggleSong(item, false)
        runUntil { player().isPlaying }
    }

    // Reads PlayerManager's private localPlayer field by reflection; the cast fails if it holds no
    // ExoPlayer.
    fun player(): ExoPlayer = PlayerManager::class.java.getDeclaredField("localPlayer")
        .apply { isAccessible = true }.get(service.playerManager) as ExoPlayer

    // Null when no item is loaded or the item has no local configuration.
    fun playingUrl(): String? = player().currentMediaItem?.localConfiguration?.uri?.toString()

    // Actions in the order the broadcasts arrived, duplicates included.
    fun actions(): List<String?> = broadcasts.map { it.action }
}

/**
 * Stands in for the system's media session service: a controller's transport controls reach the
 * session's own dispatch, and controllers read the metadata and queue the session last published.
 */
object SessionRoute {
    /**
     * Volatile so a value written through a binder proxy on one thread is seen by controller reads
     * on another.
     */
    @Volatile
    internal var published: MediaMetadata? = null

    @Volatile
    internal var queue: List<MediaSession.QueueItem>? = null

    /**
     * Resets published and queue first so nothing from an earlier session leaks into this one,
     * then wraps the framework session's binder so every setMetadata it forwards is also stored
     * before going on.
     */
    fun publish(session: MediaSessionCompat) {
        published = null
        queue = null
        intercept(session.mediaSession as MediaSession, "mBinder") { original, name, args ->
            if (name == "setMetadata") published = args[0] as MediaMetadata?
            original(args)
        }
    }

    /**
     * Wraps the controller's session binder: a call is matched to a MediaSession method named
     * dispatch plus the call's name with a capital first letter and the same argument count, and
     * that method is invoked on the target session; unmatched calls go through the original
     * binder. For a call named play with one argument, the lookup is for dispatchPlay with one
     * parameter.
     */
    fun control(controller: MediaControllerCompat, session: MediaSessionCompat) {
        val target = session.mediaSession as MediaSession
        intercept(controller.mediaController as MediaController, "mSessionBinder") { original, name, args ->
            val dispatch = MediaSession::class.java.declaredMethods.firstOrNull {
                it.name == "dispatch" + name.replaceFirstChar(Char::uppercaseChar) && it.parameterCount == args.size
            }
            if (dispatch == null) {
                original(args)
            } else {
                dispatch.isAccessible = true
                // The first binder argument is taken as the caller's package name; pid and uid are
                // this process's own, since the caller runs in the same process.
                val caller = RemoteUserInfo(args[0] as String, Process.myPid(), Process.myUid())
                // The remaining arguments follow the caller unchanged, so the dispatch method's
                // parameters line up one for one.
                dispatch.invoke(target, caller, *args.copyOfRange(1, args.size))
            }
        }
    }

    /**
     * Replaces a private binder field with a dynamic proxy over the same interfaces; each call
     * reaches the handler with a function that forwards to the saved binder, the method's name and
     * its arguments, empty when there are none.
     */
    private fun intercept(
        target: Any,
        fieldName: String,
        handler: (original: (Array<Any?>) -> Any?, name: String, args: Array<Any?>) -> Any?
    ) {
        val field = target.javaClass.getDeclaredField(fieldName).apply { isAccessible = true }
        val binder = field.get(target)
        // The proxy uses the binder's own class loader and interfaces so it can be stored in the
        // same field.
        val proxy = Proxy.newProxyInstance(binder.javaClass.classLoader, binder.javaClass.interfaces) { _, method, args ->
            handler({ method.invoke(binder, *it) }, method.name, args ?: emptyArray())
        }
        // From here the object uses the proxy; intercepting the same field twice would wrap the
        // proxy again.
        field.set(target, proxy)
    }

    @Implements(MediaSession::class)
    class ShadowSession : ShadowMediaSession() {
        @Implementation
        fun setQueue(items: List<MediaSession.QueueItem>?) {
            // Stores the queue for controllers to read instead of passing it to the framework
            // session.
            queue = items
        }
    }

    @Implements(MediaController::class)
    class ShadowSessionController : ShadowMediaController() {
        /**
         * Metadata the session published wins; before any, Robolectric's own value is returned.
         */
        @Implementation
        public override fun getMetadata(): MediaMetadata? = published ?: super.getMetadata()

        /**
         * Returns the queue last stored, null before any.
         */
        @Implementation
        fun getQueue(): List<MediaSession.QueueItem>? = queue
    }
}

/** Moves the main looper's clock on in small steps, so the player's own threads keep up. */
fun idle(millis: Long = 0) {
    // Number of 50 ms steps, at least one: idle(0) does one zero-length idle, and idle(120) does
    // two steps, so time is rounded down to whole steps (100 ms).
    val steps = maxOf(1, millis / 50)
    repeat(steps.toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (millis == 0L) 0 else 50))
        // A short real sleep lets the player's threads post work between steps.
        Thread.sleep(1)
    }
    // A final real pause and a plain idle run anything posted during the last step.
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Idles until the condition holds, or fails after maxMillis of looper time. */
fun runUntil(maxMillis: Long = 10_000, condition: () -> Boolean) {
    // Counts looper time, not wall time; each pass adds 50 ms of looper time and 10 ms of real
    // sleep.
    var waited = 0L
    // With the default 10_000 the condition is checked 201 times, at waited 0 through 10000,
    // before the last check below.
    while (waited <= maxMillis) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
        waited += 50
    }
    // One final check after the loop, so a condition met on the last step still passes; otherwise
    // the test fails with this message.
    assertTrue("condition not reached", condition())
}
