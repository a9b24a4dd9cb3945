/*
 * Uploads tick files one at a time on the dispatcher from dispatcherProvider, holding a Mutex so
 * overlapping uploadNow calls run one after another. Each run asks tickFileManager to prepare
 * files, then uploadBatch hands file lists to uploadFiles. A file is deleted once it is sent,
 * skipped as empty, or rejected with HTTP 409, 413 or 400. Any other error ends the loop and is
 * rethrown, leaving that file and the ones after it on disk.
 */
package app.sensor

import app.core.ErrorMapper
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TickFilesUploaderImpl(
    private val dispatcherProvider: TrackerComponents,
    private val tickFileManager: FileUploadService,
    private val tickFileUploader: FileProcessor,
    private val networkErrorExtractor: ErrorMapper,
) : SuspendCallback2 {

    private val mutex = Mutex()

    override suspend fun uploadNow() {
        withContext(dispatcherProvider.dispatcher) {
            // Preparing and uploading both run inside the lock, so a second caller cannot prepare
            // files while a batch is still being sent.
            mutex.withLock {
                tickFileManager.prepareTickFilesForUpload()
                tickFileManager.uploadBatch { files ->
                    uploadFiles(files)
                }
            }
        }
    }

    private suspend fun uploadFiles(files: List<File>) {
        Logger.logInfo(TAG, "Starting upload of ${files.size} tick file(s)")
        // x is the zero-based index, so it also counts the files handled before the current one. A
        // failure on the third of five files logs "2 of 5".
        for ((x, y) in files.withIndex()) {
            try {
                uploadFile(y)
            } catch (e: Throwable) {
                // The thrown error is mapped to a status code. Code 0 is logged as an error with
                // the throwable, and any other unlisted code as a warning without it.
                val httpCode = networkErrorExtractor.mapError(e).statusCode
                when {
                    httpCode == 409 -> {//Conflict
                        Logger.logDebug(TAG, "Skipping upload of ${y.name}, already uploaded")
                    }
                    httpCode == 413 || httpCode == 400 -> { //Request Entity Too Large or Bad Request
                        Logger.logError(TAG, "Skipping upload of ${y.name}, httpCode: $httpCode")
                    }
                    else -> {
                        if (httpCode == 0) {
                            Logger.logError(
                                TAG,
                                "Upload failed for ${y.name}",
                                throwable = e
                            )
                        } else {
                            Logger.logWarning(
                                TAG,
                                "Upload failed for ${y.name} with http code: $httpCode"
                            )
                        }
                        Logger.logDebug(TAG, "Stopping upload after uploading $x of ${files.size} files")
                        // Rethrowing skips the delete below, so the failing file and every later
                        // file in the list stay on disk.
                        throw e
                    }
                }
            }

            // Reached after a successful upload, an empty-file skip, or a 409, 413 or 400
            // response. The return value of delete is ignored.
            y.delete()
        }
    }

    private suspend fun uploadFile(file: File) {
        // Empty files are never sent, but uploadFiles still deletes them.
        if (file.length() != 0L) {
            Logger.logInfo(TAG, "Uploading file: ${file.name} with size: ${file.length()}")
            tickFileUploader.processFile(file)
        } else {
            Logger.logDebug(TAG, "Skipping upload of ${file.name} as it is empty")
        }
    }

    private companion object {
        const val TAG = "TickFilesUploaderImpl"
    }
}
