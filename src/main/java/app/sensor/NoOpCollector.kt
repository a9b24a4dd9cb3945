package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class NoOpCollector(private val factory: ClientEventFactory2) : BaseCollector<BaseData>() {
    private val channel: kotlinx.coroutines.channels.Channel<BaseData> = at.g.b(10, null, null, 6, null)
    override fun buildFlow(config: TupleConfigurationBase): kotlinx.coroutines.flow.Flow<BaseData> = bt.i_2.A()

    /**
     * Reads a private channel that this class never sends to, while buildFlow supplies its own
     * flow.
     */
    override fun getData(): kotlinx.coroutines.flow.Flow<BaseData> = bt.i_2.T(channel)

}
