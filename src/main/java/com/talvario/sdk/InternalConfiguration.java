/*
 * Reads the SDK's tunable settings from two SharedPreferences stores through one process-wide
 * instance, and turns each stored value into a typed result with a fallback default. A caller must
 * get the instance through get(Context) first, which builds it from Sp.get and Sp.getPersisted.
 * Later callers without a Context use get(). Nearly every getter reads defaultPrefs under a fixed
 * key, some through Sp helpers that take both a typed and a string default, and several convert
 * seconds to milliseconds or clamp the value before returning it. No getter writes or caches
 * anything, so each call sees the current stored preference.
 */
package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.talvario.sdk.clog.LogFormat;
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.util.Sp;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Members are protected or package-private except two public flags, location logging and phone
 * telematics logging, so most callers sit in com.talvario.sdk or in subclasses.
 */
public class InternalConfiguration {

    /**
     * Shared by every caller in the process; the first get(Context) sets it and this class never
     * resets it.
     */
    private static InternalConfiguration instance;

    /**
     * Backs almost every getter below.
     */
    private final SharedPreferences defaultPrefs;
    /**
     * Read only by getComponentName, which looks up class and package names stored under keys
     * built from a type string.
     */
    private final SharedPreferences persistedPrefs;

    /**
     * Protected, so get(Context) or a subclass can supply the two preference stores; nothing is
     * checked beyond the NonNull annotations.
     */
    protected InternalConfiguration(@NonNull SharedPreferences defaultPrefs,
                                    @NonNull SharedPreferences persistedPrefs) {
        this.defaultPrefs = defaultPrefs;
        this.persistedPrefs = persistedPrefs;
    }

    /**
     * Synchronized so two threads racing on the first call still create one instance; once it
     * exists, the Context of later calls is ignored, and the first caller's context decides which
     * stores are used.
     */
    protected static synchronized InternalConfiguration get(
            @NonNull Context applicationContext) {
        if (instance == null) {
            instance = new InternalConfiguration(Sp.get(applicationContext),
                    Sp.getPersisted(applicationContext));
        }

        return instance;
    }

    /**
     * Valid only after get(Context) has run at least once; before that it throws
     * IllegalArgumentException instead of returning null.
     */
    protected static synchronized InternalConfiguration get() {
        if (instance == null)
            throw new IllegalArgumentException(
                    "Must use get(Context) at least once before using this method.");

        return instance;
    }

    public boolean isLocationLoggingEnabled() {
        return Sp.getBooleanPreference(defaultPrefs,
                "enable_location_logging",
                AppConfiguration.PREF_ENABLE_LOCATION_LOGGING_DEFAULT);
    }

    public boolean isPhoneTelematicsLoggingEnabled() {
        return Sp.getBooleanPreference(defaultPrefs,
                "enable_phone_telematics_logging",
                AppConfiguration.PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT);
    }

    protected boolean isBtAutoEnabled() {
        return defaultPrefs.getBoolean(
                "enable_bt_auto",
                AppConfiguration.PREF_ENABLE_BT_AUTO_MODE_DEFAULT);
    }

    protected boolean isDockedAutoEnabled() {
        return defaultPrefs.getBoolean(
                "enable_docked_auto",
                AppConfiguration.PREF_ENABLE_DOCKED_AUTO_MODE_DEFAULT);
    }

    protected boolean isPhoneOnlyLiveTrackingEnabled() {
        return defaultPrefs.getBoolean(
                "enable_phone_only_tracking",
                AppConfiguration.PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT);
    }

    protected boolean isWiFiLoggingEnabled() {
        return Sp.getBooleanPreference(defaultPrefs,
                "enable_wifi_logging",
                AppConfiguration.PREF_ENABLE_WIFI_LOGGING_DEFAULT);
    }

