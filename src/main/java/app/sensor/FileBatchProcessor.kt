package app.sensor

import java.io.File

/**
 * Filters a batch of tick files before they are aggregated for upload.
 */
interface FileBatchProcessor {
    suspend fun processFiles(files: List<File>): List<File>
}
