/*
 * Keeps the sensor engine's enabled state in step with login by collecting the authentication
 * state in the given scope, enabling the engine for LoggedIn and disabling it for any other state.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.core.SensorEngine

/**
 * Enables/disables 1CMT Sensor Engine when user logs in/logs out
 */
internal class SensorEngineEnablerImpl(
    val authenticationManager: AuthenticationManager,
    val sensorEngine: SensorEngine,
): SensorEngineEnabler {

    override fun runIn(scope: CoroutineScope) {

        // Because of distinctUntilChanged, setEnabled runs only on a change: LoggedIn followed by
        // another LoggedIn gives one call with true; collection lasts until the scope is
        // cancelled, and each runIn call starts another collector.
        authenticationManager
            .state
            .map { it is AuthenticationState.LoggedIn }
            .distinctUntilChanged()
            .onEach { isLoggedIn ->

                sensorEngine.setEnabled(isLoggedIn)
            }
            .launchIn(scope)

    }

}
