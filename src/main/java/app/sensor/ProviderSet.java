package app.sensor;

import app.core.SensorEngineNoLoState;

/**
 * Exposes the current SensorEngineNoLoState and, separately, a kotlinx.coroutines.flow.Flow from stateFlow.
 */
public interface ProviderSet {

    SensorEngineNoLoState noLoState();

    kotlinx.coroutines.flow.Flow<SensorEngineNoLoState> stateFlow();

}
