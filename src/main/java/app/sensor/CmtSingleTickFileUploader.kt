/*
 * Uploads one file as a JSON request body under its own file name, tagged with the driver id taken
 * from the first status emitted by the status source.
 */
package app.sensor

import app.core.SensorStatusSource
import kotlinx.coroutines.flow.first
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class SingleTickFileUploader(
    private val idProvider: SensorStatusSource,
    private val tickFileApi: UploadWithNameApi,
) : FileProcessor
{
    override suspend fun processFile(file: File) {
        val body = file.asRequestBody("application/json; charset=utf-8".toMediaType())
        val userId = getUserId()
        tickFileApi.uploadWithName(userId, file.name, body)
    }

    private suspend fun getUserId(): String {
        // Only the first emission is awaited; a null status or a null driverId throws
        // MissingUserIdException before any upload is attempted.
        return idProvider.statuses.first()?.driverId
            ?: throw MissingUserIdException()
    }
}
