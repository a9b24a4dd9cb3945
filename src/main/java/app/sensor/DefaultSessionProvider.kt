/*
 * Exposes session info from a status source in two ways. getConfig returns the latest value from a
 * StateFlow that starts collecting the source's statuses right away and holds null until the first
 * one arrives. getName blocks the calling thread on a fresh fetchStatus.
 */
package app.sensor

import app.core.SensorStatusSource
import app.core.SessionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

class DefaultSessionProvider(private val idProvider: SensorStatusSource, scope: CoroutineScope) :
    ConfigSource {

    private val installIdState: StateFlow<SessionInfo?> =
        idProvider.statuses.stateIn(scope, SharingStarted.Eagerly, null)

    override fun getConfig(): SessionInfo? = installIdState.value

    override fun getName(): String? {
        return try {
            runBlocking { idProvider.fetchStatus() }
        } catch (e: InterruptedException) {
            // If the thread is interrupted, the error is logged and an empty string is returned
            // rather than null.
            logError(this::class.java, "Getting installId was interrupted", emptyMap(), e)
            ""
        }
    }
}
