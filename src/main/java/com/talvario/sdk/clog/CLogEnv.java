/*
 * A plain holder sent to DeviceLogHandler in its MSG_INIT message. The handler reads the fields
 * directly from within the same package.
 */
package com.talvario.sdk.clog;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

import java.io.File;

/**
 * Holds the storage locations, preferences and settings the device log writer is initialized with.
 */
public class CLogEnv {

    final @NonNull
    File logDir;
    final @NonNull
    File archiveDir;
    final @NonNull
    SharedPreferences persistentSp;
    final @NonNull LogFormat logFormat;
    final @NonNull DeviceInfo deviceInfo;
    /**
     * In milliseconds. DeviceLogHandler.shouldRotate treats zero or a negative value as turning
     * off time-based rotation.
     */
    final long rotateInterval;
    /**
     * DeviceLogHandler uses this to enqueue the unique upload work.
     */
    @NonNull WorkManager workManager;

    /**
     * The constructor leaves this null. DeviceLogHandler then builds a FileLogWriter from the two
     * directories, the preferences, the format and the device info.
     */
    LogWriter logWriter;      // used instead of the default writer when set

    public CLogEnv(@NonNull File logDir,
                   @NonNull File archiveDir,
                   @NonNull SharedPreferences persistentSharedPreferences,
                   @NonNull LogFormat logFormat,
                   @NonNull DeviceInfo deviceInfo,
                   long rotateIntervalMs,
                   @NonNull WorkManager workManager) {
        this.logDir = logDir;
        this.archiveDir = archiveDir;
        this.persistentSp = persistentSharedPreferences;
        this.logFormat = logFormat;
        this.deviceInfo = deviceInfo;
        this.rotateInterval = rotateIntervalMs;
        this.workManager = workManager;
    }

    /**
     * The same store holds DeviceLogHandler's last rotation time and last log format.
     */
    @NonNull
    public SharedPreferences getPersistentSp() {
        return persistentSp;
    }

}
