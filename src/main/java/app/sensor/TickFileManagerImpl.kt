/*
 * Moves finished tick files from the filter engine directory into the uploads directory and lends
 * timestamp-sorted file lists to caller blocks. prepareTickFilesForUpload runs the closed filter
 * engine files through the collect-only filter and writes the result into uploads. The two list
 * methods hold the same lock while their block runs.
 */
package app.sensor

import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages the tick files in the uploads and filter engine directories; every operation runs under a mutex.
 */
class TickFileManagerImpl(
    private val uploadsDirectory: AndroidDirectory,
    private val filterEngineDirectory: AndroidDirectory,
    private val tickFileAggregator: BatchWriter,
    private val tickFileCollectOnlyFilter: FileBatchProcessor
) : FileUploadService {

    private val mutex = Mutex()

    override suspend fun uploadBatch(block: suspend (List<File>) -> Unit) {
        mutex.withLock {
            // Names are read as numbers, and a name that does not parse gives null, which sortedBy
            // puts before every timestamp.
            val sortedFiles = uploadsDirectory.listFiles().sortedBy {
                parseFileTimestamp(it)
            }
            // Mutex is not reentrant, so the block must not call another locking method of this
            // class, or it suspends forever.
            block(sortedFiles)
        }
    }

    override suspend fun prepareTickFilesForUpload() {
        mutex.withLock {
            val closedFilterEngineFiles = getClosedFilterEngineFiles()
            val processBatch = tickFileCollectOnlyFilter.processFiles(files = closedFilterEngineFiles)
            tickFileAggregator.writeBatch(files = processBatch, into = uploadsDirectory)
        }
    }

    override suspend fun <R> useAllTickFiles(block: suspend (List<File>) -> R): R {
        return mutex.withLock {
            // Both directories are merged before one sort, so the list is ordered by timestamp,
            // not grouped by directory.
            val collectorFiles = filterEngineDirectory.listFiles() + uploadsDirectory.listFiles()

            val sortedNonDataCollectorFiles = collectorFiles.sortedBy { parseFileTimestamp(it) }
            block(sortedNonDataCollectorFiles)
        }
    }

    /**
     * With one file or none in the directory, the result is empty and nothing is prepared.
     */
    private suspend fun getClosedFilterEngineFiles(): List<File> {
        return filterEngineDirectory
            .listFiles().sortedBy {
                parseFileTimestamp(file = it)
            }
            .dropLast(1) // the newest file is the one the filter engine still writes
    }

    fun parseFileTimestamp(file: File): Long? {
        return file.nameWithoutExtension.toLongOrNull()
    }
}
