/*
 * Links a phone impact id to an optional trip-start delta in impact_auxiliary_data.
 */
package com.talvario.sdk.tuple

data class AuxiliaryPhoneImpactDataTuple(
    val tripStartTimeDelta: Long?,
    val phoneImpactId: Long
) : WritableTuple("impact_auxiliary_data", true, true)
