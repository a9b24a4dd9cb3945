package testing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * Runs suspending code off the test's (main) thread while the main looper keeps running, for code
 * that hops to Dispatchers.Main and waits for it: runBlocking on the test thread would wait on a
 * looper that nobody idles.
 */
fun <T> runIdlingMainLooper(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    waitUntil("the coroutine's end") { result.isCompleted }
    return runBlocking { result.await() }
}
