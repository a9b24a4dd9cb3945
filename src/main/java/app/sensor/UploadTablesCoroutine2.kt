/*
 * Uploads the named tables for the session's driver and device on a dispatcher taken from the
 * uploader, then logs success under the uploader's class name.
 */
package app.sensor

import app.core.SessionInfo
import kotlinx.coroutines.withContext

class UploadTablesCoroutine2(
    private val uploader: DefaultUploader,
    private val tableNames: Array<String>
) {

    suspend operator fun invoke(sessionInfo: SessionInfo) {
        // The ids are read on the caller's context, before the switch to the upload dispatcher.
        val driverId = sessionInfo.getDriverId()
        val deviceId = sessionInfo.getDeviceId()

        // withContext suspends until the upload block finishes. The success log below therefore
        // runs only after it returns, and an exception skips the log.
        withContext(uploader.dispatcherProvider.b()) {
            UploadTablesCoroutine(
                tableNames = tableNames,
                driverId = driverId,
                deviceId = deviceId,
                listener = uploader
            ).invoke(this)
        }

        Logger.logInfo(
            uploader::class.java.simpleName,
            INFO_UPLOAD_SUCCESS,
            emptyMap(),
            null
        )
    }

    companion object {
        const val INFO_UPLOAD_SUCCESS: String = "Upload success"
    }
}
