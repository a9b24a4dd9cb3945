/*
 * Works on SessionToken values. fetchState returns one, getStates streams them, updateState takes
 * one, and refresh takes no argument; all of them except getStates are suspend calls.
 */
package com.talvario.mobilesdk.core.internal;

public interface SyncStateRepository {
    Object fetchState(kotlin.coroutines.Continuation<? super SessionToken> continuation);

    kotlinx.coroutines.flow.Flow<SessionToken> getStates();

    Object refresh(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object updateState(SessionToken sessionToken, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
