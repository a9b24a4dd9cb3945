package com.talvario.sdk.tuple;

/**
 * How a tag firmware update (OTA) ended, reported in the `tag_ota' entry (TagConnectionManager).
 * UNKNOWN until the updater returns.
 */
public enum OtaResult {
    UNKNOWN,
    SUCCESS,
    NOT_SUPPORTED,
    WRITE_FAILED,
    VERIFY_FAILED,
    ABORTED
}
