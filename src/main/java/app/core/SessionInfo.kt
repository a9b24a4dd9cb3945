/*
 * Immutable pair of device and driver identifiers, both non-null strings.
 */
package app.core

data class SessionInfo(
        val deviceId: String,
        val driverId: String
)
