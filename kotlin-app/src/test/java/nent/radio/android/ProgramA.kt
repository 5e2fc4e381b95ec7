/*
 * Helpers that start the program under Robolectric and drive it like a user. prepare must run
 * before any activity starts: it clears the media router singleton, fixes the API base URL and its
 * server, creates the manifest's providers and wires the player service for binding. After an
 * activity starts, settle and settleScreen pump the main looper until a condition holds or the
 * screen is stable. texts, find, tap and scrollTo read and act on the view tree by the text it
 * shows. currentScreen reports MainActivity's navigation fragment, and writePng draws a view into
 * an image file.
 */
package nent.radio.android

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

import nent.radio.android.classes.player.PlayerService
import nent.radio.android.classes.ui.activities.MainActivity

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import standin.StandInServer

/**
 * Program A under Robolectric: the stand-in content server behind the API base-URL setting, the
 * program's activities started the way Android starts them, and the main looper run (with its
 * clock moving) while the loads on background threads answer.
 */
object ProgramA {

    /**
     * The API root the app uses: the stand-in server's. The app reads radio.api.baseUrl once, when
     * its API class is first loaded, so one server serves the whole run; it is started here unless
     * the run already has one. Its clock runs on from 08:00 today in the channels' time zone, so
     * the same programmes are on in every run (Rock One's sponsored morning show among them).
     */
    val apiUrl: String by lazy {
        val zone = ZoneId.of("Europe/Stockholm")
        val morning = LocalDate.now(zone).atTime(8, 0).atZone(zone).toInstant()
        // Example: if it is 13:00 in Stockholm now, the offset is minus five hours, so the
        // server's clock reads 08:00 at start and then advances in real time.
        val clock = Clock.offset(Clock.systemUTC(), Duration.between(Instant.now(), morning))
        // A base URL already set as a system property wins, so a caller that started its own
        // server, such as StartProgramA.main, keeps it and none is started here. The lazy makes
        // the start happen at most once.
        System.getProperty("radio.api.baseUrl")
            ?: (StandInServer(clock).start(0).baseUrl() + "/api/v3").also { System.setProperty("radio.api.baseUrl", it) }
    }

