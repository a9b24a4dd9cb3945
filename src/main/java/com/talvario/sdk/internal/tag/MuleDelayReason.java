package com.talvario.sdk.internal.tag;

import to.FieldName;

/**
 * Kept constants carry a FieldName; the last three below carry none.
 */
public enum MuleDelayReason {
    @FieldName("MULE_TAG")
    NO_DELAY_STD,

    @FieldName("BG_MULE_TAG")
    NO_DELAY_BG,

    @FieldName("MULE_TAG_DELAY")
    DELAY,

    @FieldName("MULE_TAG_IN_IGNORE_LIST")
    IN_IGNORE_LIST,

    @FieldName("MULE_TAG_DAILY_BYTE_LIMIT_REACHED")
    DAILY_BYTE_LIMIT_REACHED,

    MULE_MODE_DISABLED,

    MULE_BG_RESTRICTED_MODE_DISABLED,

    UNKNOWN
}
