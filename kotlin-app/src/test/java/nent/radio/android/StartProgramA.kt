/*
 * main starts a StandInServer on a free port and sets the API base URL and the PNG path as system
 * properties. It then runs the single test through JUnitCore, stops the server and exits with 0 or
 * 1. The properties must be set before the run, because ProgramA.apiUrl and the test read them.
 * The test goes from the launcher to MainActivity, settling the screen after each start, then
 * prints and draws what is shown.
 */
package nent.radio.android

import android.app.Activity

import java.io.File

import kotlin.system.exitProcess

import nent.radio.android.classes.ui.activities.MainActivity

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import standin.StandInServer

/**
 * Starts program A the way Android does, under Robolectric, against the stand-in content server:
 * ViaplayRadioApplication (Robolectric creates it from the manifest and runs its onCreate), then
 * the launcher activity with the launcher's intent, then MainActivity when the launcher hands on to
 * it. Once the loads have finished it prints what the screen shows and writes a PNG of it to
 * target/start-program-a.png. This is the program's start, not a test (Surefire does not pick it
 * up): run it with main().
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartProgramA {

    companion object {
        /**
         * Carries the PNG path from main to the test; a run without main falls back to a path
         * under target.
         */
        private const val PNG = "radio.start.png"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer().start(0)
            System.setProperty("radio.api.baseUrl", server.baseUrl() + "/api/v3")
            // The module's target folder (the parent of test-classes), wherever the command runs.
            val target = File(StartProgramA::class.java.protectionDomain.codeSource.location.toURI()).parentFile
            System.setProperty(PNG, File(target, "start-program-a.png").path)
            // Blocks until the test has finished, so the server stays up for the whole run.
            val result = JUnitCore().run(StartProgramA::class.java)
            server.stop()
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun start() {
        ProgramA.prepare()
        println("content API: ${ProgramA.apiUrl}")

        var activity: Activity = ProgramA.start(ProgramA.launcherIntent())
        // A function rather than a value, because activity is replaced when the launcher hands on,
        // and the root must belong to the current activity.
        val root = { activity.window.decorView }
        ProgramA.settleScreen(root())
        // The guide hands on to MainActivity at once when it has been completed before.
        ProgramA.follow(activity)?.let {
            activity = it
            ProgramA.settleScreen(root())
        }
        if (activity is MainActivity) {
            ProgramA.currentScreen(activity as MainActivity)?.let { println("screen: ${it.javaClass.simpleName}") }
        }

        println("activity: ${activity.javaClass.simpleName}")
        println("the screen shows:")
        ProgramA.texts(root()).forEach { println("  $it") }
        val png = File(System.getProperty(PNG) ?: "target/start-program-a.png")
        ProgramA.writePng(root(), png)
        println("picture: ${png.absolutePath}")
    }
}
