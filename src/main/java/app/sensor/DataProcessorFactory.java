package app.sensor;

import app.core.ProviderSource;
import app.core.TripStateSource;

/**
 * Builds a new StandbyFlowProvider on every get from the source, trip state and engine
 * configuration providers.
 */
public final class DataProcessorFactory implements dq.d_2 {
    public final cs.a_2<EngineConfiguration> configProvider;
    public final cs.a_2<ProviderSource> sourceProvider;
    public final cs.a_2<TripStateSource> tripStateProvider;

    public DataProcessorFactory(cs.a_2<ProviderSource> sourceProvider, cs.a_2<TripStateSource> tripStateProvider, cs.a_2<EngineConfiguration> configProvider) {
        this.sourceProvider = sourceProvider;
        this.tripStateProvider = tripStateProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return new StandbyFlowProvider(this.sourceProvider.get(), this.tripStateProvider.get(), this.configProvider.get());
    }
}
