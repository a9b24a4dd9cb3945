/*
 * Forwards every SensorEngine call to the wrapped FilterEngineWrapper and adds logic only to the
 * rate. configure stores its workerLogging flag in rateEnabled. While that flag is false, setRate
 * forwards 0 in place of the requested rate, and it skips the forward when the value has not
 * changed. configure and setRate are both @Synchronized on this instance, so rateEnabled and rate
 * are read and written under the same lock.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener

class FilterEngineWrapper2(
    private val filterEngine: FilterEngineWrapper,
) : SensorEngine {

    /**
     * Starts true, so setRate passes rates through unchanged until configure is called with
     * workerLogging false.
     */
    private var rateEnabled = true
    /**
     * Last rate forwarded to the engine. It starts at 0, so a first setRate(0), or any call while
     * disabled, forwards nothing.
     */
    private var rate = 0

    override fun isRecording(): Boolean = filterEngine.isRecording()

    override suspend fun getSessionId(): String = filterEngine.getSessionId()

    override fun allowClockJumps(allow: Boolean) {
        filterEngine.allowClockJumps(allow)
    }

    override suspend fun uploadChunk(path: ByteArray, tag: String) {
        filterEngine.uploadChunk(path, tag)
    }

    override suspend fun computeChecksum(data: ByteArray): Int = filterEngine.computeChecksum(data)

    override suspend fun setSessionLabel(label: String, useKilometres: Boolean) {
        filterEngine.setSessionLabel(label, useKilometres)
    }

    override suspend fun getRangeKey(start: Int, end: Int): String = filterEngine.getRangeKey(start, end)

    override suspend fun getKeyAt(index: Int): String = filterEngine.getKeyAt(index)

    override fun flagTagSeriesBreak() {
        filterEngine.flagTagSeriesBreak()
    }

    override suspend fun setMetadata(key: String, value: String) {
        filterEngine.setMetadata(key, value)
    }

    override fun getClockInMicros(): Long = filterEngine.getClockInMicros()

    override suspend fun setUserProperty(key: String, value: String) {
        filterEngine.setUserProperty(key, value)
    }

    override suspend fun addSample(sensorType: Int, timestamp: Long, values: FloatArray) = filterEngine.addSample(sensorType, timestamp, values)

    override suspend fun logMessage(tag: String, content: String) {
        filterEngine.logMessage(tag, content)
    }

    @Synchronized
    override fun configure(
        flushSamples: Boolean,
        autoSession: Boolean,
        enableAccel: Boolean,
        enableGyro: Boolean,
        throttleUpload: Boolean,
        fuseENU: String,
        measurerId: Int,
        workerLogging: Boolean,
    ) {
        filterEngine.configure(flushSamples, autoSession, enableAccel, enableGyro, throttleUpload, fuseENU, measurerId, workerLogging)
        // The current rate is not re-sent here; the new flag only takes effect on the next setRate
        // call.
        this.rateEnabled = workerLogging
    }

    override fun setDuplicateListener(duplicateListener: DuplicateListener, duplicateCallback: EngineEventAdapter) {
        filterEngine.setDuplicateListener(duplicateListener, duplicateCallback)
    }

    override fun pushServerTimestamp(serverSeconds: Long) {
        filterEngine.pushServerTimestamp(serverSeconds)
    }

    override fun servtimeMicros(): Long = filterEngine.servtimeMicros()

    override fun servtimeReady(): Boolean = filterEngine.servtimeReady()

    @Synchronized
    override fun setRate(rate: Int) {
        // With rateEnabled false, setRate(50) becomes 0; if rate is already 0, the check below
        // skips the engine call.
        val newRate = if (rateEnabled) rate else 0
        if (this.rate != newRate) {
            filterEngine.setRate(newRate)
            // Stored only after the engine call returns, so if that call throws, the old value
            // stays and the next identical request is forwarded again.
            this.rate = newRate
        }
    }

    override fun tagDisconnected() {
        filterEngine.tagDisconnected()
    }

}
