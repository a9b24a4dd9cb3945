package com.talvario.sdk.internal.onecmt;

import app.core.SensorEngine;
import app.core.SensorEngineConfiguration;

/**
 * Factory for creating a {@link SensorEngine} instance from a {@link SensorEngineConfiguration}.
 */
public interface SensorEngineFactory {

    /**
     * The engine is built from the config passed in on each call.
     */
    SensorEngine createSensorEngine(SensorEngineConfiguration config);

}
