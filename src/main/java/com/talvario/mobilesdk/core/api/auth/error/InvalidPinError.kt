package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication calls: The PIN is wrong.
 */
public class InvalidPinError : Exception("The PIN is wrong.")
