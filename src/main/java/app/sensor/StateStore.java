/*
 * Contract for reading state transitions as a Flow and pushing new ones.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface StateStore {
    Flow<StateTransition> observeState();
    void updateState(StateTransition newState);
}
