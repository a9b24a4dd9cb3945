package com.talvario.sdk.internal.tickuploader

/**
 * Blocking access to the sensor engine's tick-file upload manager for the SDK's Java code.
 */
interface SensorEngineTickFileUploadManagerWrapper {
    /** Closes the current tick file and starts a new one; returns the closed file's name. */
    @Throws(InterruptedException::class)
    fun rotate(): String

    /** Uploads the closed tick files; false if the upload failed. */
    fun upload(): Boolean
}
