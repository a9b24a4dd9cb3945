package com.talvario.mobilesdk.core.internal;

import app.flow.core.Flow;
import app.flow.core.FlowKt;
import app.flow.core.MutableSharedFlow;
import app.flow.core.SharedFlowKt;
import ds.Unit;
import gs.Continuation;
import coroutine.intrinsics.IntrinsicsKt;

/**
 * Events handed to handleEvent reach current collectors of events(); with no replay, events sent
 * while nobody collects are lost.
 */
public final class SessionEventFlow implements EventSource2, EventHandler {

    // No replay and no extra buffer; the Kotlin default-argument form of MutableSharedFlow().
    private final MutableSharedFlow<AuthUserProfile> sharedFlow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);

    @Override
    public Flow<AuthUserProfile> events() {
        return FlowKt.asSharedFlow(sharedFlow);
    }

    @Override
    public Object handleEvent(AuthUserProfile event, Continuation<? super Unit> continuation) {
        Object emit = sharedFlow.emit(event, continuation);
        // Suspended: pass the marker back so the caller resumes later.
        if (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {

            return emit;
        }
        return Unit.INSTANCE;
    }
}
