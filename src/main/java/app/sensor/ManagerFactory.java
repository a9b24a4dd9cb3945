package app.sensor;

import app.core.SensorStatusSource;

public final class ManagerFactory implements dq.d_2 {
    public ManagerFactory(cs.a_2<SensorStatusSource> trackingStateProvider, cs.a_2<ys.m0_2> clockProvider) {
        this.firstProvider = trackingStateProvider;
        this.secondProvider = clockProvider;
    }

    /**
     * Resolves both providers on each call and returns a new SessionProviderImpl. The status
     * source is its first argument and the scope its second.
     */
    @Override
    public final Object get() {
        SensorStatusSource trackingStateSource = this.firstProvider.get();
        ys.m0_2 coroutineScope = this.secondProvider.get();
        SessionProviderImpl session = new SessionProviderImpl(trackingStateSource, coroutineScope);
        return session;
    }

    public final cs.a_2<SensorStatusSource> firstProvider;
    public final cs.a_2<ys.m0_2> secondProvider;

}
