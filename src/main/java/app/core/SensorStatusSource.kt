package app.core

import kotlinx.coroutines.flow.Flow

/**
 * The host's ids for the sensor engine: fetchStatus gives the install id; statuses streams the
 * session's device and driver ids, null while no user is logged in.
 */
interface SensorStatusSource {
    suspend fun fetchStatus(): String

    val statuses: Flow<SessionInfo?>
}