    /**
     * The stillness detector is only used below Android O.
     */
    boolean isStillnessDetectorEnabled() {
        // Short-circuits on O and newer: the preference is not read at all and the result is
        // false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && defaultPrefs.getBoolean(
                "enable_stillness_detector",
                AppConfiguration.PREF_ENABLE_STILLNESS_DETECTOR_DEFAULT);
    }

    boolean isPersistentTagScanningEnabled() {
        return defaultPrefs.getBoolean(
                "persistent_tag_scanning_enabled",
                AppConfiguration.PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT);
    }

    boolean isBluetoothDevicesLoggingEnabled() {
        return defaultPrefs.getBoolean(
                "enable_bluetooth_devices_logging",
                AppConfiguration.PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT);
    }

    boolean isAggressiveTagScanRestartsEnabled() {
        return defaultPrefs.getBoolean(
                "enable_aggressive_tag_scan_restarts",
                AppConfiguration.PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT);
    }

    boolean isDeduplicateFusedLocationEnabled() {
        return defaultPrefs.getBoolean(
                "enable_deduplicate_fused_location",
                AppConfiguration.PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT);
    }

    /**
     * Any spelling is accepted regardless of case, so a stored "Raw" becomes RAW; Locale.US keeps
     * the upper-casing independent of the device locale.
     */
    protected LogFormat getRequestedDeviceLogFormat() {
        String logFormat = defaultPrefs.getString(
                "device_log_format",
                "raw");

        // Catching Exception covers both an unknown name (IllegalArgumentException from valueOf)
        // and a null stored string (NullPointerException from toUpperCase); either case logs and
        // falls back to RAW.
        try {
            return LogFormat.valueOf(logFormat.toUpperCase(Locale.US));
        } catch (Exception e) {
            CLog.e("InternalConfiguration","Failed to parse device_log_format");
            return LogFormat.RAW;
        }
    }

    protected boolean isJavaSideSensorCollectionEnabled() {
        return Sp.getBooleanPreference(defaultPrefs,
                "exp_java_sensor_collection",
                AppConfiguration.PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT);
    }

    protected boolean isDeleteTripAfterUpload() {
        return defaultPrefs.getBoolean(
                "set_trips_to_delete_after_upload",
                AppConfiguration.PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT);
    }

    protected boolean isStoringLocationLocallyEnabled() {
        return defaultPrefs.getBoolean(
                "store_location_locally",
                AppConfiguration.PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT);
    }

    protected boolean isIgnoringLateGattDisconnect() {
        return defaultPrefs.getBoolean(
                "ignore_late_gatt_disconnect",
                AppConfiguration.PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT);
    }

    /**
     * The stored string must match an enum constant exactly, lower case included; an unmatched
     * name falls back to backend_verified_only, which is also the preference default.
     */
    protected CrashDetectorAppNotificationPolicy getCrashDetectorClientNotificationPolicy() {
        try {
            return CrashDetectorAppNotificationPolicy.valueOf(
                    defaultPrefs.getString(
                            "crash_detector_app_notification_policy",
                            "backend_verified_only"));
        } catch (IllegalArgumentException iae) {
            return CrashDetectorAppNotificationPolicy.backend_verified_only;
        }
    }

    /**
     * Parses the same way as the notification policy above, with suppress_phone_impacts as both
     * the preference default and the fallback for an unmatched name.
     */
    @NonNull
    protected CrashDetectorSimultaneousCrashesPolicy getCrashDetectorSimultaneousCrashesPolicy() {
        try {
            return CrashDetectorSimultaneousCrashesPolicy.valueOf(
                    defaultPrefs.getString(
                            "phone_impact_behavior_in_tag_mode",
                            "suppress_phone_impacts"));
        } catch (IllegalArgumentException iae) {
            return CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts;
        }
    }

    protected boolean isImpactAlertEnabled() {
        return defaultPrefs.getBoolean(
                "enable_impact_alert",
                AppConfiguration.PREF_ENABLE_IMPACT_ALERT_DEFAULT);
    }

    protected boolean isTagLiveTrackingEnabled() {
        return defaultPrefs.getBoolean(
                "enable_post_tag_location",
                AppConfiguration.PREF_ENABLE_POST_TAG_LOCATION_DEFAULT);
    }

    protected boolean isImpactAlertReportTicksMode() {
        return Sp.getBooleanPreference(defaultPrefs,
                "use_filterengine_impact_data",
                AppConfiguration.PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT);
    }

    protected boolean isFetchFirmwareTracesToTicks() {
        return defaultPrefs.getBoolean(
                "tag_traces_to_ticks",
                AppConfiguration.PREF_TAG_TRACES_TO_TICKS_DEFAULT);
    }

    protected boolean isFetchFirmwareTracesToDeviceLogs() {
        return defaultPrefs.getBoolean(
                "tag_traces_to_device_logs",
                AppConfiguration.PREF_TAG_TRACES_TO_DEVICE_LOGS_DEFAULT);
    }

    /**
     * Drive start push frequency; positive values below 30 seconds are raised to 30 seconds.
     * @return time in milliseconds.
     */
    long getPushDriveStartTickFrequencyMs() {
        // Reads seconds with a 30 second default; for example, a stored 10 is raised to 30 and
        // returned as 30000, and a stored 45 returns 45000.
        long frequencySec = Sp.getPreferenceAsLong(defaultPrefs,
                30L,
                "push_drive_start_tick_frequency_seconds", "30");
        // Zero and negative values skip the floor and are only scaled, so 0 returns 0 and -5
        // returns -5000.
        if (frequencySec > 0 && frequencySec < 30) {
            frequencySec = 30;
        }
        long frequencyMs = frequencySec*1000;

        return frequencyMs;
    }

    /**
     * Drive tag status push frequency; positive values below 30 seconds are raised to 30 seconds.
     * @return time in milliseconds.
     */
    long getPushDriveTagStatusTickFrequencyMs() {
        // Same seconds-to-milliseconds conversion and 30 second floor as
        // getPushDriveStartTickFrequencyMs, under its own key.
        long frequencySec = Sp.getPreferenceAsLong(defaultPrefs,
                30L,
                "push_drive_tag_status_tick_frequency_seconds", "30");
        if (frequencySec > 0 && frequencySec < 30) {
            frequencySec = 30;
        }

        long frequencyMs = frequencySec*1000;

        return frequencyMs;
    }

    /**
     * Length in seconds of the tag impact buffer history.
     */
    protected int getTagImpactBufferHistorySeconds() {
        // defVal feeds both the typed and the string default, so the two cannot drift apart; the
        // other defVal getters follow the same pattern.
        final int defVal = 35;
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                defVal,
                "tag_impact_buffer_history_seconds",
                String.valueOf(defVal));
    }

    protected int getImpactTimerExtensionSeconds() {
        final int defVal = 120;
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                defVal,
                "impact_timer_extension_seconds",
                String.valueOf(defVal));
    }

    /**
     * Length in seconds of the phone impact buffer history.
     */
    protected int getPhoneImpactBufferHistorySeconds() {
        final int defVal = 35;
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                defVal,
                "phone_impact_buffer_history_seconds",
                String.valueOf(defVal));
    }

    /**
     * Fixed value that reads no preference, so it cannot be changed through defaultPrefs.
     */
    protected long getImpactAlertLifespan() {
        // 5 minutes
        long val = 300000L;
        return val;
    }

    /**
     * The maximum delay in milliseconds between failed tag connection attempts.
     */
    long getMaxDelayBetweenFailedTagConnectionsMs() {
        final long defVal = 10000;
        return Sp.getPreferenceAsLong(defaultPrefs,
                defVal,
                "max_delay_between_failed_tag_connections_ms",
                String.valueOf(defVal));
    }

    protected int getGpsFailureCoveragePct() {
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                50,
                "gps_failure_coverage_pct", "50");
    }

    protected int getGpsFailureMinTripDurationSec() {
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                240,
                "gps_failure_min_trip_duration_sec", "240");
    }

    /**
     * True only for a strictly positive period; the -1 default and an explicit 0 both count as
     * disabled.
     */
    protected boolean areAutomaticLocationUpdatesEnabled() {
        return getAutomaticLocationPostDelayPeriod() > 0;
    }

    protected long getAutomaticLocationPostDelayPeriod() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                -1L,
                "automatic_location_post_period_ms", "-1");
    }

    /**
     * Builds the S3 host from the region: us-east-1 maps to the bare host s3.amazonaws.com, while
     * eu-west-1, for example, gives s3-eu-west-1.amazonaws.com.
     */
    protected String getS3endpoint() {
        String region = getAwsRegion();

        if ("us-east-1".equals(region)) {
            region = "";
        } else {
            region = "-" + region;
        }

        return "s3" + region + ".amazonaws.com";
    }

    /**
     * A null region is logged as a warning but still returned, so getS3endpoint and
     * getNotificationQueueName, which both build strings from it, must be reached only after the
     * preference is set.
     */
    protected String getAwsRegion() {
        String region = defaultPrefs.getString(
                "aws_region",
                AppConfiguration.PREF_AWS_REGION_DEFAULT);
        if (region == null) {
            CLog.w("InternalConfiguration", "Attempt to retrieve AWS region before shared preference was set.");
        }
        return region;
    }

    /**
     * With the default token "prod" this gives cmt-prod-mobile-uploads.
     */
    protected String getUploadsBucketName() {
        String awsToken = getAwsToken();
        return "cmt-" + awsToken + "-mobile-uploads";
    }

    /**
     * Builds an SQS queue URL from the region, the fixed account segment in arn and the token;
     * with region us-east-1 and token prod the host is sqs.us-east-1.amazonaws.com and the path
     * ends in /in-prod-mobile-uploads.
     */
    protected String getNotificationQueueName() {
        String arn = "YOUR_AWS_ACCOUNT_ID";
        String region = getAwsRegion();
        String awsToken = getAwsToken();
        return "https://sqs." + region + ".amazonaws.com/" + arn + "/in-" + awsToken + "-mobile-uploads";
    }

    protected String getAwsToken() {
        String awsToken = defaultPrefs.getString(
                "aws_token",
                "prod");
        return awsToken;
    }

    protected long getPanicAlertDurationMs() {
        long retval = Sp.getPreferenceAsLong(defaultPrefs,
                300000L,
                "panic_button_alarm_period", "300000");

        return retval;
    }

    protected boolean isS3DownloadEnabled() {
        return defaultPrefs.getBoolean(
                "s3_download_trip_results",
                AppConfiguration.PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT);
    }

    protected boolean isFullHttpHeaderLoggingEnabled() {
        return defaultPrefs.getBoolean(
                "log_full_http_request_headers",
                AppConfiguration.PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT);
    }

    protected boolean isFullHttpBodyLoggingEnabled() {
        return defaultPrefs.getBoolean(
                "log_full_http_request_and_response_body",
                AppConfiguration.PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT);
    }

    protected long getTagKeepAlivePeriod() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                60000L,
                "tag_keep_alive_period", "60000");
    }

    int getBtScanBgServiceMaxApiLevel() {
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                23,
                "bt_scan_bg_service_max_api_level", "23");
    }

    protected long getMaxTickUploadFileSize() {
        return Sp.getPreferenceAsLong(
                defaultPrefs,
                1048576L,
                "json_stream_max_file_size", "1048576");
    }

    protected long getMaxForceTickUploadAge() {
        return Sp.getPreferenceAsLong(
                defaultPrefs,
                259200000L,
                "json_stream_max_age_force_upload", "259200000");
    }

    protected int getMaxRetainedDeviceEvents() {
        final int defVal = 1000;
        return Sp.getPreferenceAsInteger(defaultPrefs,
                defVal,
                "max_retained_device_events",
                String.valueOf(defVal));
    }

    protected long getMaxAppForegroundElapsed() {
        return Sp.getPreferenceAsLong(
                defaultPrefs,
                86400000L,
                "max_app_foreground_elapsed", "86400000");
    }

    int getIsRestartableMaxMinutes() {
        return Sp.getPreferenceAsPositiveInteger(
                defaultPrefs,
                10,
                "is_restartable_max_minutes", "10");
    }

    /**
     * The preference is stored in seconds; the result is in milliseconds.
     */
    protected long getSafetyManagerVideoTimeoutMs() {
        // With the default of 5 seconds this returns 5000.
        return Sp.getPreferenceAsLong(defaultPrefs,
                5L,
                "safety_manager_tag_wifi_get_video_timeout_seconds", "5") * 1000;
    }

    /**
     * The preference is stored in seconds; the result is in milliseconds.
     */
    protected long getSafetyManagerVideoNoDataDelaySeconds() {
        // Despite the Seconds suffix the value is scaled, so the default of 1 returns 1000.
        return Sp.getPreferenceAsLong(defaultPrefs,
                1L,
                "safety_manager_tag_wifi_get_video_no_data_delay_seconds", "1") * 1000;
    }

    protected long getTagActivationScanningTimeoutSec() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                8L,
                "tag_activation_scanning_timeout_seconds", "8");
    }

    boolean isBt8ScanOnlyEnabled() {
        return defaultPrefs.getBoolean(
                "enable_bt8_scan_only",
                AppConfiguration.PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT);
    }

    protected boolean isAllowCallStateMonitoring() {
        return defaultPrefs.getBoolean(
                "allow_call_state_monitoring",
                AppConfiguration.PREF_ALLOW_CALL_STATE_MONITORING_DEFAULT);
    }

    boolean isFailFastEnabled() {
        return defaultPrefs.getBoolean(
                "enable_fail_fast",
                AppConfiguration.PREF_ENABLE_FAIL_FAST_DEFAULT);
    }

    boolean isNetworkEnvLoggingEnabled() {
        return defaultPrefs.getBoolean(
                "enable_network_env_logging",
                AppConfiguration.PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT);
    }

    protected boolean isDataCollectionOneCmt() {
        return Sp.getBooleanPreference(defaultPrefs,
                "data_collection_1sdk",
                AppConfiguration.PREF_DATA_COLLECTION_1SDK_DEFAULT);
    }

    protected boolean shouldUploadLogsAfterPanic() {
        return defaultPrefs.getBoolean(
                "enable_upload_logs_after_panic",
                AppConfiguration.PREF_ENABLE_UPLOAD_LOGS_AFTER_PANIC_DEFAULT);
    }

    protected String getSafetyManagerWiFiSsid() {
        return defaultPrefs.getString(
                "safety_manager_tag_wifi_ssid",
                "bluebell");
    }

    protected String getSafetyManagerWiFiCabinImagePath() {
        return defaultPrefs.getString(
                "safety_manager_tag_wifi_get_cabin_image_path",
                "cabin-image");
    }

    protected String getSafetyManagerSSHPrivateKey() {
        return defaultPrefs.getString(
                "nolog_safety_manager_ssh_private_key",
                "");
    }

    /**
     * Its default is null, unlike the neighbouring string getters, so a caller gets null when no
     * command is stored.
     */
    protected String getSafetyManagerSSHCommand() {
        return defaultPrefs.getString(
                "safety_manager_ssh_command",
                null);
    }

    protected long getSafetyManagerDelayBtCabinImageFetchSeconds() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "safety_manager_delay_bt_cabin_image_fetch_seconds", "0");
    }

    protected int getSafetyManagerOTAChunkSizeInBytes() {
        return Sp.getPreferenceAsInteger(defaultPrefs,
                131072,
                "safety_manager_ota_chunk_size_in_bytes", "131072");
    }

    int getAudioStateLoggingLevel() {
        return Sp.getPreferenceAsInteger(defaultPrefs,
                1,
                "audio_state_logging_level", "1");
    }

    String getSensorflowConfigJson() {
        return defaultPrefs.getString("sensorflow_config_json", "");
    }

    String getFilterEngineConfigJson() {
        return defaultPrefs.getString("filterengine_config_json", "");
    }

    float getFilterEngineRawModeTripPercentage() {
        return Sp.getPreferenceAsFloat(defaultPrefs, 0.0F, "filterengine_raw_mode_trip_percentage", "0");
    }

    /**
     * Stored in seconds and scaled here: the 3600 second default becomes 3600000.
     */
    long getTagMuleIgnoreReconnectMs() {
        return 1000 * Sp.getPreferenceAsLong(defaultPrefs,
                3600L,
                "tag_mule_ignore_reconnect_seconds", "3600");
    }

    long getTagMuleMaxBytesPerDay() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                2097152L,
                "tag_mule_max_bytes_per_day", "2097152");
    }

    long getTagMuleConnDelayMs() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "tag_mule_conn_delay_millis", "0");
    }

    protected int getTagBlacklistTimeServerRejectionSeconds() {
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                0,
                "tag_black_list_time_for_server_rejection_seconds", "300");
    }

    protected int getTagBlacklistTimeGeneralFailureSeconds() {
        return Sp.getPreferenceAsPositiveInteger(defaultPrefs,
                0,
                "tag_black_list_time_for_general_failure_seconds", "60");
    }

    boolean isTagMuleBackgroundRestricted() {
        return defaultPrefs.getBoolean("enable_tag_mule_background_restricted",
                AppConfiguration.PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT);
    }

    long getDriveDetectorStartMonitorGpsCheckDuration() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                60000L,
                "drive_detector_startmonitor_gps_checkdur", "60000");
    }

    boolean isCompanionDeviceManagerEnabled() {
        return defaultPrefs.getBoolean("companion_device_manager_enabled", false);
    }

    /**
     * Builds the component stored under type + "_CLASS" and type + "_PACKAGE" in the persisted preferences.
     * @return the component, or null if either part is missing
     */
    ComponentName getComponentName(String type) {
        // For type TRIP_RECORDING_SERVICE the keys read are TRIP_RECORDING_SERVICE_CLASS and
        // TRIP_RECORDING_SERVICE_PACKAGE.
        String className = persistedPrefs.getString(type + "_CLASS", null);
        String packageName = persistedPrefs.getString(type + "_PACKAGE", null);
        ComponentName componentName = null;
        if (className != null && packageName != null) {
            componentName = new ComponentName(packageName, className);
        } else if ("TRIP_RECORDING_SERVICE".equals(type)) {
            CLog.e("InternalConfiguration", "getComponentName " + type + " returning null. " + packageName + "/" + className);
        }
        return componentName;
    }

    boolean isTagMuleModeEnabled() {
        return defaultPrefs.getBoolean("feature_flag_RET-198_enable_tag_mule",
                AppConfiguration.PREF_ENABLE_TAG_MULE_MODE_DEFAULT);
    }

    boolean isPhoneImpactServerNotificationEnabled() {
        return Sp.getBooleanPreference(defaultPrefs,
                "phone_impact_server_notification_enabled",
                AppConfiguration.PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT);
    }

    /**
     * Milliseconds to delay the tag-phone connection for primary drivers.
     */
    protected long getTagConnectionDelayPrimaryDriver() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "tag_conn_delay_primary_driver_millis", "0");
    }

    /**
     * Milliseconds to delay the tag-phone connection for secondary drivers.
     */
    protected long getTagConnectionDelaySecondaryDriver() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "tag_conn_delay_secondary_driver_millis", "0");
    }

    protected long getTagConnectionDelayResetMillis() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                120000L,
                "tag_conn_delay_reset_millis", "120000");
    }

    /**
     * Milliseconds to delay the tag-phone connection for drivers not on policy.
     */
    protected long getTagConnectionDelayNotOnPolicy() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "tag_conn_delay_not_on_policy_millis", "0");
    }

    /**
     * Milliseconds to delay the tag-phone connection when there is no location or the battery is low.
     */
    protected long getTagConnectionDelayLowBatteryOrNoLocation() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "tag_conn_delay_no_location_or_low_battery_millis", "0");
    }

    boolean isToggleBluetoothForceOn() {
        return defaultPrefs.getBoolean("toggle_bluetooth_force_on",
                AppConfiguration.PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT);
    }

    int getMinFailureCountToBlockNetwork() {
        return Sp.getPreferenceAsInteger(
                defaultPrefs,
                10,
                "min_failure_count_to_block_network", "10");
    }

    long getMemoryUsageLogIntervalMs() {
        long intervalSec = Sp.getPreferenceAsLong(defaultPrefs,
                0L,
                "memory_usage_log_interval_sec", "0");
        // Negative seconds are clamped to 0 before scaling, so -3 returns 0 and 15 returns 15000;
        // positive values get no floor, unlike the push frequency getters.
        if (intervalSec < 0) {
            intervalSec = 0;
        }
        return intervalSec * 1000;
    }

    long getToggleBluetoothOnScanFailedIntervalMs() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                -1L,
                "toggle_bluetooth_on_scan_failed_interval_ms", "-1");
    }

    long getMaxSecondsNetworkCanBeBlocked() {
        return Sp.getPreferenceAsLong(
                defaultPrefs,
                120L,
                "max_seconds_network_can_be_blocked", "120");
    }

    /**
     * Returns the period in milliseconds at which the drive state is polled.
     */
    protected long getGeminiDriveStatePollPeriodMs() {
        return Sp.getPreferenceAsLong(defaultPrefs,
                5000L,
                "drive_state_poll_period_ms", "5000");
    }

    long getPassiveBurstMinIntervalMs() {
        // The TimeUnit default and the string default express the same 60 minutes, 3600000 ms;
        // change both together.
        return  Sp.getPreferenceAsLong(defaultPrefs, TimeUnit.MINUTES.toMillis(60),
                "passive_burst_min_interval_ms", "3600000");
    }

    long getPassiveBurstDurationMs() {
        // Both defaults express two minutes, 120000 ms.
        return  Sp.getPreferenceAsLong(defaultPrefs, TimeUnit.MINUTES.toMillis(2),
                "passive_burst_duration_ms", "120000");
    }

    /** How often the memory use is logged, in ms; 0 (the default) never logs it. */
    long getMemoryLogInterval() {
        // Separate key and unit from getMemoryUsageLogIntervalMs: this value is stored in
        // milliseconds and negative values are not clamped.
        return Sp.getPreferenceAsLong(defaultPrefs, 0L, "memory_log_interval_ms", "0");
    }

    boolean isNetworkEnvironmentMonitoringEnabled() {
        // Reads the same key and default as isNetworkEnvLoggingEnabled but through
        // Sp.getBooleanPreference, so renaming the key in one getter leaves the other reading the
        // old key.
        return Sp.getBooleanPreference(defaultPrefs, "enable_network_env_logging",
                AppConfiguration.PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT);
    }

    /** How often a drive's start tick and tag status are pushed again, in ms; 0 pushes once. */
    long getTickRepeatInterval() {
        // 1 minute is 60000 ms, which matches the string default.
        return Sp.getPreferenceAsLong(defaultPrefs, TimeUnit.MINUTES.toMillis(1),
                "tick_repeat_interval_ms", "60000");
    }

    /** How long the service holds its wake lock for a tag-detected (PB) trip start, in ms. */
    long getBeliefWakeLockDuration() {
        // Both defaults express one minute, 60000 ms.
        return Sp.getPreferenceAsLong(defaultPrefs, TimeUnit.MINUTES.toMillis(1),
                "belief_wake_lock_duration_ms", "60000");
    }

    /** The delay before a drive's start tick is first pushed again, in ms; 0 never pushes it. */
    long getDriveStartTickDelay() {
        // Delegates to getPushDriveStartTickFrequencyMs, so it shares that key, its 30 second
        // floor and its scaling; a stored 10 gives 30000.
        return getPushDriveStartTickFrequencyMs();
    }

    boolean isPhoneImpactReportingEnabled() {
        // Same key and default as isPhoneImpactServerNotificationEnabled; the two getters read one
        // stored flag.
        return Sp.getBooleanPreference(defaultPrefs, "phone_impact_server_notification_enabled",
                AppConfiguration.PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT);
    }

    /** How often the audio state is recorded, in seconds; 0 (the default) never records it. */
    int getAudioStateRate() {
        return Sp.getPreferenceAsInteger(defaultPrefs, 0, "audio_state_rate", "0");
    }

    boolean isBluetoothDeviceLoggingEnabled() {
        // Uses a different key from isBluetoothDevicesLoggingEnabled and a literal false default,
        // so the two flags are stored independently and can differ.
        return Sp.getBooleanPreference(defaultPrefs, "enable_bt_connected_device_logging", false);
    }

    /** How long a GPS burst listens for locations, in ms. */
    long getGpsBurstDurationMs() {
        // Both defaults express two minutes, 120000 ms.
        return Sp.getPreferenceAsLong(defaultPrefs, TimeUnit.MINUTES.toMillis(2),
                "gps_burst_duration_ms", "120000");
    }

    /** The longest a tag connection may wait for its close to finish, in ms. */
    long getFinishCloseMaxDelay() {
        return Sp.getPreferenceAsLong(defaultPrefs, 10000L, "tag_finish_close_max_delay_ms", "10000");
    }

    /** Whether tags connect even while the system restricts the app's background work. */
    boolean ignoresBackgroundRestriction() {
        // Same key and default as isTagMuleBackgroundRestricted, read through
        // Sp.getBooleanPreference instead of getBoolean.
        return Sp.getBooleanPreference(defaultPrefs, "enable_tag_mule_background_restricted",
                AppConfiguration.PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT);
    }

    /** Whether a tag that is also a companion device may have its connection delayed. */
    boolean isCompanionDeviceDelayEnabled() {
        return Sp.getBooleanPreference(defaultPrefs, "enable_companion_device_delay", false);
    }
}
