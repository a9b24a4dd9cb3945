/*
 * Dagger factory that builds a new ReadingsSensor on each get() around the ReadingsSource its
 * provider returns at that call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReadingsSensorFactory implements Factory<ReadingsSensor> {
  public final Provider<ReadingsSource> readingsProvider;

  public ReadingsSensorFactory(final Provider<ReadingsSource> readingsProvider) {
    this.readingsProvider = readingsProvider;
  }

  @Override
  public ReadingsSensor get() {
    return new ReadingsSensor(readingsProvider.get());
  }
}
