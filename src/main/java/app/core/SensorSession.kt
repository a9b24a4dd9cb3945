package app.core

import sensorengine.SensorEngineTickFileUploadManager

/**
 * The engine's tick-file upload manager under the name SensorEngine.getDetector() and the SDK's
 * factories give it.
 */
interface SensorSession : SensorEngineTickFileUploadManager
