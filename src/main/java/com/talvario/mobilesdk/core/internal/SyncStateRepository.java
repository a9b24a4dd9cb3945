package com.talvario.mobilesdk.core.internal;

/**
 * Reads, refreshes and updates the stored SessionToken; getStates exposes its values.
 */
public interface SyncStateRepository {
    Object fetchState(gs.d_2<? super SessionToken> continuation);

    bt.g<SessionToken> getStates();

    Object refresh(gs.d_2<? super ds.k0_2> continuation);

    Object updateState(SessionToken sessionToken, gs.d_2<? super ds.k0_2> continuation);
}
