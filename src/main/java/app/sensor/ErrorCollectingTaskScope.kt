/*
 * Queues suspend tasks as lazy jobs, then runs them together in awaitAll and rethrows the first
 * failure that the nested handler recorded.
 */
package app.sensor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class ErrorCollectingTaskScope(
    coroutineContext: CoroutineContext
) : EventListener<suspend () -> Unit> {

    private val errors = ArrayList<Throwable>()
    /**
     * SupervisorJob keeps one failing task from cancelling its siblings, and the handler receives
     * failures from the launched jobs.
     */
    private val scope = CoroutineScope(coroutineContext + SupervisorJob() + ExceptionHandler())
    private val jobs = ArrayList<Job>()

    override fun onEvent(task: suspend () -> Unit) {
        // LAZY means no task runs until joinAll in awaitAll starts it.
        jobs += scope.launch(start = CoroutineStart.LAZY) { runParallelTask(task) }
    }

    suspend fun awaitAll() {
        jobs.joinAll()
        // Only the first recorded error is thrown, and any later ones stay in the list.
        val cause = errors.firstOrNull()
        if (cause != null) {
            throw cause
        }
    }

    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            synchronized(errors) {
                errors += exception
            }
        }
    }
}
