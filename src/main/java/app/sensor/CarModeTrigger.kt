/*
 * Collector whose data flow wraps the intent stream for UiModeManager.ACTION_ENTER_CAR_MODE in an
 * AndroidAutoStatusFlow, passing this trigger along, each time a flow is built.
 */
package app.sensor

import android.app.UiModeManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow

/**
 * Source of data for the car mode trigger.
 */
class CarModeTrigger constructor(
    val broadcastFlow: IntentFlowProvider,
    val batteryInfo: SensorStatus
) : BaseCollector<IdleRotationConfiguration>() {
    override fun buildDataFlow(config: IdleRotationConfiguration): Flow<BaseData> =
        AndroidAutoStatusFlow(
            broadcastFlow.observeIntents(UiModeManager.ACTION_ENTER_CAR_MODE),
            this
        )
}
