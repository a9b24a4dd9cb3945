/*
 * Holds a battery tuple snapshot, timestamped when built; Gson writes three flags under the names
 * present, low and power_save.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.google.gson.annotations.SerializedName
data class BatteryTuple(
    val level: Int,
    val health: Int,
    val plugged: Int,
    val scale: Int,
    @field:SerializedName("present")
    val isPresent: Boolean,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int,
    @field:SerializedName("low")
    val isLow: Boolean,
    @field:SerializedName("power_save")
    val isPowerSave: Boolean,
) : WritableTuple("battery") {
    /**
     * Declared outside the constructor, so equality and copy() ignore it.
     */
    val ts: Long = Clock.now()
}
