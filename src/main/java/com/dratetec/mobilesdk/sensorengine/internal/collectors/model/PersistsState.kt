package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.NamedConfiguration

/**
 * A record stamped with the name of the tracking state that was active when it was recorded.
 */
interface PersistsState {
    var trackingState: String

    /** The name of the tracking state this record belongs to. */
    val stateName: String
        get() = trackingState

    /** Stamps the record with the given state. */
    fun persist(state: NamedConfiguration) {
        trackingState = state.name
    }
}
