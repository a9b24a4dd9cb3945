package com.meltatec.client.android.sdk.core.exceptions

/**
 * Thrown when trying to execute code that requires a permission to be granted,
 * but it was not granted.
 */
class PermissionException(message: String) : RuntimeException(message)
