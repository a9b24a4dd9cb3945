package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * A record that is kept as it is: events, device context, Bluetooth and state records, which
 * carry their own epoch timestamp rather than a sensor clock reading.
 */
abstract class SignificantData : BaseData()
