/*
 * Routes every SensorEngine call to a swappable delegate that starts as NoOpFilterEngine, and
 * replaces it when onResult reports the filter engine enabled or disabled. On enable, under a
 * lock, the single engine instance gets its logger, log level and private storage paths, is
 * wrapped twice and configured from the result's config, and only then becomes the delegate. On
 * disable, a fresh NoOpFilterEngine is installed. Forwarding methods read the volatile delegate
 * without the lock, so a call racing onResult reaches whichever delegate was current when it read
 * the field.
 */
package app.sensor

import android.content.Context
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.FilterEngine.FilterEngineLogger
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FilterEngineDelegate(
    context: Context,
    filterEngineFactory: FilterEngineProvider,
    private val filterEngineLogger: FilterEngineLogger
) : ResultListener2, SensorEngine {

    /**
     * Obtained once at construction; every enabled result reinitializes and reconfigures this same
     * instance rather than a new one.
     */
    private val engine: FilterEngineIF = filterEngineFactory.getFilterEngine()

    /**
     * Volatile because writes happen inside the lock while reads in the forwarding methods don't
     * take it.
     */
    @Volatile
    private var delegate: SensorEngine = NoOpFilterEngine()
    /**
     * Fair lock: concurrent onResult calls run one at a time, in the order they started waiting.
     */
    private val lock: ReentrantLock = ReentrantLock(true)

    /**
     * getDir creates these app-private directories if absent; their paths get a trailing slash
     * before going to initialize.
     */
    private val filesDir: File = context.getDir("fil", Context.MODE_PRIVATE)
    private val configDir: File = context.getDir("etc", Context.MODE_PRIVATE)

    /**
     * Always true for initialize; setSessionLabel forwards its own parameter of the same name, not
     * this field.
     */
    private val compressEnabled: Boolean = true

    /**
     * Each forwarder reads delegate once per call, so a single call goes to one delegate even if a
     * swap happens meanwhile.
     */
    override suspend fun getSessionId(): String {
        return delegate.getSessionId()
    }

    override fun isRecording(): Boolean {
        return delegate.isRecording()
    }

    override fun onResult(enabled: Boolean, filterEngineConfigParams: FilterEngineConfigParams) {
        // The whole init, configure and install sequence holds the lock, so two results can't
        // interleave their steps on the shared engine.
        lock.withLock {
            if (enabled) {
                try {
                    engine.setLogger(filterEngineLogger)
                    engine.setLogLevel(4)
                    engine.initialize(
                        filesDir.absolutePath + "/",
                        configDir.absolutePath + "/",
                        900,
                        compressEnabled
                    )
                    // The wrapper is installed only after configure runs. If configure throws, the
                    // previous delegate stays installed.
                    val wrapper = FilterEngineWrapper2(FilterEngineWrapper(engine))
                    // A null jsonTree is passed on as an empty string.
                    wrapper.configure(
                        filterEngineConfigParams.filterEngineConfig.enableGyro,
                        filterEngineConfigParams.filterEngineConfig.enableMag,
                        filterEngineConfigParams.filterEngineConfig.enablePressure,
                        filterEngineConfigParams.filterEngineConfig.enableGrav,
                        filterEngineConfigParams.filterEngineConfig.enableRawData,
                        filterEngineConfigParams.filterEngineConfig.jsonTree.orEmpty(),
                        filterEngineConfigParams.filterEngineConfig.defaultSampleRate,
                        filterEngineConfigParams.enableSensorCollection,
                    )
                    delegate = wrapper
                } catch (e: Exception) {
                    // Only Exception is caught; a failure in setLogger or initialize also leaves
                    // the previous delegate serving calls.
                    logWarning("Filter Engine initialize failed", e)
                }
            } else {
                delegate = NoOpFilterEngine()
            }
        }
    }

    override fun allowClockJumps(allow: Boolean) {
        delegate.allowClockJumps(allow)
    }

    override suspend fun uploadChunk(bytes: ByteArray, name: String) {
        delegate.uploadChunk(bytes, name)
    }

    override suspend fun computeChecksum(bytes: ByteArray): Int {
        return delegate.computeChecksum(bytes)
    }

    override suspend fun setSessionLabel(label: String, compressEnabled: Boolean) {
        delegate.setSessionLabel(label, compressEnabled)
    }

    override suspend fun getRangeKey(start: Int, length: Int): String {
        return delegate.getRangeKey(start, length)
    }

    override suspend fun getKeyAt(index: Int): String {
        return delegate.getKeyAt(index)
    }

    override fun flagTagSeriesBreak() {
        delegate.flagTagSeriesBreak()
    }

    override suspend fun setMetadata(key: String, value: String) {
        delegate.setMetadata(key, value)
    }

    override fun getClockInMicros(): Long {
        return delegate.getClockInMicros()
    }

    override suspend fun setUserProperty(key: String, value: String) {
        delegate.setUserProperty(key, value)
    }

    override suspend fun addSample(sensorType: Int, timestamp: Long, sample: FloatArray) {
        delegate.addSample(sensorType, timestamp, sample)
    }

    override suspend fun logMessage(key: String, message: String) {
        delegate.logMessage(key, message)
    }

    override fun configure(
        urgentUpload: Boolean,
        batteryAwareTagging: Boolean,
        batteryAwareModeswitch: Boolean,
        positionFilter: Boolean,
        compressEnabled: Boolean,
        deviceId: String,
        filterKeepMinutes: Int,
        logging: Boolean
    ) {
        delegate.configure(urgentUpload, batteryAwareTagging, batteryAwareModeswitch, positionFilter, compressEnabled, deviceId, filterKeepMinutes, logging)
    }

    override fun setDuplicateListener(listener: DuplicateListener, eventAdapter: EngineEventAdapter) {
        delegate.setDuplicateListener(listener, eventAdapter)
    }

    override fun pushServerTimestamp(timestamp: Long) {
        delegate.pushServerTimestamp(timestamp)
    }

    override fun servtimeMicros(): Long {
        return delegate.servtimeMicros()
    }

    override fun servtimeReady(): Boolean {
        return delegate.servtimeReady()
    }

    override fun setRate(actualRate: Int) {
        delegate.setRate(actualRate)
    }

    override fun tagDisconnected() {
        delegate.tagDisconnected()
    }

}
