/*
 * Uploads a file under its own name as a text/plain body, which okhttp reads from disk only when
 * the request is written.
 */
package app.sensor

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class TickFileUploader(
    private val tickFileApi: MobileUploadApi
) : FileProcessor {

    override suspend fun processFile(file: File) {
        val requestBody = file.asRequestBody("text/plain".toMediaType())

        tickFileApi.uploadFile(file.name, requestBody)
    }

}
