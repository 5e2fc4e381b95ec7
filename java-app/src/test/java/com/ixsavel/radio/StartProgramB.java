/*
 * Runs the application and its launcher activity under Robolectric against a local server that
 * main starts, lets each screen finish its network work, prints its visible texts and saves a PNG
 * of it. main sets the system properties before JUnitCore runs start. start counts Volley requests
 * in flight with a queue listener; load pumps the main looper until that count has stayed at zero
 * for a while, and show then prints and draws the window. Activities the launcher activity starts
 * are built and shown one after another, each loaded the same way.
 */
package com.ixsavel.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.player.PlayerService;
import com.ixsavel.radio.services.AdService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/**
 * Starts program B the way Android does, in Robolectric, against the stand-in server: the
 * application (MtgRadioApplication), then the launcher activity (MtgMainActivity) and whatever it
 * opens on top of itself (the tutorial on a first run). It lets the screens load, prints what each
 * shows and writes a PNG of each to target/. Not a test (Surefire skips the name); run it with
 * <pre>
 * mvn -B -o -q -pl java-app test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.ixsavel.radio.StartProgramB
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgramB {

    /**
     * Real-time cap for one screen's loading; when it passes, load prints the count still in
     * flight and returns without failing.
     */
    private static final long LOAD_DEADLINE_MS = 30_000;
    /**
     * How long the in-flight count must stay at zero before a screen counts as loaded.
     */
    private static final long QUIET_MS = 1_500;

    public static void main(String[] args) throws IOException {
        // Set before JUnitCore builds the Robolectric runner, so the setting is in place before
        // any Robolectric setup runs.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StandInServer server = new StandInServer().start(0);
        // The property holds the server's base URL with "/v1" appended, and is set before the
        // application exists.
        System.setProperty("radio.api.baseUrl", server.baseUrl() + "/v1");
        System.out.println("stand-in server: " + server.baseUrl());
        // start runs in this JVM; its failure traces are printed, the server is stopped, and the
        // exit code is 0 only when every test passed.
        Result result = JUnitCore.runClasses(StartProgramB.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MtgRadioApplication app = (MtgRadioApplication) RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (queue " + (app.getRequestQueue() != null)
                + ", station service " + (app.getStationService() != null) + ", stream model " + (app.getStreamModel() != null)
                + ", episode database " + (app.getDatabase() != null) + ")");
        // Goes up when a request is queued and down when it finishes, so zero means nothing in
        // flight; load reads it on the test thread.
        AtomicInteger inFlight = new AtomicInteger();
        app.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });

        // What a device has and a JVM lacks: an ANDROID_ID (the client registration sends it), and
        // the native memory Fresco keeps images in (here it gets Java memory and its Java transcoder).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        // Shutting Fresco down first lets the following initialize call replace whatever pipeline
        // is in place with one on Java buffer memory and the Java transcoder.
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());

        // Services as Android hosts them at start: the player panel binds PlayerService without
        // BIND_AUTO_CREATE, which waits until something starts the player; AdService is bound with
        // BIND_AUTO_CREATE, which creates it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PlayerService.class));
        // The service is created directly and its binder registered under its ComponentName, so
        // the app's bindService calls receive it as if Android had started it.
        AdService adService = Robolectric.buildService(AdService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AdService.class), adService.onBind(new Intent(app, AdService.class)));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MtgMainActivity.class);
        // setup() takes the activity through create, start and resume, so its first requests are
        // queued before load starts counting.
        Activity main = Robolectric.buildActivity(MtgMainActivity.class, launcher).setup().get();
        load(inFlight);
        // Read after loading, so the printout shows whether client registration and the settings
        // fetch finished in that time.
        SharedPreferenceHelper prefs = new SharedPreferenceHelper(app);
        System.out.println("client: " + (prefs.hasValidClient() ? prefs.getClientId() : "none") + ", settings: "
                + (prefs.isAppSettingValid() ? "fetched" : "none"));
        show(main, "start-program-b");

        // What the activity opened on top of itself (the tutorial on a first run), as Android would.
        Intent next = shadowOf(main).getNextStartedActivity();
        // An intent without a component, such as an implicit one, ends the loop.
        while (next != null && next.getComponent() != null) {
            System.out.println();
            System.out.println(main.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(type, next).setup().get();
            load(inFlight);
            // The PNG name comes from the class name, e.g. MtgTutorialActivity becomes "tutorial",
            // giving start-program-b-tutorial.png.
            show(opened, "start-program-b-" + type.getSimpleName().replaceFirst("^Mtg", "").replaceFirst("Activity$", "").toLowerCase());
            next = shadowOf(main).getNextStartedActivity();
        }
    }

    /** Runs the main looper in step with the real clock until no request has been in flight for a while. */
    private static void load(AtomicInteger inFlight) throws InterruptedException {
        // Each pass moves the looper clock 50 ms and sleeps 50 ms of real time, keeping Volley's
        // timers roughly in step with the wall clock.
        long deadline = System.currentTimeMillis() + LOAD_DEADLINE_MS;
        // Starting the quiet period on entry means load always waits more than QUIET_MS, even when
        // no request ever starts.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Any request in flight restarts the quiet period; load returns only after more than
            // 1.5 s in a row with none.
            if (inFlight.get() > 0) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > QUIET_MS) return;
        }
        System.out.println("(still loading after " + LOAD_DEADLINE_MS / 1000 + " s: " + inFlight.get() + " requests in flight)");
    }

    /** Prints the texts the activity's window (and a dialog over it) shows, and draws it to target/NAME.png. */
    private static void show(Activity activity, String name) throws IOException {
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        for (String text : visibleTexts(decor)) System.out.println("  " + text);
        // The latest dialog may belong to an earlier screen, so it is printed only when it is
        // showing and owned by this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("  dialog:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) System.out.println("    " + text);
        }
        File png = new File(targetDir(), name + ".png");
        // The bitmap is sized from the decor view; with the configured qualifiers the screen is
        // 360×640 dp at xhdpi's factor of 2, which is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A first frame starts the views' fade-ins (images), the second shows them done.
        decor.draw(new Canvas(bitmap));
        // One second on the looper clock between the two draws lets the animations started by the
        // first draw finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /** The module's target folder: where this class was compiled to (target/test-classes) is in it. */
    private static File targetDir() throws IOException {
        try {
            // The class file's URL is turned into a path and walked up to test-classes; this
            // assumes the class runs from a compiled folder inside the module's target folder.
            File dir = new File(StartProgramB.class.getResource("StartProgramB.class").toURI());
            while (!dir.getName().equals("test-classes")) dir = dir.getParentFile();
            return dir.getParentFile();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static List<String> visibleTexts(View root) {
        // Texts come in depth-first order, each parent before its children, which roughly follows
        // their order on screen.
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one with no visible area on screen, is skipped together with
        // everything under it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and line breaks become spaces so each text prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
