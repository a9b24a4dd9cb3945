/*
 * Supplies a Flow of SensorEngineHardBrakeEvent values, exposed as the trip state.
 */
package app.core;

import kotlinx.coroutines.flow.Flow;

public interface TripStateProvider {
    Flow<SensorEngineHardBrakeEvent> getTripState();
}
