package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import kotlinx.coroutines.CoroutineScope

class DataFinalizationProcessor(
    coroutineScope: CoroutineScope,
    private val dataCustodian: DataCustodian2
) : AbstractFlowProcessor<DataFinalizationConfiguration>(coroutineScope) {

    /**
     * Last tracking state seen; applied to later persisting data.
     */
    private var lastState = UbiWarmupState.initialState()

    override suspend fun processInput(configurator: DataFinalizationConfiguration, input: BaseData): BaseData {
        // Checked first, so input that is both only persists and never updates the state.
        if (input is PersistsState) {
            input.persist(lastState)
        } else if (input is StateData) {
            // Updated even when the custodian is disabled.
            lastState = input.getTrackingState()
            if (configurator.isDataCustodianEnabled) {
                dataCustodian.save(input)
            }
        }
        // The same input object is always returned.
        return input
    }

}
