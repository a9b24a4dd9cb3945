package com.talvario.sdk.internal.types

/**
 * Why a scanned tag was not linked to the vehicle; logged with the tag's scan data.
 */
enum class TagReasonForRejection {
    NONE,
    UNKNOWN_TAG,
    INSUFFICIENT_SIGNAL_STRENGTH,
    CANNOT_FIND_TAG_SERVICES,
    ERROR_RECEIVING_CHALLENGE_FROM_TAG,
    ERROR_REACHING_BACKEND,
    SERVER_REJECTION_ALREADY_LINKED,
    SERVER_REJECTION_UNKNOWN_ERROR,
    LOCAL_TAG_SCAN_TIMEOUT,
    GLOBAL_SCAN_TIMEOUT,
    TAG_LINKING_WAS_STOPPED,
}
