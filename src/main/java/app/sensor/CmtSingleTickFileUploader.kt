package app.sensor

import app.core.IdProvider
import kotlinx.coroutines.flow.first
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class CmtSingleTickFileUploader(
    private val idProvider: IdProvider,
    private val tickFileApi: UploadWithNameApi,
) : FileUploader
{
    override suspend fun upload(file: File) {
        val body = file.asRequestBody("application/json; charset=utf-8".toMediaType())
        // Reads only the first value of the flow; a null user or userId throws before anything is
        // sent.
        val userId = getUserId()
        // The remote name is the local file name.
        tickFileApi.uploadWithName(userId, file.name, body)
    }

    private suspend fun getUserId(): String {
        return idProvider.userIdFlow().first()?.userId
            ?: throw MissingUserIdException()
    }
}
