/*
 * Implements SensorEngine with no behaviour, for use where no engine is available. Each call
 * returns at once. Commands are ignored, and queries return fixed defaults: empty strings, false,
 * zero clocks and -1 for checksums. Callers therefore see a sensor engine that never records and
 * never has a server time ready.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener

class NoOpFilterEngine : SensorEngine {
    /**
     * All arguments are ignored, so configuration applied through this engine has no effect.
     */
    override fun configure(
        dualMode: Boolean,
        javaSideFeSensorCollection: Boolean,
        runStateMachine: Boolean,
        sensorCollection: Boolean,
        uploadEnabled: Boolean,
        sessionLabel: String,
        sampleRate: Int,
        enableSensorCollection: Boolean
    ) {
    }

    override suspend fun getSessionId(): String = ""

    /**
     * Always false, so callers that check this value before recording or uploading skip that work.
     */
    override fun isRecording(): Boolean = false

    override suspend fun uploadChunk(data: ByteArray, uploadId: String) = Unit

    /**
     * Returns -1 without reading the data.
     */
    override suspend fun computeChecksum(data: ByteArray): Int = -1

    override suspend fun setSessionLabel(label: String, force: Boolean) = Unit

    override suspend fun getRangeKey(start: Int, end: Int): String = ""

    override suspend fun getKeyAt(offsetByte: Int): String = ""

    override fun flagTagSeriesBreak() = Unit

    override suspend fun setMetadata(key: String, value: String) = Unit

    override fun getClockInMicros(): Long = 0L

    override suspend fun setUserProperty(name: String, value: String) = Unit

    override suspend fun addSample(componentId: Int, timestampMicros: Long, values: FloatArray) = Unit

    override suspend fun logMessage(level: String, message: String) = Unit

    override fun setDuplicateListener(listener: DuplicateListener, eventAdapter: EngineEventAdapter) = Unit

    override fun allowClockJumps(allow: Boolean) = Unit

    override fun pushServerTimestamp(serverTime: Long) = Unit

    override fun servtimeMicros(): Long = 0L

    /**
     * Stays false, matching the 0L that servtimeMicros returns.
     */
    override fun servtimeReady(): Boolean = false

    override fun setRate(sampleRate: Int) = Unit

    override fun tagDisconnected() = Unit
}
