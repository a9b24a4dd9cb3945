/*
 * Exposes a coroutine Flow that emits SensorEngineDataSource providers to its collectors.
 */
package app.core;

import kotlinx.coroutines.flow.Flow;

 public interface ProviderSource {
    Flow<SensorEngineDataSource> getProviders();
}
