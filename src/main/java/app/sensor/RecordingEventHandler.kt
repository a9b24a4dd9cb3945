/*
 * Contract for streaming string updates and handling single string events.
 */
package app.sensor

interface RecordingEventHandler {
    suspend fun collectUpdates(): kotlinx.coroutines.flow.Flow<String>
    suspend fun handleEvent(event: String)
}
