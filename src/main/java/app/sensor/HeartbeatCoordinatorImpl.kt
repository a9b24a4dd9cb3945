/*
 * Collects heartbeats on the default dispatcher through a HeartbeatDataFilter that also receives
 * this coordinator. For each DeviceContextData the filter hands to the inner collector, the data
 * is stored on the io dispatcher and then recorded in shared preferences. insertHeartbeat logs the
 * data, saves it as JSON, removes uploader entries for the DeviceContextData id and stamps the
 * update time. Any failure in that step is logged and swallowed.
 */
package app.sensor

import android.content.SharedPreferences
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Provider

class HeartbeatCoordinatorImpl(
    private val heartbeatTriggerSource: HeartbeatSource,
    private val dispatcherProvider: TrackerComponents,
    internal val recordingManager: InternalRecordingManager,
    internal val timeProvider: TimeSource,
    private val uploader: CollectorStore,
    internal val deviceContextProvider: DeviceContextProvider3,
    private val sharedPreferences: SharedPreferences,
    private val databaseGetter: Provider<SensorEngineDatabase>,
    internal val encoder: FixedFloatEncoder,
) : Refresher {
    /**
     * Resolved from the provider on first access and reused afterwards.
     */
    internal val database by lazy { databaseGetter.get() }
    internal var started = true

    override suspend fun execute() =
        withContext(dispatcherProvider.default) {
            heartbeatTriggerSource.heartbeats().collect(
                HeartbeatDataFilter(
                    FlowCollector<DeviceContextData> { deviceContextData ->
                        withContext(dispatcherProvider.io) {
                            // Storing completes before insertHeartbeat starts, so the preferences
                            // are only updated after the store step returns.
                            storeHeartbeat(deviceContextData, this@HeartbeatCoordinatorImpl)
                        }
                        insertHeartbeat(deviceContextData)
                    },
                    this@HeartbeatCoordinatorImpl,
                ),
            )
        }

    private suspend fun insertHeartbeat(deviceContextData: DeviceContextData) {
        try {
            Logger.logInfo(
                this::class.java.simpleName,
                "Heartbeat inserted",
                hashMapOf(
                    "reason" to deviceContextData.heartbeatReason,
                ),
                null,
            )
            // A new Gson instance serializes the whole DeviceContextData for the
            // last-device-context preference.
            val deviceContextJson = Gson().toJson(deviceContextData)

            sharedPreferences.setLastDeviceContext(deviceContextJson)

            uploader.removeByIds("DeviceContextData")

            // The timestamp is written last, so it is only reached after the JSON save and the
            // removal succeed.
            sharedPreferences.setDeviceContextUpdated(timeProvider.nowMillis())
        } catch (e: Throwable) {
            // A failed insert is logged and swallowed, so it does not end heartbeat collection.
            Logger.logWarning(
                this::class.java.simpleName,
                "Heartbeat insert failure",
                emptyMap(),
                e,
            )
        }
    }
}
