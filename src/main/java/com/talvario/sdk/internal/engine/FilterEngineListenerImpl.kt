package com.talvario.sdk.internal.engine

import app.core.SensorEngineCallback
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

/**
 * Bridge for receiving FilterEngine callbacks
 * and publishing them to DuplicateListener and EngineEventListener.
 *
 * @param duplicateListener Listens for potential duplicate engines.
 * @param eventListener Receives updates from the engine.
 */
internal class FilterEngineListenerImpl(
    private val duplicateListener: DuplicateListener,
    private val eventListener: EngineEventListener
) : SensorEngineCallback {

    /**
     * Engine enablement follows the duplicate-detection result.
     */
    override fun isEnabled(): Boolean {
        return duplicateListener.isEnabled()
    }

    /**
     * Status changes go to onEngineEvent, errors to onPhoneImpactEvent and messages to
     * onTagImpactEvent.
     */
    override fun onStatusChanged(eventType: Int, eventValue: Int) {
        eventListener.onEngineEvent(eventType, eventValue)
    }
    override fun onError(message: String) {
        eventListener.onPhoneImpactEvent(message)
    }
    override fun onMessage(message: String) {
        eventListener.onTagImpactEvent(message)
    }

}
