package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData

/**
 * Factory implementation for obtaining RecordedPhoneData instances
 */
class RecordedPhoneDataFactory : RecordedPhoneStore {
    /**
     * Each call constructs a new instance with the given capacity.
     */
    override fun getPhoneData(capacity: Int): RecordedPhoneData {
        return RecordedPhoneData(capacity)
    }

    override fun insertPhoneData(recordedData: RecordedPhoneData): Int {
        // Nothing is stored; this only reads the call state back out of the data.
        return recordedData.callState
    }
}
