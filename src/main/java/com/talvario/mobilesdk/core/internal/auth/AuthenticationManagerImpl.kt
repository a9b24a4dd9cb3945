/*
 * Implements the authentication contract on top of a login API and a session repository, deriving
 * the public authentication state from the repository's session states instead of keeping its own.
 * requestPin sends the step-one request; login sends the step-two request with the pin, hands the
 * returned profile to the event handler, saves the session, then suspends until the shared state
 * reports LoggedIn. logout clears the session and likewise waits for LoggedOut. ServerError
 * failures carrying known error codes are rethrown as specific auth errors, and any others are
 * rethrown unchanged.
 */
package com.talvario.mobilesdk.core.internal.auth

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.EventHandler
import com.talvario.mobilesdk.core.internal.LoginApi
import com.talvario.mobilesdk.core.internal.NoSessionState
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.ValidSession
import com.talvario.mobilesdk.core.internal.isValid
import com.talvario.mobilesdk.core.internal.toAuthUserProfile
import com.talvario.mobilesdk.core.internal.toSessionToken
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class AuthenticationManagerImpl(
    dispatchers: DispatcherProvider,
    scope: CoroutineScope,
    private val authenticationService: LoginApi,
    private val sessionManager: SessionRepository,
    private val authUserProfileExposer: EventHandler,
) : AuthenticationManager {

    /**
     * Built once on first use and shared by getState, login and logout. stateIn starts with null
     * so it can be a StateFlow before any session state arrives, and filterNotNull hides that
     * placeholder from collectors. With WhileSubscribed, upstream collection stops once no
     * collector remains.
     */
    private val stateFlow: Flow<AuthenticationState> by lazy {
        sessionManager
            .getSessionStates()
            .map { sessionState ->
                when (sessionState) {
                    is ValidSession -> AuthenticationState.LoggedIn(
                        sessionState.userId,
                        sessionState.shortUserId,
                        sessionState.extraFields + ("sessionId" to sessionState.sessionId),
                    )

                    NoSessionState -> AuthenticationState.LoggedOut
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatchers.mainDispatcher())
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null,
            )
            .filterNotNull()
    }

    override fun getState(): Flow<AuthenticationState> = stateFlow

    override suspend fun login(identifier: UserIdentifier, pin: String) {
        if (!identifier.isValid()) {
            throw InvalidUserIdentifierError()
        }

        try {
            // Exactly one identifier field is set per request, chosen by the identifier subtype;
            // requestPin builds its step-one request the same way.
            val request = when (identifier) {
                is UserIdentifier.PhoneNumber -> LoginStep2Request(phoneNumber = identifier.phoneNumber, pin = pin)
                is UserIdentifier.Email -> LoginStep2Request(email = identifier.email, pin = pin)
                is UserIdentifier.AccountId -> LoginStep2Request(accountId = identifier.accountId, pin = pin)
            }

            val loginContext = authenticationService.loginStep2(request)

            // The profile is published before the session is saved, so a failing saveSession still
            // leaves the profile event delivered.
            authUserProfileExposer.handleEvent(loginContext.profile.toAuthUserProfile())
            sessionManager.saveSession(loginContext.toSessionToken())
        } catch (ex: ServerError) {
            // Error code 3 maps to AccountNotFoundError, 4 to ExpiredPinError and 5 to
            // InvalidPinError. A null details object or any other code rethrows the original
            // ServerError. The final wait below sits outside this try, so it is never translated.
            throw when (ex.details?.errorCode) {
                3 -> AccountNotFoundError()
                4 -> ExpiredPinError()
                5 -> InvalidPinError()
                else -> ex
            }
        }

        // We need to make sure that the session is properly saved before returning
        stateFlow.first { it is AuthenticationState.LoggedIn }
    }

    override suspend fun logout() {
        sessionManager.clearSession()

        // We need to make sure that the session is properly cleared before returning
        stateFlow.first { it is AuthenticationState.LoggedOut }
    }

    override suspend fun refreshSessionId(sessionId: String) {
        try {
            sessionManager.refreshSessionId(sessionId)
        } catch (ex: ServerError) {
            // Only codes 4 and 5 are translated here, so a code 3 reaches the caller as the raw
            // ServerError.
            throw when (ex.details?.errorCode) {
                4 -> ExpiredPinError()
                5 -> InvalidPinError()
                else -> ex
            }
        }
    }

    override suspend fun requestPin(identifier: UserIdentifier) {
        if (!identifier.isValid()) {
            throw InvalidUserIdentifierError()
        }

        try {
            val request = when (identifier) {
                is UserIdentifier.PhoneNumber -> LoginStep1Request(phoneNumber = identifier.phoneNumber)
                is UserIdentifier.Email -> LoginStep1Request(email = identifier.email)
                is UserIdentifier.AccountId -> LoginStep1Request(accountId = identifier.accountId)
            }
            // Returns nothing; success is simply the absence of an exception.
            authenticationService.loginStep1(request)
        } catch (ex: ServerError) {
            throw when (ex.details?.errorCode) {
                3 -> AccountNotFoundError()
                else -> ex
            }
        }
    }
}
