package app.sensor

import cs.a_2
import dq.d_2
import dq.g

class LocationSourceProvider(
    val sensorDataSourcesProvider: a_2<SensorWrapperHolder>
): d_2<IntegerFlowSource> {
    override fun get(): IntegerFlowSource {
        // Reads locationSource from the holder obtained on this call; nothing is cached here.
        val sensorDataSources = sensorDataSourcesProvider.get()
        return g.d(
            sensorDataSources.locationSource)
    }
}
