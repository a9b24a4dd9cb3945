package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.FixedFloatEncoder

/**
 * A record whose floating-point fields are encoded in place to a fixed number of decimals before
 * upload.
 */
interface FixedFloatEncodable {
    fun encode(encoder: FixedFloatEncoder)
}
