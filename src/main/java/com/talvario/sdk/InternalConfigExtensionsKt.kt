/*
 * Builds the sensor engine upload settings from the view, passing only the maximum tick upload
 * file size.
 */
package com.talvario.sdk

import app.core.SensorEngineUploadConfiguration

internal fun InternalConfigExtensions.toSensorEngineUploadConfiguration(): SensorEngineUploadConfiguration {
    return SensorEngineUploadConfiguration(maxTickUploadFileSize)
}
