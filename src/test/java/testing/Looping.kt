package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds (work on other threads, such as the replacement
 * server's answers, lands there); fails after [seconds], naming [what].
 */
fun waitUntil(what: String = "the awaited state", seconds: Int = 20, condition: () -> Boolean) {
    awaitValue(what, seconds) { condition().takeIf { it } }
}

/** Runs the main looper until [value] gives something, and returns it; fails after [seconds]. */
fun <T> awaitValue(what: String = "a value", seconds: Int = 20, value: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("$what did not come within $seconds s")
}
