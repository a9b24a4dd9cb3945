package com.talvario.sdk.clog;

import androidx.annotation.NonNull;

import com.talvario.sdk.util.StringUtils;

import com.google.gson.annotations.SerializedName;
/**
 * Serialized form of one log line, including device, user, and app metadata.
 */
class JsonCLogLine {
    /**
     * One serialized log line, with per-entry values plus device and app metadata copied from
     * DeviceInfo when it is built.
     */
    public static final int version = 1;
    @NonNull public final String time;
    @NonNull public final String deviceId;
    public final Long shortUserId;
    @NonNull public final String appVersion;
    @NonNull public final String libraryVersion;
    @NonNull public final String osVersion;
    @NonNull public final String osBuildVersion;
    @NonNull public final String osType;
    @NonNull public final CLogLevel level;
    @NonNull public long logNumber;
    public final String threadId;

    public final String processId;
    @SerializedName("obj_name")
    @NonNull public final String tag;
    /**
     * name of the Java package
     */
    @SerializedName("package")
    @NonNull public final String pkg;
    public final String message;
    public final JsonEntryEvent event;
    public final String extras;
    /**
     * Boxed, so a caller can pass null to leave it unset.
     */
    public final Boolean truncated;

    /**
     * Creates a JSON object to represent the current log line
     * @param entry the log entry
     * @param message the (possibly transformed) message to write
     * @param extras optional passthru JSON text in the log line
     * @param logNumber the log record number
     * @param truncated true if the message was truncated
     */
    JsonCLogLine(@NonNull LogEntry entry,
                 @NonNull String pkg,
                 String message,
                 JsonEntryEvent event,
                 String extras,
                 @NonNull DeviceInfo deviceInfo,
                 long logNumber,
                 Boolean truncated) {
        // Formatted in UTC so lines from devices in different time zones compare directly.
        this.time = StringUtils.formatDateTimeUTC(entry.ts);
        this.deviceId = deviceInfo.deviceId;
        // Boxed Long, so a null user id stays null.
        this.shortUserId = entry.userId;
        this.appVersion = deviceInfo.appVersion;
        this.libraryVersion = deviceInfo.libraryVersion;
        this.osVersion = deviceInfo.osVersion;
        this.osBuildVersion = deviceInfo.osBuildVersion;
        this.osType = deviceInfo.osType;
        this.level = entry.level;
        this.logNumber = logNumber;
        // String concatenation makes these fields non-null: a null source becomes the text "null".
        this.threadId = "" + entry.threadId;
        this.processId = "" + deviceInfo.processId;

        this.tag = entry.tag;
        this.pkg = pkg;
        this.message = message;
        this.event = event;
        this.extras = extras;
        this.truncated = truncated;
    }

}
