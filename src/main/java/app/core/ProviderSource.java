package app.core;

import app.flow.core.Flow;

 public interface ProviderSource {
    /**
     * Providers arrive as a Flow of SensorEngineDataSource values.
     */
    Flow<SensorEngineDataSource> getProviders();
}
