/*
 * Declares one suspending session-activation call, seen from Java as taking a Continuation, that
 * receives session ids and extra fields.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Map;

public interface  EventRecorder {
    Object activateSession(String sessionId, String userId, long shortUserId, Map<String, ? extends Object> extraFields, Continuation<? super Unit> continuation);
}
