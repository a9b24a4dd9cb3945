package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Whether the phone is connected to Android Auto, emitted on each car mode change.
 */
data class AndroidAutoConnectedEvent(val isConnected: Boolean) : BaseData(), StateAffecting
