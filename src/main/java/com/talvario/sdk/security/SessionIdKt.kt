/*
 * Reads the sessionId entry from a LoggedIn state's authHeader map.
 */
package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState

internal fun AuthenticationState.LoggedIn.requireSessionId(): String {
    // A missing or non-String entry throws IllegalStateException.
    return authHeader["sessionId"] as? String ?: error("No sessionId")
}
