package app.sensor

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation of [JobPrioritizer] that ensures high-priority actions are executed
 * after all currently running low-priority jobs are cancelled.
 */
class JobPrioritizerImpl : JobPrioritizer {

    private val mutex = Mutex()
    private val activeLowPriorityJobs = mutableSetOf<Job>()

    /**
     * Executes a low-priority job and registers it as active.
     * The job can be cancelled if a high-priority job arrives.
     */
    override suspend fun <R> runLowPriorityJob(block: suspend () -> R): R =
        coroutineScope {
            // Lazy start keeps block from running until await, after the job is in the set, so a
            // job never runs unregistered.
            val job = async(start = CoroutineStart.LAZY) { block() }

            DelegatingLogger
                .logInfo(
                    this::class.java.simpleName,
                    "Launched low priority job: $job",
                    emptyMap(),
                    null
                )

            try {
                // Registration waits for the mutex, so no new low-priority job can start while
                // store() holds it.
                mutex.withLock { activeLowPriorityJobs.add(job) }
                job.await()
            } finally {
                // Runs on completion, failure or cancellation, so the set holds only unfinished
                // jobs.
                mutex.withLock { activeLowPriorityJobs.remove(job) }
            }
        }

    /**
     * Executes a high-priority action after cancelling and joining all active low-priority jobs.
     */
    override suspend fun <R> store(block: suspend () -> R): R =
        mutex.withLock {
            if (activeLowPriorityJobs.isNotEmpty()) {
                Logger.logVerbose(
                    this::class.java.simpleName,
                    "Running high priority job, cancelling low priority jobs: $activeLowPriorityJobs"
                )
            }

            // Cancel all low priority jobs
            activeLowPriorityJobs.forEach { job -> job.cancelAndJoin() }
            // Runs while still holding the mutex, so concurrent store() calls execute one at a
            // time.
            block()
        }
}
