package app.sensor

import java.io.File

/**
 * Builds a file inside the directory.
 *
 * @param fileName - name of the file.
 */
class CreateFileTask(
    private val directoryHolder: AndroidDirectory,
    private val fileName: String,
) {
    /**
     * Returns the file named [fileName] in the directory.
     */
    fun run(): File = File(directoryHolder.dir, fileName)
}
