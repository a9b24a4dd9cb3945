/*
 * Registers trigger types and exposes emitted integer values as a SharedFlow.
 */
package app.sensor;

import kotlinx.coroutines.flow.SharedFlow;

public interface WakeupManager {

    SharedFlow<Integer> getFlow();

    void register(TriggerType triggerType);
}
