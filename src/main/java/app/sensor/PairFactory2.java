/*
 * Creates a new ConfiguredFlowFactory on each get() call. The readings flow provider and the time
 * source are taken from their providers in that order at call time.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PairFactory2 implements Factory {
    public final Provider<ReadingsFlowProvider> firstProvider;
    public final Provider<TimeSource> secondProvider;

    public PairFactory2(Provider<ReadingsFlowProvider> firstProvider, Provider<TimeSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        return new ConfiguredFlowFactory(this.firstProvider.get(), this.secondProvider.get());
    }
}
