/*
 * Exposes the wrapped sensor engine tick file upload manager through blocking calls, running each
 * method inside runBlocking so the caller's thread waits.
 */
package com.talvario.sdk.internal.tickuploader

import com.talvario.mobilesdk.core.internal.AppLogger
import kotlinx.coroutines.runBlocking
import sensorengine.SensorEngineTickFileUploadManager

class SensorEngineTickFileUploadManagerWrapperImpl(
    private val sensorEngineTickFileUploadManager: SensorEngineTickFileUploadManager
) : SensorEngineTickFileUploadManagerWrapper {

    /**
     * Rotate errors propagate uncaught; interrupting the blocked thread makes runBlocking throw
     * InterruptedException.
     */
    @Throws(InterruptedException::class)
    override fun rotate(): String {
        return runBlocking {
            sensorEngineTickFileUploadManager.rotate()
        }
    }

    override fun upload(): Boolean {
        return runBlocking {
            try {
                sensorEngineTickFileUploadManager.upload()
                true
            } catch (e: Exception) {
                AppLogger.logError("TickFileUploaderImpl", "Failed to upload files", emptyMap(), e)
                false
            }
        }
    }

    companion object
}
