/*
 * Contract for the current collection state, a Flow of its changes, and a suspending refresh.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SessionRepository {
    CollectionState currentSession();
    Flow<CollectionState> observeSession();
    Object refresh(Continuation<? super Unit> continuation);
}
