/*
 * Dagger factory for SensorCollector2. Only the sensor and time providers come in through the
 * constructor.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionBundleFactory implements Factory {

  public final Provider<SensorProvider> sourceProvider;
  public final Provider<SensorDataConverter> configProvider;
  public final Provider<TimeSource> clockProvider;
  public SessionBundleFactory(Provider sourceProvider,
                              Provider clockProvider) {
    // The converter provider is fixed to the shared SensorEventMappersFactory instance, so callers
    // cannot substitute it.
    SensorEventMappersFactory configFactory = SensorEventMappersFactory.InstanceHolder.INSTANCE;
    this.sourceProvider = sourceProvider;
    this.configProvider = configFactory;
    this.clockProvider = clockProvider;
  }

  @Override
  public Object get() {
    return new SensorCollector2(sourceProvider.get(), configProvider.get(), clockProvider.get());
  }
}
