package testing

import org.robolectric.shadows.ShadowLooper

/**
 * Idles the main looper until [condition] holds or ten seconds pass: the app delivers server
 * results on the main thread, so a test that waits for them has to keep the looper turning.
 */
fun idleMainLooperUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
}
