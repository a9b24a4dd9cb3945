package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/**
 * A record that is serialized and handed to the filter engine as a named tuple.
 */
interface Tuple
