package app.sensor

import java.io.File

/**
 * The tick-file aggregator: merges the given tick files into archives written into a directory.
 */
interface BatchWriter {
    suspend fun writeBatch(files: List<File>, into: AndroidDirectory)
}
