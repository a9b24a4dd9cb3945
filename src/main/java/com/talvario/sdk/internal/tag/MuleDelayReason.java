package com.talvario.sdk.internal.tag;

import com.google.gson.annotations.SerializedName;
/**
 * Kept constants carry a SerializedName; the last three below carry none.
 */
public enum MuleDelayReason {
    @SerializedName("MULE_TAG")
    NO_DELAY_STD,

    @SerializedName("BG_MULE_TAG")
    NO_DELAY_BG,

    @SerializedName("MULE_TAG_DELAY")
    DELAY,

    @SerializedName("MULE_TAG_IN_IGNORE_LIST")
    IN_IGNORE_LIST,

    @SerializedName("MULE_TAG_DAILY_BYTE_LIMIT_REACHED")
    DAILY_BYTE_LIMIT_REACHED,

    MULE_MODE_DISABLED,

    MULE_BG_RESTRICTED_MODE_DISABLED,

    UNKNOWN
}
