/*
 * Handles one AuthUserProfile in a suspend call that completes with Unit.
 */
package com.talvario.mobilesdk.core.internal;

public interface EventHandler {
    Object handleEvent(AuthUserProfile authUserProfile, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
