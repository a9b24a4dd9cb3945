package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds (work on other threads, such as the replacement
 * server's answers, lands there); fails after 20 s, naming [what].
 */
fun waitUntil(what: String = "the awaited state", condition: () -> Boolean) {
    awaitValue(what) { condition().takeIf { it } }
}

/** Runs the main looper until [value] gives something, and returns it; fails after 20 s. */
fun <T> awaitValue(what: String = "a value", value: () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("$what did not come within 20 s")
}
