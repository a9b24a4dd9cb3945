package com.talvario.mobilesdk.core.api.auth.error

/**
 * Thrown by the authentication calls: The PIN has expired.
 */
public class ExpiredPinError : Exception("The PIN has expired.")
