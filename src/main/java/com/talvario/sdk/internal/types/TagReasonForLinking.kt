package com.talvario.sdk.internal.types

/**
 * Why a scanned tag was picked for linking to the vehicle; logged with the tag's scan data.
 */
enum class TagReasonForLinking {
    NONE,
    EXCEEDS_REQUIRED_SIGNAL_STRENGTH,
    SERVER_VALIDATES_TAG_CAN_BE_LINKED,
}
