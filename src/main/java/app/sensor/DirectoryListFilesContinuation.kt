/*
 * Lists the wrapped directory's files, giving an empty list when listing returns null.
 */
package app.sensor

import java.io.File

class DirectoryListFilesContinuation(private val directory: AndroidDirectory) {
    suspend fun listFiles(): List<File> {
        return directory.dir.listFiles()?.asList().orEmpty()
    }
}
