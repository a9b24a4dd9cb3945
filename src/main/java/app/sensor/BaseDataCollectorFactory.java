/*
 * Dagger factory that builds a new BaseDataCollector on each get(), wired with the TimeSource and
 * SensorStatus its two providers return at that call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BaseDataCollectorFactory implements Factory<BaseDataCollector> {
  public final Provider<TimeSource> timeSourceProvider;

  public final Provider<SensorStatus> sensorStatusProvider;

  public BaseDataCollectorFactory(final Provider<TimeSource> timeSourceProvider,
      final Provider<SensorStatus> sensorStatusProvider) {
    this.timeSourceProvider = timeSourceProvider;
    this.sensorStatusProvider = sensorStatusProvider;
  }

  @Override
  public BaseDataCollector get() {
    return new BaseDataCollector(timeSourceProvider.get(), sensorStatusProvider.get());
  }
}
