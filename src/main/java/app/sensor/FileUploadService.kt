package app.sensor

import java.io.File

/**
 * The tick-file manager: the uploads and filter engine directories, read and changed one
 * operation at a time.
 */
interface FileUploadService {
    suspend fun uploadBatch(block: suspend (List<File>) -> Unit)

    suspend fun prepareTickFilesForUpload()

    suspend fun <R> useAllTickFiles(block: suspend (List<File>) -> R): R
}
