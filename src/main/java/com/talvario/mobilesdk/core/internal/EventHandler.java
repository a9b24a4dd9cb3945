package com.talvario.mobilesdk.core.internal;

/**
 * Receives one AuthUserProfile per handleEvent call.
 */
public interface EventHandler {
    Object handleEvent(AuthUserProfile authUserProfile, gs.d_2<? super ds.k0_2> continuation);
}
