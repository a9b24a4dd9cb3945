package app.sensor

import java.io.File

/**
 * Handles one file, e.g. uploads it.
 */
interface FileProcessor {
    suspend fun processFile(file: File)
}
