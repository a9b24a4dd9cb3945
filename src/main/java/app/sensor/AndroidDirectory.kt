package app.sensor

import android.content.Context
import java.io.File
import kotlinx.coroutines.withContext

/**
 * A directory of the app's private storage (the filter engine's tick files, the uploads), opened
 * or created on first use; file work runs on the IO dispatcher.
 */
class AndroidDirectory(
    private val context: Context,
    private val dirName: String,
    private val dispatcherProvider: TrackerComponents
) {
    val dir: File by lazy { context.getDir(dirName, Context.MODE_PRIVATE) }

    suspend fun listFiles(): List<File> = withContext(dispatcherProvider.io) {
        DirectoryListFilesContinuation(this@AndroidDirectory).listFiles()
    }

    suspend fun createFile(fileName: String): File = withContext(dispatcherProvider.io) {
        CreateFileTask(this@AndroidDirectory, fileName).run()
    }
}
