/*
 * A recorded display state read through StateSource: readCount gives the display state and
 * readFlag whether the user is present, which may be null. It has no time, so offsetBy returns it
 * as is.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.StateSource

data class RecordedDisplayStateData(
    private val displayState: Int,
    private val userPresent: Boolean?,
) : Payload(PayloadType.DISPLAY), StateSource {
    override fun offsetBy(timeOffset: Long, maxTime: Long): Payload = this
    override fun readFlag(): Boolean? = userPresent
    override fun readCount(): Int = displayState
}
