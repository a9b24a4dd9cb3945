package app.sensor;

import flow.StateSource;

/**
 * Exposes wakeup state as a flow and accepts trigger type registrations.
 */
public interface WakeupManager {

    StateSource getFlow();

    void register(TriggerType triggerType);
}
