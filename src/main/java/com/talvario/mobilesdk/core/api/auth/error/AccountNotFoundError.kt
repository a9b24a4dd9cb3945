package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication calls: No account matches the user identifier.
 */
public class AccountNotFoundError : Exception("No account matches the user identifier.")
