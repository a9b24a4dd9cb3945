/*
 * Replays recorded locations as a location source: emit converts each record through the store,
 * pushes it to the shared flow and may keep it as the last known state.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class PlaybackLocationEmitter(private val converter: RecordedLocationStore) :
    KinematicsSource {
    // Variables.
    private var config: SensorConfig? = null
    /**
     * With no replay, a collector sees only points emitted after it subscribes, and a point
     * emitted with no subscriber is lost; one slot is buffered before emit suspends.
     */
    private val stateFlow =
        MutableSharedFlow<GeofenceTarget>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.SUSPEND
        )

    private var lastState: GeofenceTarget? = null

    override fun getKinematics(config: SensorConfig): Flow<GeofenceTarget> {
        this.config = config
        return stateFlow
    }

    override fun getKinematicsStream(config: SensorConfig): Flow<GeofenceTarget> = getKinematics(config)

    override fun getKinematicsStream(): Flow<GeofenceTarget> = stateFlow

    override fun getKinematics(): GeofenceTarget? = lastState

    suspend fun emit(data: RecordedLocationData) {
        val gmtLocationData = converter.saveLocation(data)
        stateFlow.emit(gmtLocationData)
        // lastState changes only once getKinematics(config) has supplied an enabled config. The
        // point's accuracy must also be at most 50, so a point of 60 is emitted but not kept.
        if (config?.isEnabled == true && gmtLocationData.accuracy <= 50.0f) {
            lastState = gmtLocationData
        }
    }
}
