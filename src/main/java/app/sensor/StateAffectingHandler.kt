/*
 * Pipeline step that lets incoming sensor data drive the recording state machine. For
 * StateAffecting data, it asks the recording manager's current sensorSource for a next state and
 * passes it to the StateStore, or logs that nothing changed. The input data is returned unchanged
 * on every path, so the step's only effect is the state update.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateAffecting
import kotlinx.coroutines.CoroutineScope

class StateAffectingHandler(
    coroutineScope: CoroutineScope,
    private val recordingManager: InternalRecordingManager,
    private val stateChanger: StateStore
) : AbstractFlowProcessor<DefaultSensorConfig2>(coroutineScope) {
    override suspend fun process(config: DefaultSensorConfig2, data: BaseData): BaseData {
        val finalValue: Any = when {
            data is StateAffecting -> {
                // PersistsState data is acted on only when its stateName equals the current
                // source's. Data meant for another state returns without any update.
                val isCorrectState = if (data is PersistsState) {
                    data.stateName == recordingManager.sensorSource?.stateName
                } else {
                    true
                }

                // When there is no current sensorSource, the data passes through untouched even if
                // the state check succeeded.
                val sensorSource = if (isCorrectState) {
                    recordingManager.sensorSource ?: return data
                } else {
                    return data
                }

                // A null next state means the data causes no transition, and that case is only
                // logged below.
                val nextState = sensorSource.nextState(data)

                nextState?.let {
                    stateChanger.updateState(it)
                } ?: run {
                    LogUtil.logTagged(
                        this::class.java,
                        this::class.java.simpleName,
                        DelegatingLogger,
                        "No change in ${sensorSource.stateName}. $data",
                        emptyMap(),
                        null
                    )
                }

                // Both when branches yield Unit, so the cast below fails and the original data is
                // returned.
                Unit
            }

            else -> Unit
        }

        // Explicitly cast finalValue to a BaseData if possible
        return finalValue as? BaseData ?: data
    }
}
