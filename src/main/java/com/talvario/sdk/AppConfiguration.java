package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.types.TagEncryptionMode;
import com.talvario.sdk.util.Sp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's {@link Configuration}, read from the SDK's preferences on every call: settings from
 * the server configuration live in the default preferences (stored as strings by
 * {@link #setServerConfiguration}), what the host app gave to Sdk.init and the device id live in the
 * persisted preferences. Also holds the defaults of the settings that InternalConfiguration reads.
 *
 * <p>Preference keys that the rest of the SDK also reads are those it uses; the others are named
 * after their getter. Defaults that nothing in the tree gives are plain choices: switches for
 * logging, experiments and optional features are off, and what normal recording needs is on.
 */
@SuppressLint("StaticFieldLeak")
public class AppConfiguration extends Configuration {
    private static final String TAG = "AppConfiguration";

    /**
     * Version of this SDK. The real release number is not in the tree; this value only names the
     * SDK in the user agent and the logs.
     */
    static final String SDK_VERSION = "1.0.0";

    // Defaults of the settings read by InternalConfiguration and others (plain choices, see above).
    public static final boolean PREF_ALLOW_CALL_STATE_MONITORING_DEFAULT = false;
    public static final String PREF_AWS_REGION_DEFAULT = "us-east-1";
    public static final boolean PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT = false;
    public static final boolean PREF_DATA_COLLECTION_1SDK_DEFAULT = false;
    public static final boolean PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT = false;
    public static final boolean PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT = false;
    public static final boolean PREF_ENABLE_BT_AUTO_MODE_DEFAULT = false;
    public static final boolean PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT = false;
    public static final boolean PREF_ENABLE_DOCKED_AUTO_MODE_DEFAULT = false;
    public static final boolean PREF_ENABLE_FAIL_FAST_DEFAULT = false;
    public static final boolean PREF_ENABLE_IMPACT_ALERT_DEFAULT = false;
    public static final boolean PREF_ENABLE_LOCATION_LOGGING_DEFAULT = true;
    public static final boolean PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT = false;
    public static final boolean PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT = false;
    public static final boolean PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT = true;
    public static final boolean PREF_ENABLE_POST_TAG_LOCATION_DEFAULT = false;
    public static final boolean PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT = false;
    public static final boolean PREF_ENABLE_STILLNESS_DETECTOR_DEFAULT = false;
    public static final boolean PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT = false;
    public static final boolean PREF_ENABLE_TAG_MULE_MODE_DEFAULT = false;
    public static final boolean PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT = false;
    public static final boolean PREF_ENABLE_UPLOAD_LOGS_AFTER_PANIC_DEFAULT = false;
    public static final boolean PREF_ENABLE_WIFI_LOGGING_DEFAULT = false;
    public static final boolean PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT = false;
    public static final boolean PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT = false;
    public static final boolean PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT = false;
    public static final boolean PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT = false;
    public static final boolean PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT = false;
    public static final boolean PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT = false;
    public static final boolean PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT = false;
    public static final boolean PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT = false;
    public static final boolean PREF_RECORD_MAGNETOMETER_DEFAULT = false;
    public static final boolean PREF_RECORD_PRESSURE_DEFAULT = false;
    public static final boolean PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT = false;
    public static final boolean PREF_TAG_SEND_KEEPALIVE_DEFAULT = true;
    public static final boolean PREF_TAG_TRACES_TO_DEVICE_LOGS_DEFAULT = false;
    public static final boolean PREF_TAG_TRACES_TO_TICKS_DEFAULT = false;
    public static final boolean PREF_TAG_TRIP_UAT_STOP_DEFAULT = false;
    public static final boolean PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT = false;
    public static final boolean PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT = false;

    // Keys in the persisted preferences.
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String ENDPOINT_KEY = "ENDPOINT";
    private static final String API_KEY_KEY = "API_KEY";
    private static final String RELEASE_MODE_KEY = "RELEASE_MODE";
    private static final String VALID_COUNTRIES_KEY = "VALID_COUNTRIES";

    // Keys in the default preferences.
    private static final String ACTIVE_DRIVE_DETECTOR_KEY = "active_drive_detector";
    private static final String FLEET_USER_KEY = "enable_off_duty_schedule";

    @Nullable
    private static AppConfiguration instance;

    private final Context context;

    protected AppConfiguration(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The one instance, made on the first call with that call's application context.
     */
    @NonNull
    public static synchronized AppConfiguration getConfiguration(@NonNull Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new AppConfiguration(appContext);
        }
        return instance;
    }

    /**
     * The instance made by an earlier {@link #getConfiguration(Context)}.
     */
    @NonNull
    public static synchronized AppConfiguration getConfiguration() {
        if (instance == null) {
            throw new IllegalStateException("Must use getConfiguration(Context) at least once before using this method.");
        }
        return instance;
    }

    /**
     * Schedules a fetch of the server configuration: the recurring one or a single one.
     */
    static void requestConfigFetch(@NonNull Context context, boolean isRepeating, boolean clearCacheBeforeFetch) {
        ConfigFetcher.getInstance(context).schedule(isRepeating, clearCacheBeforeFetch);
    }

    /**
     * Fetches the server configuration again now, whatever the time of the last fetch.
     */
    static void refreshConfig(@NonNull Context context) {
        requestConfigFetch(context, false, true);
    }

    /**
     * (Re)schedules the recurring configuration fetch, and a single one now when asked or when the
     * last successful fetch is too old.
     */
    static void updateScheduling(@NonNull Context context, boolean fetchNow, boolean clearCacheBeforeFetch) {
        ConfigFetcher fetcher = ConfigFetcher.getInstance(context);
        fetcher.schedule(true, clearCacheBeforeFetch);
        if (fetchNow || fetcher.shouldFetch()) {
            fetcher.schedule(false, false);
        }
    }

    /**
     * Keeps what the host app passed to Sdk.init in the persisted preferences: the server, the key,
     * the countries and the components the SDK starts (read back through
     * InternalConfiguration.getComponentName).
     */
    void customizeServiceConfiguration(@NonNull ServiceConfiguration serviceConfiguration) {
        SharedPreferences.Editor editor = persisted().edit();
        editor.putString(ENDPOINT_KEY, serviceConfiguration.getEndpoint());
        editor.putString(API_KEY_KEY, serviceConfiguration.getCmtApiKey());
        editor.putBoolean(RELEASE_MODE_KEY, serviceConfiguration.isReleaseMode());
        editor.putString(VALID_COUNTRIES_KEY, TextUtils.join(",", serviceConfiguration.getValidCountries()));
        putComponent(editor, "TRIP_RECORDING_SERVICE", serviceConfiguration.getTripRecordingService());
        putComponent(editor, "ANOMALY_RECEIVER", serviceConfiguration.getAnomalyReceiver());
        editor.apply();
    }

    private static void putComponent(@NonNull SharedPreferences.Editor editor, @NonNull String type,
                                     @Nullable ComponentName componentName) {
        if (componentName == null) {
            editor.remove(type + "_CLASS").remove(type + "_PACKAGE");
        } else {
            editor.putString(type + "_CLASS", componentName.getClassName());
            editor.putString(type + "_PACKAGE", componentName.getPackageName());
        }
    }

    @NonNull
    private SharedPreferences prefs() {
        return Sp.get(context);
    }

    @NonNull
    private SharedPreferences persisted() {
        return Sp.getPersisted(context);
    }

    private boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return Sp.getBooleanPreference(prefs(), key, defaultValue);
    }

    @NonNull
    @Override
    public DriveDetectorType getActiveDriveDetector() {
        String name = prefs().getString(ACTIVE_DRIVE_DETECTOR_KEY, null);
        if (name != null) {
            try {
                return DriveDetectorType.valueOf(name.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                CLog.w(TAG, "unknown drive detector " + name);
            }
        }
        return DriveDetectorType.PHONE_ONLY;
    }

    @Override
    public void setActiveDriveDetector(@NonNull DriveDetectorType driveDetectorType) {
        CLog.i(TAG, "setActiveDriveDetector " + driveDetectorType);
        prefs().edit().putString(ACTIVE_DRIVE_DETECTOR_KEY, driveDetectorType.name()).apply();
    }

    @NonNull
    @Override
    public String getEndpoint() {
        return persisted().getString(ENDPOINT_KEY, "");
    }

    @NonNull
    @Override
    public String getApiKey() {
        return persisted().getString(API_KEY_KEY, "");
    }

    /**
     * The persisted id, else the one kept in the default preferences by older versions, else a new
     * random one, which is persisted.
     */
    @NonNull
    @Override
    public synchronized String getDeviceID() {
        String deviceId = persisted().getString(DEVICE_ID_KEY, null);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = prefs().getString(DEVICE_ID_KEY, null);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
            }
            persisted().edit().putString(DEVICE_ID_KEY, deviceId).apply();
        }
        return deviceId;
    }

    @NonNull
    @Override
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public boolean isFleetUser() {
        return getBoolean(FLEET_USER_KEY, false);
    }

    @Override
    public boolean isNoLoEnabled() {
        return getBoolean("nolo_enabled", false);
    }

    @Override
    public boolean isSvrEnabled() {
        return getBoolean("svr_enabled", false);
    }

    @Override
    public boolean isUploadOnWifiOnly() {
        return getBoolean("upload_on_wifi_only", false);
    }

    @Override
    public boolean isRunningServiceInForegroundPreferred() {
        return getBoolean("run_service_in_foreground_preferred", false)
                || isUserPreferenceServiceForeground();
    }

    @Override
    public boolean isUserPreferenceServiceForeground() {
        return getBoolean("user_preference_service_foreground", false);
    }

    @Override
    public boolean doesServiceRunInBackground() {
        return !isRunningServiceInForegroundPreferred();
    }

    /** Toasts are debugging aids: never in a release build of the host app. */
    @Override
    public boolean canShowToasts() {
        return !persisted().getBoolean(RELEASE_MODE_KEY, true) && getBoolean("show_toasts", false);
    }

    @Override
    public boolean isCustomDriveIdEnabled() {
        return getBoolean("custom_drive_id_enabled", false);
    }

    @Override
    public boolean isRecordBicycleTrips() {
        return getBoolean("record_bicycle_trips", false);
    }

    @Override
    public boolean isDriveDetectionAllowedByServer() {
        return getBoolean("drive_detection_allowed_by_server", true);
    }

    @Override
    public boolean isDriveDetectionAllowedByClient() {
        return getBoolean("drive_detection_allowed_by_client", true);
    }

    @Override
    public int getMinBatteryLevelToStartTrip() {
        return Sp.getPreferenceAsInteger(prefs(), 0, "min_battery_level_to_start_trip", "0");
    }

    /**
     * The server sends the ids as a comma-separated list; a bad entry is skipped.
     */
    @NonNull
    @Override
    public List<Short> getTagCompanyIds() {
        String value = prefs().getString("tag_company_ids", null);
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList();
        }
        List<Short> ids = new ArrayList<>();
        for (String part : value.replace("[", "").replace("]", "").split(",")) {
            String id = part.trim();
            if (id.isEmpty()) {
                continue;
            }
            try {
                ids.add((short) Double.parseDouble(id));
            } catch (NumberFormatException e) {
                CLog.w(TAG, "bad tag company id " + id);
            }
        }
        return ids;
    }

    @NonNull
    @Override
    public TagEncryptionMode getTagEncryptionMode() {
        String name = prefs().getString("tag_encryption_mode", null);
        if (name != null) {
            try {
                return TagEncryptionMode.valueOf(name.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                CLog.w(TAG, "unknown tag encryption mode " + name);
            }
        }
        return TagEncryptionMode.OPTIONAL;
    }

    /**
     * A UUID written as hex digits (dashes allowed), or null when unset or not hex.
     */
    @Nullable
    @Override
    public byte[] getOverrideTagUuid() {
        String value = prefs().getString("override_tag_uuid", null);
        if (value == null) {
            return null;
        }
        String hex = value.replace("-", "").trim();
        if (hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                CLog.w(TAG, "bad override tag uuid " + value);
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Stores every entry as a string in the default preferences, where the getters (and
     * InternalConfiguration) read them. A null value removes the setting.
     */
    @Override
    public void setServerConfiguration(@NonNull HashMap<String, Object> serverConfiguration) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, Object> entry : serverConfiguration.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(entry.getKey());
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
                    && !Double.isInfinite((Double) value)) {
                // Gson reads every JSON number as a double; whole numbers are stored without ".0"
                // so that the integer settings parse.
                editor.putString(entry.getKey(), String.valueOf(((Double) value).longValue()));
            } else {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.apply();
        CLog.i(TAG, "setServerConfiguration " + serverConfiguration.size() + " settings");
    }
}
