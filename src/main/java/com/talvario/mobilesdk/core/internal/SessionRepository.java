/*
 * Declares session storage as a Flow of SessionState plus suspending save, clear, load and
 * session-id refresh operations, each taking a Continuation last.
 */
package com.talvario.mobilesdk.core.internal;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
public interface SessionRepository {
    Flow<SessionState> getSessionStates();

    Object saveSession(SessionToken sessionToken, final Continuation<? super Unit> continuation);

    Object clearSession(final Continuation<? super Unit> continuation);

    Object loadSession(Continuation<? super SessionToken> continuation);

    Object refreshSessionId(String sessionId, Continuation<? super Unit> continuation);
}
