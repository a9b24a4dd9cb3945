/*
 * Groups the base URL, optional notification settings, playback mode, engine mode and upload
 * settings into one value with hand-written equality. equals, hashCode and toString each cover the
 * same five properties, so configurations built from equal parts compare equal, hash alike and
 * print alike.
 */
package app.core

class SensorEngineConfiguration(
        val baseUrl: String,
        val sensorEngineNotificationConfiguration: ForegroundConfig? = null,
        val sensorEnginePlaybackMode: RecordingMode,
        val sensorEngineMode: SensorEngineMode,
        val sensorEngineUploadConfiguration: SensorEngineUploadConfiguration
) {
    /**
     * Returns early on identity, then rejects other types, then compares the five properties in
     * declaration order using each one's own equals; a null notification setting equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorEngineConfiguration) return false

        if (baseUrl != other.baseUrl) return false
        if (sensorEngineNotificationConfiguration != other.sensorEngineNotificationConfiguration)
            return false
        if (sensorEnginePlaybackMode != other.sensorEnginePlaybackMode) return false
        if (sensorEngineMode != other.sensorEngineMode) return false
        if (sensorEngineUploadConfiguration != other.sensorEngineUploadConfiguration) return false

        return true
    }

    /**
     * Folds the same five properties as equals with the usual 31 multiplier, so equal objects get
     * equal hashes; a null notification setting contributes 0.
     */
    override fun hashCode(): Int {
        var result = baseUrl.hashCode()
        result = 31 * result + (sensorEngineNotificationConfiguration?.hashCode() ?: 0)
        result = 31 * result + sensorEnginePlaybackMode.hashCode()
        result = 31 * result + sensorEngineMode.hashCode()
        result = 31 * result + sensorEngineUploadConfiguration.hashCode()
        return result
    }

    override fun toString(): String {
        return "SensorEngineConfiguration(baseUrl=$baseUrl, sensorEngineNotificationConfiguration=$sensorEngineNotificationConfiguration, sensorEnginePlaybackMode=$sensorEnginePlaybackMode, sensorEngineMode=$sensorEngineMode, sensorEngineUploadConfiguration=$sensorEngineUploadConfiguration)"
    }
}
