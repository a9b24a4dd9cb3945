package com.talvario.sdk.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * [Tuple] that is tagged with a name and options
 */
abstract class WritableTuple(@Transient val name: String, @Transient val isSingle: Boolean = false, @Transient val isSerializingNulls: Boolean = false) : Tuple
