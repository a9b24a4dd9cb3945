package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

// Exposes the flow source retrieved from the existing SensorComponents provider.
class DataSourcesProvider(
   private val dataSources: Provider<SensorComponents>
) : Factory<FlowSource2> {

   override fun get(): FlowSource2 {
      // The holder is resolved on each get() before its flow source is read.
      val sources = dataSources.get()
      val flowSource = sources.flowSource
      return flowSource
   }
}
