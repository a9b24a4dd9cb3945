/*
 * Collects, for one scanned MAC address, the classification flags and the linking or rejection
 * reason found while a tag is examined, and renders them as text for logs. Each flag starts false
 * and can only be switched on through its mark method, because the setters are private. The two
 * reasons start as NONE and are overwritten on each call.
 */
package com.talvario.sdk.internal.types

// class to store a bunch of data about a tag for logging if needed
class TagScanMetaData(val scannedMacAddress: String) {

    var isDriveWellGenericTag: Boolean = false
        private set

    var isLinkMeBeacon: Boolean = false
        private set

    var isRequiredCompanyMatch: Boolean = false
        private set

    var isServiceBeacon: Boolean = false
        private set

    var isSVRTag: Boolean = false
        private set

    var tagIsActivated: Boolean = false
        private set

    /**
     * When markReasonForLinking is called more than once, the last reason given is kept.
     */
    var reasonSelectedForLinking : TagReasonForLinking = TagReasonForLinking.NONE
        private set

    /**
     * When markLinkRejectionCause is called more than once, the last reason given is kept. It is
     * set independently of the linking reason, so both can be non-NONE.
     */
    var reasonRejected : TagReasonForRejection = TagReasonForRejection.NONE
        private set


    fun markLinkRejectionCause(reason: TagReasonForRejection) {
        reasonRejected = reason
    }

    fun markReasonForLinking(reason: TagReasonForLinking) {
        reasonSelectedForLinking = reason
    }


    override fun toString(): String {
        // The positional indexes %1 to %9 must match the order of the arguments below, so adding a
        // field means adding both a placeholder and an argument. Reasons print by enum name, for
        // example reason_rejected=NONE until a rejection is marked.
        return "{scanned_mac_address=%1\$s, tag_is_activated=%2\$s, is_drivewell_generic_tag=%3\$s, is_linkme_beacon=%4\$s, tag_matches_company=%5\$s, is_svr_tag=%6\$s, is_service_beacon=%7\$s, reason_rejected=%8\$s, reason_for_linking=%9\$s}".format(
                scannedMacAddress,
                tagIsActivated,
                isDriveWellGenericTag,
                isLinkMeBeacon,
                isRequiredCompanyMatch,
                isSVRTag,
                isServiceBeacon,
                reasonRejected.name,
                reasonSelectedForLinking.name
        )
    }

    /**
     * The flags are one-way, since no method clears them, so calling a mark method twice has no
     * further effect.
     */
    fun markDrivewellGenericTag() {
        isDriveWellGenericTag = true
    }

    fun markLinkMeBeacon() {
        isLinkMeBeacon = true
    }

    fun markMatchesRequiredCompany() {
        isRequiredCompanyMatch = true
    }

    fun markMatchesServiceBeacon() {
        isServiceBeacon = true
    }

    fun markSVRTag() {
        isSVRTag = true
    }

    fun markTagActivated() {
        tagIsActivated = true
    }

}
