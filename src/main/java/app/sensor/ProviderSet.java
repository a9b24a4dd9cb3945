package app.sensor;

import app.core.SensorEngineNoLoState;

/**
 * Exposes the current SensorEngineNoLoState and, separately, a bt.y_2 from stateFlow.
 */
public interface ProviderSet {

    SensorEngineNoLoState noLoState();

    bt.y_2 stateFlow();

}
