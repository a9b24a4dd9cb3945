package app.sensor;

import app.flow.core.Flow;

/**
 * Source of location request updates.
 */
public interface ConfigurationSource {
    /**
     * Each subscription yields a stream of location request updates.
     */
    Flow<LocationRequest2> observe();
}
