/*
 * Adapts the SensorEngine interface onto a FilterEngineIF instance by forwarding each call, with
 * its arguments unchanged, to one engine method whose name often differs from the interface's. The
 * wrapper holds no state of its own and adds no ordering or validation. The mapping is the only
 * logic here, so each interface method must stay paired with the engine call shown.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.FilterEngineIF

class FilterEngineWrapper(private val filterEngine: FilterEngineIF) : SensorEngine {

    override suspend fun getSessionId(): String {
        // The session id is whatever closeFile returns, so each call also invokes the engine's
        // closeFile.
        return filterEngine.closeFile()
    }

    /**
     * This is a constant true, and the engine is not consulted.
     */
    override fun isRecording(): Boolean = true

    override fun allowClockJumps(allow: Boolean) {
        filterEngine.allowClockJumps(allow)
    }

    override suspend fun uploadChunk(data: ByteArray, tripId: String) {
        filterEngine.pushRawTagPacket(data, tripId)
    }

    override suspend fun computeChecksum(packet: ByteArray): Int {
        // The returned Int comes straight from pushRawTagStatus.
        return filterEngine.pushRawTagStatus(packet)
    }

    override suspend fun setSessionLabel(messageId: String, updatePublic: Boolean) {
        filterEngine.pushLocationAsJSON(messageId, updatePublic)
    }

    /**
     * The ring-buffer index and seconds are passed through without range checks.
     */
    override suspend fun getRangeKey(whichRingBuffer: Int, backSeconds: Int): String {
        return filterEngine.retrieveTicksHistory(whichRingBuffer, backSeconds)
    }

    override suspend fun getKeyAt(whichRingBuffer: Int): String {
        return filterEngine.updateTicksHistory(whichRingBuffer)
    }

    override fun flagTagSeriesBreak() {
        filterEngine.flagTagSeriesBreak()
    }

    override suspend fun setMetadata(segment: String, data: String) {
        filterEngine.pushJSONListEntry(segment, data)
    }

    override fun getClockInMicros(): Long {
        return filterEngine.clockInMicros
    }

    override suspend fun setUserProperty(name: String, value: String) {
        filterEngine.pushJSON(name, value)
    }

    override suspend fun addSample(sensorId: Int, timestampMicros: Long, sensorData: FloatArray) {
        filterEngine.pushEvent(sensorId, timestampMicros, sensorData)
    }

    override suspend fun logMessage(title: String, content: String) {
        // This has the same two-string shape as setUserProperty but is routed to the
        // lag-compensating push.
        filterEngine.pushJSONCompensatingLag(title, content)
    }

    override fun configure(
        enableMagneticAware: Boolean,
        highAccuracyMagnetoMode: Boolean,
        useSensorFusion: Boolean,
        blockSensorFusion: Boolean,
        locationAwareReports: Boolean,
        deviceId: String,
        sensitivityLevel: Int,
        enableAudioCapture: Boolean
    ) {
        // Arguments are passed in their declared order, so reordering either list would silently
        // swap the boolean flags.
        filterEngine.configureOneCmt(
            enableMagneticAware,
            highAccuracyMagnetoMode,
            useSensorFusion,
            blockSensorFusion,
            locationAwareReports,
            deviceId,
            sensitivityLevel,
            enableAudioCapture
        )
    }

    override fun setDuplicateListener(
        listener: DuplicateListener,
        errorsListenerAdapter: EngineEventAdapter
    ) {
        // Both listeners are registered in one engine call.
        filterEngine.setListeners(listener, errorsListenerAdapter)
    }

    override fun pushServerTimestamp(timestamp: Long) {
        filterEngine.pushServerTimestamp(timestamp)
    }

    override fun servtimeMicros(): Long {
        return filterEngine.servtimeMicros()
    }

    override fun servtimeReady(): Boolean {
        return filterEngine.servtimeReady()
    }

    override fun setRate(rate: Int) {
        filterEngine.setRate(rate)
    }

    override fun tagDisconnected() {
        filterEngine.tagDisconnected()
    }
}
