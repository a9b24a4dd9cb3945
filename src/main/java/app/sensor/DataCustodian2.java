package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

/**
 * State updates arrive through onState, and setActive switches the custodian on or off.
 */
public interface DataCustodian2 {
    Object onState(StateData state, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    void setActive(boolean active);
}
