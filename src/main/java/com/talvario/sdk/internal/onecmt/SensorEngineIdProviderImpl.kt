/*
 * Supplies the sensor engine with an install id and a stream of session info derived from the
 * authentication state, where a logged-in state becomes the device id paired with the user id and
 * any other state becomes null.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.core.SensorStatusSource
import app.core.SessionInfo

/**
 * Provides and maps [AuthenticationManager.state] and [AppInfoManager.deviceId]
 */
internal class SensorEngineIdProviderImpl(
    private val authenticationManager: AuthenticationManager,
    private val appInfoManager: AppInfoManager,
) : SensorStatusSource {

    /**
     * Returns the install id, not the device id used in SessionInfo.
     */
    override suspend fun fetchStatus(): String {
        return appInfoManager.installId()
    }

    /**
     * A getter, so each read builds a new mapped flow over the authentication state.
     */
    override val statuses: Flow<SessionInfo?>
        get() = authenticationManager
            .state
            .map { it.toSessionInfo() }

    private suspend fun AuthenticationState.toSessionInfo(): SessionInfo? {

        if (this !is AuthenticationState.LoggedIn) {
            // There's no SessionInfo when user is not logged in
            return null
        }

        // Fetched again on every LoggedIn emission rather than stored.
        val deviceId = appInfoManager.deviceId()

        // userId comes from the LoggedIn state, reachable through the smart cast after the check
        // above.
        return SessionInfo(deviceId, userId)
    }

}
