package com.talvario.sdk.internal.onecmt

/**
 * Hands the sensor engine the SDK settings again after the server configuration changed.
 */
interface SensorEngineSdkConfigRefresher {
    /** Publishes the current settings to the sensor engine. */
    fun publishChanges()
}
