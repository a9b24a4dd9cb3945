package app.sensor

/**
 * Falls back to "UNKNOWN" when the target has no provider.
 */
public val GeofenceTarget.orUnknown: String
    get() = provider ?: "UNKNOWN"
