/*
 * Exposes base data from an internal channel, while the flow built from a configuration only
 * checks the configuration type and emits nothing.
 */
package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class BaseDataCollector(
    internal val timeProvider: TimeSource,
    internal val batteryInfo: SensorStatus
) : BaseCollector<TupleConfigurationBase>() {

    internal val dataChannel = Channel<BaseData>()

    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        // Throws ClassCastException for any other configuration type.
        config as ZeroIntervalConfiguration
        return emptyFlow()
    }

    /**
     * receiveAsFlow hands each element to just one of its collectors.
     */
    override val data: Flow<BaseData>
        get() = dataChannel.receiveAsFlow()

}
