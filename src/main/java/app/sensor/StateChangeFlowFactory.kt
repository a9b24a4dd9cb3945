/*
 * Turns the recording manager's status flow into StateChangeTuple values, pairing each status
 * string with the next one through zipWithNext.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StateChangeFlowFactory(
    private val recordingManager: InternalRecordingManager
) : BaseCollector<DefaultSensorConfig>() {

    override fun buildDataFlow(config: DefaultSensorConfig): Flow<BaseData> {
        val flow = recordingManager.statusFlow
        // Statuses are converted with toString before pairing, so tuples carry text, not status
        // objects.
        return flow.map { it.toString() }
            .zipWithNext(StateChangeTupleFactory)
    }
}
