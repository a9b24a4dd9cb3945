package app.core;

import app.flow.core.Flow;

public interface TripStateProvider {
    Flow<SensorEngineHardBrakeEvent> getTripState();
}
