package com.talvario.mobilesdk.core.internal;

import app.flow.core.Flow;
import ds.Unit;
import gs.Continuation;

/**
 * Suspend-style session store. loadSession delivers a SessionToken, and getSessionStates exposes
 * SessionState values as a flow.
 */
public interface SessionRepository {
    Flow<SessionState> getSessionStates();

    Object saveSession(SessionToken sessionToken, final Continuation<? super Unit> continuation);

    Object clearSession(final Continuation<? super Unit> continuation);

    Object loadSession(Continuation<? super SessionToken> continuation);

    Object refreshSessionId(String sessionId, Continuation<? super Unit> continuation);
}
