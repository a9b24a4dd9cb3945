package com.talvario.FilterEngine;

/**
 * Callbacks from the native filter engine: status events (type and parameter) and the messages of
 * phone and tag impacts. Each returns a status code to the engine.
 */
public interface EngineEventListener {
    int onEngineEvent(int eventType, int parameter);

    int onPhoneImpactEvent(String message);

    int onTagImpactEvent(String message);
}
