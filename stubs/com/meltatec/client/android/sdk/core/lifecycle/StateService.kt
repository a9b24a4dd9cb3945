// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.lifecycle.StateService (not served by the registry).
package com.meltatec.client.android.sdk.core.lifecycle

/**
 * Keeps the library's lifecycle state: stopped until started, paused while the app is in the
 * background.
 */
internal class StateService {

    var state: State = State.STOPPED
        private set

    fun start() {
        state = State.STARTED
    }

    fun stop() {
        state = State.STOPPED
    }

    fun pause() {
        state = State.PAUSED
    }

    fun resume() {
        state = State.STARTED
    }
}
