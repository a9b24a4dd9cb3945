/*
 * Dagger factory. Every get call resolves both providers and builds a new DataFlowProvider from
 * the integer-flow source and the time source.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MeasurementSourceFactory implements Factory {
  public final Provider<IntegerFlowSource> sourceProvider;

  public final Provider<TimeSource> clockProvider;

  public MeasurementSourceFactory(Provider<IntegerFlowSource> sourceProvider,
      Provider<TimeSource> clockProvider) {
    this.sourceProvider = sourceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Object get() {
    return new DataFlowProvider(sourceProvider.get(), clockProvider.get());
  }
}
