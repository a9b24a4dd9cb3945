package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.receiveAsFlow

class NoOpCollector(private val factory: ClientEventFactory2) : BaseCollector<TupleConfigurationBase>() {
    private val channel: kotlinx.coroutines.channels.Channel<BaseData> = kotlinx.coroutines.channels.Channel(10)
    override fun buildDataFlow(config: TupleConfigurationBase): kotlinx.coroutines.flow.Flow<BaseData> = kotlinx.coroutines.flow.emptyFlow()

    /**
     * Reads a private channel that this class never sends to, while buildFlow supplies its own
     * flow.
     */
    override val data: kotlinx.coroutines.flow.Flow<BaseData> get() = channel.receiveAsFlow()

}
