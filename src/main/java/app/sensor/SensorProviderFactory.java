/*
 * Builds an AndroidSensorProvider around the SensorManager and HandlerProvider taken from their
 * providers on each get.
 */
package app.sensor;

import android.hardware.SensorManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SensorProviderFactory implements Factory<AndroidSensorProvider> {
   public final Provider<SensorManager> sensorManagerProvider;
   public final Provider<HandlerProvider> handlerProvider;

   public SensorProviderFactory(Provider<SensorManager> sensorManager, Provider<HandlerProvider> handler) {
      this.sensorManagerProvider = sensorManager;
      this.handlerProvider = handler;
   }

   @Override
   public AndroidSensorProvider get() {
      // Each call makes a new AndroidSensorProvider; two of them share state only through what
      // these two providers return.
      SensorManager sensorManager = this.sensorManagerProvider.get();
      HandlerProvider handler = this.handlerProvider.get();
      return new AndroidSensorProvider(sensorManager, handler);
   }
}
