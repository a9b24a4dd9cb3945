/*
 * The tag impact counterpart shares impact_auxiliary_data and its flags, and adds a tag address
 * and log offset.
 */
package com.talvario.sdk.tuple

data class AuxiliaryTagImpactDataTuple(
    val tagMacAddress: String?,
    val tripStartTimeDelta: Long?,
    val logOffset: Int,
    val tagImpactId: Int
) : WritableTuple("impact_auxiliary_data", true, true)
