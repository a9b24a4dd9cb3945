package app.sensor

/**
 * Runs low-priority jobs that a higher-priority store can cancel before it runs.
 */
interface JobPrioritizer {
    suspend fun <R> runLowPriorityJob(block: suspend () -> R): R

    suspend fun <R> store(block: suspend () -> R): R
}