    /** Creates the manifest's content providers, as Android does when it starts the program. */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        // Providers with a higher initOrder are created first, following the order the manifest
        // asks for.
        providers.sortedByDescending { it.initOrder }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** The intent the launcher sends: the activity the manifest marks MAIN/LAUNCHER. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /**
     * Binding the media browser service creates it on Android; Robolectric only hands over the
     * binder it is given. So the real PlayerService is created, and binding hands over its binder.
     * The service connects to itself while it is created, before it can bind, so the binder
     * handed over reaches the service's own one when first used.
     */
    fun bindPlayerService() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
            .setComponent(ComponentName(app, PlayerService::class.java))
        val controller = Robolectric.buildService(PlayerService::class.java, intent)
        // lazy defers onBind until a method is first called on the proxy; calling it here would
        // run before controller.create() below.
        val binder by lazy { controller.get().onBind(intent)!! }
        // Every IBinder method is forwarded unchanged; args is null for methods without
        // parameters, hence the empty array.
        val handedOver = Proxy.newProxyInstance(IBinder::class.java.classLoader, arrayOf(IBinder::class.java)) { _, method, args ->
            method.invoke(binder, *(args ?: emptyArray()))
        } as IBinder
        // Registered before create, so the bind the service makes during its own creation already
        // finds the proxy.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, handedOver)
        controller.create()
    }

    /**
     * What Android has in place when the program's first activity starts: the content server the
     * API setting names, the manifest's providers, and the player service for the media browser.
     */
    fun prepare() {
        // Cleared first, before anything in this run can create the router again.
        forgetMediaRouter()
        // Read only for its side effect: evaluating the lazy property starts the server if needed
        // and sets the property.
        apiUrl
        startProviders()
        bindPlayerService()
    }

    /**
     * A new run of the program on a new device: AndroidX's media router is a process-wide
     * singleton that outlives Robolectric's reset of the platform router between tests.
     */
    fun forgetMediaRouter() {
        androidx.mediarouter.media.MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
    }

    /** MainActivity as the guide starts it once the guide is done, showing its first screen. */
    fun startMain(): MainActivity {
        prepare()
        val main = start<MainActivity>(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // Waits until the navigation host has a primary fragment, meaning the first screen has
        // been navigated to.
        settle { currentScreen(main) != null }
        return main
    }

    /** Starts the activity the intent names: created, started, resumed and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T {
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        // setup runs create, start, postCreate, resume and visible in order, so the returned
        // activity is already shown.
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** Starts the activity that [from] asked Android to start, if it asked for one. */
    fun follow(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { start(it) }

    /**
     * Runs the main looper, 50 ms of its clock at a time, while background work answers, until
     * [done] holds; fails after [timeoutMillis] of real time.
     */
    fun settle(timeoutMillis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            // idleFor advances the looper's clock by 50 ms and runs what comes due, so delayed
            // posts move forward; the loop itself is bounded by real time.
            looper.idleFor(Duration.ofMillis(50))
            if (done()) {
                // One more idle runs anything the last step posted, without moving the clock.
                looper.idle()
                return
            }
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in $timeoutMillis ms")
            // The real-time sleep gives background threads a chance to answer and post their
            // results before the next pass.
            Thread.sleep(20)
        }
    }

    /** Lets loads finish: runs the looper until what [root] shows has not changed for a second. */
    fun settleScreen(root: View, timeoutMillis: Long = 20_000) {
        var last = texts(root)
        var stableSince = System.currentTimeMillis()
        settle(timeoutMillis) {
            val now = texts(root)
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            }
            // Example: if the texts change at t=0 and t=400 ms and never again, done first holds
            // just after t=1400 ms. A screen that keeps changing runs into the 20 s timeout.
            System.currentTimeMillis() - stableSince > 1_000
        }
    }

    /** The texts of the shown text views under [root], in layout order. */
    fun texts(root: View): List<String> {
        val result = ArrayList<String>()
        fun walk(view: View) {
            // Hidden views and everything under them are skipped, and blank text views are
            // dropped, so empty labels never appear in the list.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) result.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return result
    }

    /** The first shown view under [root] that matches. */
    fun find(root: View, matches: (View) -> Boolean): View? {
        if (!root.isShown) return null
        if (matches(root)) return root
        if (root is ViewGroup) {
            // Depth first in child order, so the first match is the earliest in layout order.
            for (i in 0 until root.childCount) find(root.getChildAt(i), matches)?.let { return it }
        }
        return null
    }

    /** Taps what shows [text], as a finger would: the nearest clickable view around the text. */
    fun tap(root: View, text: String) {
        val label = find(root) { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("nothing shows \"$text\" among ${texts(root)}")
        var view: View? = label
        // Walks up the parents to the first clickable one, where a touch on the label would land;
        // if none is clickable, the label itself is clicked.
        while (view != null && !view.isClickable) view = view.parent as? View
        (view ?: label).performClick()
    }

    /** Scrolls the lists under [root], as a finger would, until something shows [text]. */
    fun scrollTo(root: View, text: String) {
        val shown = { find(root) { it is TextView && it.text.toString() == text } != null }
        val lists = ArrayList<RecyclerView>()
        // The predicate always returns false, so the search visits every shown view and collects
        // each RecyclerView as it goes.
        find(root) { if (it is RecyclerView) lists.add(it); false }
        for (list in lists) {
            // Each position is scrolled to in turn and the looper given a pass, so newly bound
            // rows are laid out before the next check. If no list ever shows the text, the method
            // returns without failing.
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                if (shown()) return
                list.scrollToPosition(position)
                settle { true }
            }
        }
    }

    /** The fragment the navigation host of MainActivity shows now. */
    fun currentScreen(activity: FragmentActivity): Fragment? {
        // The cast fails for an activity whose layout has no navigation_host_fragment host.
        val host = activity.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /** Draws [root] as it is laid out now into a PNG file. */
    fun writePng(root: View, file: File) {
        // root must already be laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // absoluteFile gives a bare relative name a parent, so the folder exists before writing.
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
