package app.sensor

/**
 * The source recorded with a location: the provider that produced the fix, or "UNKNOWN" when the
 * location names none (the same fallback LocationDataFactory uses).
 */
fun locationSource(location: GeofenceTarget): String = location.provider ?: "UNKNOWN"
