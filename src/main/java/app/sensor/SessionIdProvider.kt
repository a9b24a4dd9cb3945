/*
 * Returns the name of the sensor source's configured mode as the label, or an empty string when
 * any link in that chain is null.
 */
package app.sensor

class SessionIdProvider(
    private val recordingManager: InternalRecordingManager
): Labelled {
    override fun getLabel(): String {
        return recordingManager.sensorSource
            ?.stateConfigParams
            ?.configuredMode
            ?.name
            ?: ""
    }
}
