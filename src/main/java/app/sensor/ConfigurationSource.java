package app.sensor;

import kotlinx.coroutines.flow.Flow;

/**
 * Source of location request updates.
 */
public interface ConfigurationSource {
    /**
     * Each subscription yields a stream of location request updates.
     */
    Flow<LocationRequest2> observe();
}
