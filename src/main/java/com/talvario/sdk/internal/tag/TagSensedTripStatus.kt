package com.talvario.sdk.internal.tag

/**
 * The trip state a sensed tag reports: not recording, recording a trip for this tag, or recording
 * a trip that belongs to another tag.
 */
enum class TagSensedTripStatus {
    NOT_RECORDING,
    RECORDING,
    RECORDING_NOT_THIS_TAG,
}
