package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * Thrown when a call needs a signed-in session and there is none. An IOException, so it can
 * surface from an OkHttp interceptor.
 */
public class NotAuthenticatedError : IOException("No authenticated session")
