package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Emitted when a state's timeout expires, at the given time in milliseconds.
 */
data class StateTimeoutData(val timestamp: Long) : BaseData(), StateAffecting
