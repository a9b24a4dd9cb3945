package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import to.c_2

data class BatteryTuple(
    val level: Int,
    val health: Int,
    val plugged: Int,
    val scale: Int,
    @field:c_2("present")
    val isPresent: Boolean,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int,
    @field:c_2("low")
    val isLow: Boolean,
    @field:c_2("power_save")
    val isPowerSave: Boolean,
) : WritableTuple("battery") {
    /**
     * Set at construction and left out of equals and copy, since it is declared in the body.
     */
    val ts: Long = Clock.now()
}
