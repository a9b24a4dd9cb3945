/*
 * Clears the PassThru HTTP cache and wipes the SDK shared preferences whenever the authentication
 * state flow emits LoggedOut. runIn collects that flow in the given scope, and each logout
 * emission clears the cache before wiping the preferences. A failed cache clear is only logged, so
 * the preference wipe still runs.
 */
package com.talvario.sdk.internal.datareset

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.SpSharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DrivewellLogoutDataResetImpl @Inject constructor(
    private val authenticationManager: AuthenticationManager,
    private val passThruRequester: PassThruRequester,
    @SpSharedPreferences private val sharedPrefs: SharedPreferences,
) : LogoutDataReset {

    private fun clearPassThruHttpCache() {
        try {
            passThruRequester.clearHttpCache()
            CLog.v(LOG_TAG, "PassThruRequester cleared HttpCache")
        } catch (e: Throwable) {
            CLog.e(LOG_TAG, "deauthorize: failed to clear PassThru HTTP cache", e)
        }
    }

    private fun clearSharedPreferences() {
        // we wipe our shared preferences when user logs out
        sharedPrefs.edit().clear().apply()
        CLog.i(LOG_TAG, "deauthorize: shared preferences cleared")
    }

    /**
     * Each call launches a separate collector that lives as long as scope, so repeated calls
     * repeat the clearing on every logout.
     */
    override fun runIn(scope: CoroutineScope) {
        authenticationManager.state
            .filter { it is AuthenticationState.LoggedOut }
            .onEach {
                clearPassThruHttpCache()
                clearSharedPreferences()
            }.launchIn(scope)
    }

    companion object {
        private const val LOG_TAG = "DrivewellLogoutDataResetImpl"
    }
}
