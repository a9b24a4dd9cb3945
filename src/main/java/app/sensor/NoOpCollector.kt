package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.receiveAsFlow

class NoOpCollector(val factory: ClientEventFactory2) : BaseCollector<TupleConfigurationBase>() {
    val channel: kotlinx.coroutines.channels.Channel<BaseData> = kotlinx.coroutines.channels.Channel(10)
    override fun buildDataFlow(config: TupleConfigurationBase): kotlinx.coroutines.flow.Flow<BaseData> = kotlinx.coroutines.flow.emptyFlow()

    /**
     * Reads the channel that the wakeup manager sends client events to, while buildFlow supplies
     * its own flow.
     */
    override val data: kotlinx.coroutines.flow.Flow<BaseData> get() = channel.receiveAsFlow()

}
