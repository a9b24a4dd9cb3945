package com.talvario.sdk.internal.onecmt;

import app.core.SensorEngineConfiguration;

/**
 * Factory to create the {@link SensorEngineConfiguration} for the sensor engine.
 */
public interface SensorEngineConfigFactory {

    /**
     * Takes no input, so the result depends only on the implementation's own state.
     */
    SensorEngineConfiguration create();
}
