/*
 * Dagger factory that builds a new CarModeTrigger on each get from one IntentFlowProvider and one
 * SensorStatus, taken in that order from its two providers.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ClockSyncProvider implements Factory {
  public final Provider<IntentFlowProvider> settingsProvider;

  public final Provider<SensorStatus> clockProvider;

  public ClockSyncProvider(Provider<IntentFlowProvider> settingsProvider,
      Provider<SensorStatus> clockProvider) {
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public final Object get() {
    CarModeTrigger carModeTrigger = new CarModeTrigger(settingsProvider.get(), clockProvider.get());
    return carModeTrigger;
  }
}
