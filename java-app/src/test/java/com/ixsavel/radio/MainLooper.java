/*
 * Helpers for tests that must pump Robolectric's paused main looper while network responses arrive
 * in real time, plus a reflective read of a private field. Both loops sleep the real thread
 * between idles, giving other threads time to post work that runs only when the looper is idled.
 */
package com.ixsavel.radio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Program B's tests: running the main looper while the network answers, and reading a private field. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper (and its clock) until the condition holds; Volley answers on it. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 15 s of real time; each pass moves the looper clock 20 ms and sleeps 5 ms.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /**
     * Idles until the condition holds, moving the looper clock by at most maxMillis; fails when it
     * still does not hold after 20 s of real time (the network answers in real time).
     */
    public static void runUntil(ThrowingCondition condition, long maxMillis) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        // waited counts looper time moved; once it reaches maxMillis, idle() runs only tasks
        // already due, so later timers never fire. With maxMillis 200 the clock moves four times,
        // 200 ms in all.
        for (long waited = 0; System.currentTimeMillis() < deadline; waited += 50) {
            if (condition.holds()) {
                return;
            }
            if (waited < maxMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
        // One last check after the deadline, so a condition met in the final pass still passes.
        assertTrue("condition not reached", condition.holds());
    }

    public interface ThrowingCondition {
        boolean holds() throws Exception;
    }

    /** The value of the named field declared by the target's class. */
    public static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses; any other name
        // throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
