/*
 * Builds a SensorEventDataCollector from a sensor provider, event mappers and a time source, each
 * fetched fresh on every get.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SensorCollectorFactory implements Factory<SensorEventDataCollector> {
   public final Provider<SensorProvider> sensorProvider;
   public final Provider<SensorDataConverter> eventMappersProvider;
   public final Provider<TimeSource> timeSourceProvider;

   public SensorCollectorFactory(Provider sensor, Provider timeSource) {
      this.sensorProvider = sensor;
      // The mappers provider is fixed to the SensorEventMappersFactory singleton instead of being
      // injected, so the constructor takes only two providers.
      this.eventMappersProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
      this.timeSourceProvider = timeSource;
   }

   @Override
   public SensorEventDataCollector get() {
      SensorProvider sensor = this.sensorProvider.get();
      SensorDataConverter eventMappers = this.eventMappersProvider.get();
      TimeSource timeSource = this.timeSourceProvider.get();
      return new SensorEventDataCollector(sensor, eventMappers, timeSource);
   }
}
