/*
 * Dagger factory that builds a new BatteryStatusProvider on each get() from the Context its
 * provider returns at that call.
 */
package app.sensor;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextSensorFactory implements Factory<BatteryStatusProvider> {
  public final Provider<Context> contextProvider;

  public ContextSensorFactory(final Factory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BatteryStatusProvider get() {
    return new BatteryStatusProvider(contextProvider.get());
  }
}
