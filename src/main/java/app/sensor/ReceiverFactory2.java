/*
 * Creates a new TelephoneTupleCollector2 on each get() call. The integer flow source and the time
 * source are read from their providers in that order at call time.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiverFactory2 implements Factory {
    public final Provider<IntegerFlowSource> firstProvider;
    public final Provider<TimeSource> secondProvider;

    public ReceiverFactory2(Provider<IntegerFlowSource> firstProvider, Provider<TimeSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        return new TelephoneTupleCollector2(this.firstProvider.get(), this.secondProvider.get());
    }
}
