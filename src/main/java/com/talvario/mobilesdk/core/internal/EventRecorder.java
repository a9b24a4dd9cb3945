package com.talvario.mobilesdk.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Map;

/**
 * Suspend-style call: returns either the result or the suspension marker, resuming through the
 * continuation.
 */
public interface  EventRecorder {
    Object recordEvent(String event,String eventid,long eventtime, Map<String, ? extends Object> properties, Continuation<? super Unit> continuation);
}
