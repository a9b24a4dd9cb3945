/*
 * Builds recorded display state from a reading's count and flag. Saving stores nothing and returns
 * the given record unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData

class DisplayStateConverter : RecordedDisplayStateStore {

    override fun getDisplayState(displayState: StateSource): RecordedDisplayStateData {
        return RecordedDisplayStateData(
            displayState.readCount(),
            displayState.readFlag()
        )
    }

    override fun saveDisplayState(recordedData: RecordedDisplayStateData): RecordedDisplayStateData {
        return recordedData
    }

}
