/*
 * Turns authentication state changes into broadcasts of the current short user id. Each state
 * after the first maps to its id, or to 0 when not LoggedIn. Repeated ids are dropped, so
 * LoggedIn(42) followed by LoggedIn(42) sends one broadcast.
 */
package com.talvario.sdk.internal.user

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class OneCmtAuthStateChangeNotifierImpl(
    private val authenticationManager: AuthenticationManager,
    private val broadcastSender: BroadcastSender,
) : OneCmtAuthStateChangeNotifier {
    /**
     * Each call starts another collector, which runs until the scope is cancelled.
     */
    override fun runIn(scope: CoroutineScope) {
        authenticationManager.state
            // Skip the first emitted state; only later changes are broadcast.
            .drop(1)
            .map { state ->
                when (state) {
                    is AuthenticationState.LoggedIn -> state.shortUserId
                    else -> 0L
                }
            }
            .distinctUntilChanged()
            .onEach { shortUserId ->
                broadcastSender.sendAuthStateChanged(shortUserId)
            }
            .launchIn(scope)
    }
}
