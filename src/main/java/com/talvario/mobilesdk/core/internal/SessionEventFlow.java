/*
 * Bridges event handling and observation: handleEvent pushes each AuthUserProfile into one shared
 * flow, and events() exposes that same flow read-only to collectors.
 */
package com.talvario.mobilesdk.core.internal;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
public final class SessionEventFlow implements AuthUserProfileSource, EventHandler {

    // No replay and no extra buffer; the Kotlin default-argument form of MutableSharedFlow().
    private final MutableSharedFlow<AuthUserProfile> sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public Flow<AuthUserProfile> events() {
        return FlowKt.asSharedFlow(sharedFlow);
    }

    @Override
    public Object handleEvent(AuthUserProfile event, Continuation<? super Unit> continuation) {
        // With no replay and no buffer, emit suspends until every current collector has taken the
        // value; with no collectors it returns at once and the profile is dropped.
        Object emit = sharedFlow.emit(event, continuation);
        // Returning the suspension marker lets the caller's coroutine suspend rather than treat
        // the emit as already finished.
        if (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {

            return emit;
        }
        return Unit.INSTANCE;
    }
}
