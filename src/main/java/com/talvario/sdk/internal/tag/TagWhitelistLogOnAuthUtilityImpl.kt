/*
 * Records the tag whitelist each time a user logs in. runIn launches a coroutine in the caller's
 * scope that turns every authentication state into a short user id, using 0 when not logged in. It
 * drops repeated ids and calls logWhiteListToTicks for each positive one.
 */
package com.talvario.sdk.internal.tag

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TagWhitelistLogOnAuthUtilityImpl(
    private val authenticationManager: AuthenticationManager,
    private val tagWhitelistManager: TagWhitelistManager,
) : TagWhitelistLogOnAuthUtility {

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            authenticationManager.state
                .map {
                    if (it is AuthenticationState.LoggedIn) it.shortUserId else 0L
                }
                .distinctUntilChanged()
                .filter { it > 0L }
                .collect {
                    tagWhitelistManager.logWhiteListToTicks()
                }
        }
    }
}
