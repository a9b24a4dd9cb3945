/*
 * Dagger factory that builds a FilterEngineConfigApplierImpl from five providers and takes a fresh
 * value from each one on every get call.
 */
package app.sensor;

import app.core.StateSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterEngineConfigApplierFactory implements Factory {
  public final Provider<SensorEngine> engineProvider;

  public final Provider<InternalEngineConfiguration> engineConfigurationProvider;

  public final Provider<StateSource> stateSourceProvider;

  public final Provider<EventFactory> eventFactoryProvider;

  public final Provider<TrackerComponents> trackerComponentsProvider;

  /**
   * Two arguments arrive as raw Factory and three as raw Provider, and all are stored in typed
   * fields without a check, so a provider of the wrong type fails with a ClassCastException only
   * when get runs.
   */
  public FilterEngineConfigApplierFactory(Provider engineProvider, Factory engineConfigurationProvider,
      Factory stateSourceProvider, Provider eventFactoryProvider, Provider trackerComponentsProvider) {
    this.engineProvider = engineProvider;
    this.engineConfigurationProvider = engineConfigurationProvider;
    this.stateSourceProvider = stateSourceProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.trackerComponentsProvider = trackerComponentsProvider;
  }

  @Override
  public final Object get() {
    // The providers are read left to right: engine, engine configuration, state source, event
    // factory, then tracker components.
    return new FilterEngineConfigApplierImpl(engineProvider.get(), engineConfigurationProvider.get(),
        stateSourceProvider.get(), eventFactoryProvider.get(), trackerComponentsProvider.get());
  }
}
