/*
 * Holds the fixed facts attached to device log lines: the process id and the OS, device, app and
 * library version strings. The values are set once in the constructor and never change afterwards.
 */
package com.talvario.sdk.clog;

import androidx.annotation.Nullable;

/**
 * Description of the process, OS and app versions stamped on every device log line.
 */
public class DeviceInfo {
    public final int processId;
    @Nullable public final String osVersion;
    @Nullable public final String osBuildVersion;
    @Nullable public final String osType;
    @Nullable public final String deviceId;
    @Nullable public final String appVersion;
    @Nullable public final String libraryVersion;

    /**
     * Stores the arguments as given, without checks. Any of the strings may be null, and processId
     * may be any int.
     */
    public DeviceInfo(int processId,
                      @Nullable String osVersion,
                      @Nullable String osBuildVersion,
                      @Nullable String osType,
                      @Nullable String deviceId,
                      @Nullable String appVersion,
                      @Nullable String libraryVersion) {
        this.processId = processId;
        this.osVersion = osVersion;
        this.osBuildVersion = osBuildVersion;
        this.osType = osType;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.libraryVersion = libraryVersion;
    }
}
