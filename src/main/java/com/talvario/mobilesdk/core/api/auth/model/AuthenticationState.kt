package com.talvario.mobilesdk.core.api.auth.model

/**
 * Whether a user is signed in. LoggedIn carries the user's ids and the headers that authorise
 * requests made for that session.
 */
public sealed class AuthenticationState {

    public data class LoggedIn(
        val userId: String,
        val shortUserId: Long,
        val authHeader: Map<String, Any?>,
    ) : AuthenticationState()

    public object LoggedOut : AuthenticationState() {
        override fun toString(): String = "LoggedOut"
    }
}
