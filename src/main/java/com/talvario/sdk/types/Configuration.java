package com.talvario.sdk.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK's settings as the rest of the SDK reads them: the identity sent to the server, the drive
 * detector in use and the switches the server configuration sets. AppConfiguration is the
 * implementation backed by the SDK's preferences.
 */
public abstract class Configuration {

    @NonNull
    public abstract DriveDetectorType getActiveDriveDetector();

    public abstract void setActiveDriveDetector(@NonNull DriveDetectorType driveDetectorType);

    /** Base URL of the telematics server. */
    @NonNull
    public abstract String getEndpoint();

    /** The app's key for the telematics server. */
    @NonNull
    public abstract String getApiKey();

    /** Identifier of this installation, sent with every request. */
    @NonNull
    public abstract String getDeviceID();

    /** Version name of the host app. */
    @NonNull
    public abstract String getAppVersion();

    /** Version of this SDK. */
    @NonNull
    public abstract String getSdkVersion();

    public abstract boolean isFleetUser();

    /** "No location" mode: recording goes on without location permission, without nagging. */
    public abstract boolean isNoLoEnabled();

    public abstract boolean isSvrEnabled();

    public abstract boolean isUploadOnWifiOnly();

    public abstract boolean isRunningServiceInForegroundPreferred();

    /** The user's own choice to keep the service in the foreground. */
    public abstract boolean isUserPreferenceServiceForeground();

    public abstract boolean doesServiceRunInBackground();

    public abstract boolean canShowToasts();

    public abstract boolean isCustomDriveIdEnabled();

    public abstract boolean isRecordBicycleTrips();

    public abstract boolean isDriveDetectionAllowedByServer();

    public abstract boolean isDriveDetectionAllowedByClient();

    /** Battery level (percent) at or above which a trip may start. */
    public abstract int getMinBatteryLevelToStartTrip();

    /** Company ids of the tags this app may use; empty when any is accepted. */
    @NonNull
    public abstract List<Short> getTagCompanyIds();

    @NonNull
    public abstract TagEncryptionMode getTagEncryptionMode();

    /** A tag UUID to scan for instead of the usual ones, or null. */
    @Nullable
    public abstract byte[] getOverrideTagUuid();

    /** Replaces the settings with those fetched from the server. */
    public abstract void setServerConfiguration(@NonNull HashMap<String, Object> serverConfiguration);
}
