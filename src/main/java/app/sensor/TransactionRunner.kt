package app.sensor

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the tick-file upload facade's work one piece at a time.
 */
interface TransactionRunner {
    suspend fun <R> runInTransaction(block: suspend () -> R): R

    suspend fun store(deleteAllFilesAction: DeleteAllFilesAction)
}

/**
 * One lock for both methods, so an upload, a purge and a stored action never overlap.
 */
class MutexTransactionRunner : TransactionRunner {
    private val mutex = Mutex()

    override suspend fun <R> runInTransaction(block: suspend () -> R): R = mutex.withLock { block() }

    override suspend fun store(deleteAllFilesAction: DeleteAllFilesAction) = mutex.withLock { deleteAllFilesAction() }
}
