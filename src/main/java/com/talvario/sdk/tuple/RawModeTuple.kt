package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Bean for the `raw_mode' tuple: whether the filter engine records this trip raw. DriveManager
 * decides it from the configured share of trips (rawModePercentage, 0 to 100): the trip's id,
 * read as a number (uuid), is compared with threshold; both are null when no comparison was made.
 */
data class RawModeTuple(
    val rawMode: Boolean,
    val rawModePercentage: Float,
    val driveId: String?,
    val uuid: Long?,
    val threshold: Long?,
) : WritableTuple("raw_mode") {

    /**
     * Outside the constructor, so equals and hashCode ignore it.
     */
    val ts: Long = Clock.now()
}
