package app.sensor

import cs.a_2
import dq.d_2
import dq.g

class SensorDataSourcesProvider2(
    val sensorDataSourcesProvider: a_2<SensorWrapperHolder>
) : d_2<ItemFlowSource> {

    override fun get(): ItemFlowSource {
        // Reads itemFlowSource from the holder obtained on this call; nothing is cached here.
        val sensorDataSources = sensorDataSourcesProvider.get()
        return g.d(
            sensorDataSources.itemFlowSource
        )
    }
}
