/*
 * Immutable request body that the constructor fills field by field and that Gson or another
 * serializer turns into the settings upload. It has no logic besides copying its arguments and a
 * short toString for logs. The field names map the document's parts one to one.
 */
package com.talvario.sdk.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.DeviceTuple;
import com.talvario.sdk.tuple.SdkConfigTuple;

import java.util.List;

/**
 * Body of /mobile/v3/update_device_settings (Syncher): the push token and push preferences, the
 * notification and location permission states, the upload preference, the queues still to
 * upload, the device and SDK configuration, why trips can't start, and the device events since
 * the last upload.
 */
public class DeviceSettingsRequest {
    /**
     * The push token is the only nullable reference field; every other object field is marked
     * non-null.
     */
    @Nullable
    public final String pushToken;
    public final boolean pushNewResults;
    public final boolean pushFriendRequests;
    public final boolean pushNewBadge;
    @NonNull
    public final Device.NotificationPermissionState notificationPermission;
    public final boolean uploadOnWifiOnly;
    public final boolean hasGyroscope;
    @NonNull
    public final String appId;
    public final int pendingUploadCount;
    public final int pendingLogFileCount;
    @NonNull
    public final DeviceTuple device;
    @NonNull
    public final List<NonStartReasons> nonStartReasons;
    @NonNull
    public final Device.LocationPermissionState locationPermission;
    @NonNull
    public final SdkConfigTuple sdkConfig;
    @NonNull
    public final List<DeviceEventTuple> deviceEvents;

    /**
     * Each argument is stored unchanged. The two lists are kept as the caller's references, not
     * copied, so later changes the caller makes to them show up in this request.
     */
    public DeviceSettingsRequest(@Nullable String pushToken, boolean pushNewResults, boolean pushFriendRequests,
                                 boolean pushNewBadge, @NonNull Device.NotificationPermissionState notificationPermission,
                                 boolean uploadOnWifiOnly, boolean hasGyroscope, @NonNull String appId,
                                 int pendingUploadCount, int pendingLogFileCount, @NonNull DeviceTuple device,
                                 @NonNull List<NonStartReasons> nonStartReasons,
                                 @NonNull Device.LocationPermissionState locationPermission,
                                 @NonNull SdkConfigTuple sdkConfig, @NonNull List<DeviceEventTuple> deviceEvents) {
        this.pushToken = pushToken;
        this.pushNewResults = pushNewResults;
        this.pushFriendRequests = pushFriendRequests;
        this.pushNewBadge = pushNewBadge;
        this.notificationPermission = notificationPermission;
        this.uploadOnWifiOnly = uploadOnWifiOnly;
        this.hasGyroscope = hasGyroscope;
        this.appId = appId;
        this.pendingUploadCount = pendingUploadCount;
        this.pendingLogFileCount = pendingLogFileCount;
        this.device = device;
        this.nonStartReasons = nonStartReasons;
        this.locationPermission = locationPermission;
        this.sdkConfig = sdkConfig;
        this.deviceEvents = deviceEvents;
    }

    /**
     * The log line leaves out the push token, the push and upload flags, the gyroscope flag, the
     * device and the SDK configuration.
     */
    @Override
    public String toString() {
        // Device events are logged only by their count, so deviceEvents must be non-null or this
        // throws a NullPointerException. For example, three events print as "events=3".
        return "DeviceSettingsRequest{appId=" + appId + ", pendingUploads=" + pendingUploadCount
                + ", pendingLogFiles=" + pendingLogFileCount + ", nonStartReasons=" + nonStartReasons
                + ", location=" + locationPermission + ", notifications=" + notificationPermission
                + ", events=" + deviceEvents.size() + "}";
    }
}
