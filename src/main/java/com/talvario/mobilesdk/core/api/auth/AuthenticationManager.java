/*
 * Java view of a Kotlin authentication API. getState exposes the authentication state as a Flow.
 * Each other method is a suspend function that takes a Continuation and returns either its result
 * or the COROUTINE_SUSPENDED marker.
 */
package com.talvario.mobilesdk.core.api.auth;

import kotlinx.coroutines.flow.Flow;

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState;
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
public interface AuthenticationManager {

    Flow<AuthenticationState> getState();

    Object requestPin(UserIdentifier identifier, Continuation<? super Unit> $completion);

    Object login(UserIdentifier identifier, String pin, Continuation<? super Unit> $completion);

    Object logout(Continuation<? super Unit> $completion);

    Object refreshSessionId(String sessionId, Continuation<? super Unit> $completion);
}
