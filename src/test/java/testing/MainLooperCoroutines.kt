package testing

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs suspending code off the test's (main) thread while the main looper keeps running, for code
 * that hops to Dispatchers.Main and waits for it: runBlocking on the test thread would wait on a
 * looper that nobody idles.
 */
fun <T> runIdlingMainLooper(timeoutMs: Long = 20_000, block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < deadline) { "Timed out after $timeoutMs ms" }
        Thread.sleep(5)
    }
    return runBlocking { result.await() }
}
