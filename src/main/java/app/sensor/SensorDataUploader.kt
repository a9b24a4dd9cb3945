/*
 * Uploads one serialized range of a table for a device, then deletes that range from the local
 * database after a successful upload or a 4xx failure. Timeouts, 5xx statuses and failures with
 * any other code are logged and rethrown, which leaves the rows in place so the caller can retry
 * the same range. The database is fetched from its provider on first use and reused after that.
 */
package app.sensor

import app.core.ErrorMapper
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import javax.inject.Provider
import java.net.SocketTimeoutException

/**
 * Handles final upload to network service.
 */
class SensorDataUploader(
    private val uploaderService: UploadClient,
    private val networkErrorExtractor: ErrorMapper,
    private val sensorEngineDatabaseProvider: Provider<SensorEngineDatabase>,
) : ByteArrayUploader {

    /**
     * The provider is called only once, on the first database access.
     */
    private val database by lazy { sensorEngineDatabaseProvider.get() }

    override suspend fun upload(byteArrayWithRange: ByteArrayWithRange) {
        val byteArray = byteArrayWithRange.byteArray
        val range = byteArrayWithRange.range
        val deviceId = byteArrayWithRange.deviceId
        val dataType = range.tableName
        val rangeStart = range.rangeStart
        val rangeEnd = range.rangeEnd

        try {
            uploaderService.upload(byteArray, deviceId)
            // Deletion runs only after upload returns, so a failed upload never removes rows.
            database.deleteRange(dataType, rangeStart, rangeEnd)
        } catch (exception: SocketTimeoutException) {
            val metaData = buildMetadata(dataType, rangeStart, rangeEnd)
            Logger.logError(
                tag = SensorDataUploader::class.java.simpleName,
                message = ERROR_NETWORK_TIMEOUT,
                attributes = metaData,
                throwable = exception,
            )

            // Throwing so that the upload is retried a later time if an exception occurs
            throw exception
        } catch (exception: Throwable) {
            // The status comes from the error mapper. A code outside 400..599 reaches the else
            // branch and is rethrown.
            val networkErrorCode = networkErrorExtractor.mapError(exception)
                .statusCode

            val metaData = buildMetadata(dataType, rangeStart, rangeEnd)

            val TAG = SensorDataUploader::class.java.simpleName
            when {
                // For example, a 503 is logged as an error and rethrown, so the range stays stored
                // for a later attempt.
                networkErrorCode in SERVER_ERROR -> {
                    Logger.logError(
                        tag = TAG,
                        message = ERROR_NETWORK_TIMEOUT,
                        attributes = metaData,
                        throwable = exception,
                    )
                    throw exception
                }

                // For example, a 404 is logged as a warning and the range is deleted so it is not
                // sent again. upload then returns normally instead of throwing.
                networkErrorCode in CLIENT_ERROR -> {
                    Logger.logWarning(
                        tag = TAG,
                        message = ERROR_CLIENT_ERROR,
                        attributes = metaData,
                        throwable = exception,
                    )
                    database.deleteRange(dataType, rangeStart, rangeEnd)
                }

                else -> {
                    Logger.logWarning(
                        tag = TAG,
                        message = ERROR_NETWORK_TIMEOUT,
                        attributes = metaData,
                        throwable = exception,
                    )
                    // Throwing so that the upload is retried a later time if an exception occurs
                    throw exception
                }
            }

        }
    }

    internal companion object {
        private const val ERROR_NETWORK_TIMEOUT = "Retryable upload failure"
        private const val ERROR_CLIENT_ERROR = "Upload failure"

        // HTTP status classes: 5xx is retried, 4xx is dropped.
        private val SERVER_ERROR = 500..599
        private val CLIENT_ERROR = 400..499

        /**
         * Builds the log attributes for a range. For example, rangeStart 10 and rangeEnd 20 become
         * data_start "10" and data_end "20" next to data_type.
         */
        fun buildMetadata(
            dataType: String,
            rangeStart: Long,
            rangeEnd: Long,
        ): HashMap<String, String> = hashMapOf(
            "data_type" to dataType,
            "data_start" to rangeStart.toString(),
            "data_end" to rangeEnd.toString(),
        )
    }
}
