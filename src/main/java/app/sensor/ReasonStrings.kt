package app.sensor

/**
 * Falls back to "UNKNOWN" when the target has no reason.
 */
public val GeofenceTarget.orUnknown: String
    get() = reason ?: "UNKNOWN"
