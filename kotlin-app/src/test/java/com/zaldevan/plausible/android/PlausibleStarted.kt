/*
 * Polls Plausible's private static client field by reflection every 10 ms until it is non-null or
 * ten seconds pass, then returns without failing either way.
 */
package com.zaldevan.plausible.android

/**
 * The application starts Plausible on a thread of its own; a test that hands Plausible a client
 * of its own waits for that first, or the application's start would replace it.
 */
fun awaitPlausibleStarted() {
    val client = Plausible::class.java.getDeclaredField("client").apply { isAccessible = true }
    val deadline = System.currentTimeMillis() + 10_000
    while (client.get(null) == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
}
