package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class SensorFlowFactoryProvider(
   private val factory: Provider<DetectionConfigFactory>
) : Factory<ResultFactory> {

   override fun get(): ResultFactory {
      // The DetectionConfigFactory itself is handed out as the ResultFactory.
      val sensorFlowFactory = factory.get()
      return sensorFlowFactory
   }
}
