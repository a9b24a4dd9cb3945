package com.talvario.sdk.internal.onecmt;

import kotlinx.coroutines.CoroutineScope;
/**
 * Enables the sensor engine within the given scope.
 */
public interface SensorEngineEnabler {

    /**
     * Enabling runs inside the scope the caller passes in.
     */
    void runIn(CoroutineScope scope);
}
