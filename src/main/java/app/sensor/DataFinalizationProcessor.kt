/*
 * Passes each BaseData item through unchanged apart from its tracking state. StateData items
 * update a remembered state, and PersistsState items have that remembered state stamped on them.
 * The value lives in one mutable field, so results depend on the order in which items arrive.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import kotlinx.coroutines.CoroutineScope

class DataFinalizationProcessor(
    coroutineScope: CoroutineScope,
    private val dataCustodian: DataCustodian
) : AbstractFlowProcessor<DataFinalizationConfiguration>(coroutineScope) {

    /**
     * Starts as the warmup state's name, so items that persist state before any StateData has
     * arrived get that name.
     */
    private var lastState = UbiWarmupState.INSTANCE.name

    override suspend fun process(configurator: DataFinalizationConfiguration, input: BaseData): BaseData {
        if (input is PersistsState) {
            input.trackingState = lastState
        } else if (input is StateData) {
            lastState = input.trackingState
            // The remembered state updates either way; the custodian is told only when the
            // configuration enables it.
            if (configurator.isDataCustodianEnabled) {
                dataCustodian.handleNewState(input)
            }
        }
        return input
    }

}
