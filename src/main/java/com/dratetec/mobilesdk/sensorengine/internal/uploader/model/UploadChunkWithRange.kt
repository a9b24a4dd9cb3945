/*
 * Pairs an upload chunk of base data with its table range and the device id.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

data class UploadChunkWithRange(val uploadChunk: UploadChunk<BaseData>, val range: TableRange, val deviceId: String)
