package com.talvario.mobilesdk.core.api.auth;

import app.flow.core.g;

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState;
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier;

import ds.k0_2;

import gs.d_2;

/**
 * Sign-in by PIN. State is observed through getState, and the other calls return Object and finish
 * through $completion.
 */
public interface AuthenticationManager {

    g<AuthenticationState> getState();

    Object requestPin(UserIdentifier identifier, d_2<? super k0_2> $completion);

    Object login(UserIdentifier identifier, String pin, d_2<? super k0_2> $completion);

    Object logout(d_2<? super k0_2> $completion);

    Object refreshSessionId(String sessionId, d_2<? super k0_2> $completion);
}
