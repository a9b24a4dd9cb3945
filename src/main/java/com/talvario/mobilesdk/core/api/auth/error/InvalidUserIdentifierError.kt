package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication calls: The user identifier is not valid.
 */
public class InvalidUserIdentifierError : Exception("The user identifier is not valid.")
