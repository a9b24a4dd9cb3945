package com.talvario.sdk.clog;

import androidx.annotation.NonNull;

/**
 * Turns one LogEntry into one line of text. logNumber is passed through unchanged so each record
 * can carry its sequence number, and the tagged form also records the package and whether the
 * message was truncated.
 */
interface LogLineFormatter {

    /**
     * Serializes a {@link LogEntry} into the formatter's representation.
     *
     * @param entry      the entry to serialize
     * @param deviceInfo for enriching the record
     * @param logNumber  log record number
     * @return string ready to write in the log file
     */
    @NonNull
    String formatEntry(@NonNull LogEntry entry,
                       @NonNull DeviceInfo deviceInfo,
                       long logNumber);

    /**
     * Serializes a {@link LogEntry} into the formatter's representation, tagged with the given package name.
     *
     * @param pkg        the package name to record
     * @param entry      the entry to serialize
     * @param truncated  whether the message was truncated
     * @param deviceInfo for enriching the record
     * @param logNumber  log record number
     * @return string ready to write in the log file
     */
    @NonNull
    String formatTaggedEntry(@NonNull String pkg,
                             @NonNull LogEntry entry,
                             boolean truncated,
                             @NonNull DeviceInfo deviceInfo,
                             long logNumber);
}
