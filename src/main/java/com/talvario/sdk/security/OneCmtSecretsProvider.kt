/*
 * Turns the current authentication state into a session id, a numeric user id and a user secret.
 * Each falls back to null or 0L when the state is not LoggedIn. The numeric id is also streamed to
 * an RxJava observer by mapping the state flow.
 */
package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.handlerPolicy
import com.talvario.sdk.util.observe
import io.reactivex.rxjava3.core.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

internal class OneCmtSecretsProvider(
    private val authManager: AuthenticationManager,
    @GlobalScope private val scope: CoroutineScope,
    private val dispatchers: Dispatchers
) : SecretsProvider {

    /**
     * Every getter reads this one delegated value, built from authManager.state and the global
     * scope, so they all share one source.
     */
    private val authState by currentValue(authManager.state, scope)

    /**
     * A LoggedIn state with no String sessionId in its header throws here rather than returning
     * null.
     */
    override fun getSessionId(): String? {
        return when (val state = authState) {
            is AuthenticationState.LoggedIn -> state.requireSessionId()
            else -> null
        }
    }

    /**
     * Returns 0L, not null, for any state other than LoggedIn.
     */
    override fun getUserID(): Long {
        return (authState as? AuthenticationState.LoggedIn)?.shortUserId ?: 0L
    }

    override fun getUserSecret(): String? {
        return (authState as? AuthenticationState.LoggedIn)?.userId
    }

    /**
     * Each emitted state becomes a Long (0L unless LoggedIn) and is passed to observe along with
     * the scope, dispatchers and handler policy.
     */
    override fun subscribe(observer: Observer<Long>) {
        observe(
            scope,
            observer,
            dispatchers,
            handlerPolicy(),
            authManager.state.map { it.toShortUserId() }
        )
    }

    /**
     * Uses the same fallback as getUserID, so the stream and the getter agree.
     */
    private fun AuthenticationState.toShortUserId() =
        (this as? AuthenticationState.LoggedIn)?.shortUserId ?: 0L
}
