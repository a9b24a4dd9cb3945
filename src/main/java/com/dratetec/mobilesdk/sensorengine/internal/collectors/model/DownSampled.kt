package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.recording.pablo.Pablo

/**
 * A raw sensor reading that is handed to the native down-sampler instead of being forwarded.
 */
interface DownSampled {
    fun downSample(downSampler: Pablo)
}
