package app.sensor

import kotlin.coroutines.coroutineContext

/**
 * Runs [block] on an [ErrorCollectingTaskScope] bound to the current coroutine context and then
 * awaits all tasks started in it.
 */
suspend fun parallelizeAndDelayError(
    block: suspend ErrorCollectingTaskScope.() -> Unit,
) {
    ErrorCollectingTaskScope(coroutineContext).apply {
        block()
        // Returns only after every task started in block has finished.
        awaitAll()
    }
}
