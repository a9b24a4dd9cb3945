package com.talvario.sdk.internal.onecmt

/**
 * Restarts the sensor engine's tick-file uploads with the current upload configuration.
 */
interface SensorEngineUploadConfigProxy {
    fun refresh()
}
