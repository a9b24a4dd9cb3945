package com.talvario.sdk.tuple

/**
 * [Tuple] that is tagged with a name and options
 */
abstract class WritableTuple(@Transient val name: String, @Transient val isSingle: Boolean = false, @Transient val isSerializingNulls: Boolean = false) : Tuple
