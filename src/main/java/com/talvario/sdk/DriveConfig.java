package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.util.Sp;

import java.util.concurrent.TimeUnit;

/**
 * The settings of the phone-only drive stop detector (PhoneOnlyStopDetector, PhoneOnlyTrip): the
 * user-activity stop score weights and thresholds, the traffic window, the GPS timeout and the
 * stationary and speed limits. Each is read from the SDK preferences (where the server
 * configuration lands) when the config is made, with a default when absent.
 */
class DriveConfig {
    private static DriveConfig instance;

    /** Metres; a trip whose recent locations all stay within this is stationary. 0 disables it. */
    final float stationaryMaxDistance;
    /** A drive with no location for this long stops; 0 disables the check. */
    final long gpsTimeoutMs;
    final float stopScoreOffset;
    final int stillConfidenceThreshold;
    final float stillWeight;
    final float lowStillWeight;
    final float onFootWeight;
    final float onBicycleWeight;
    final float tiltingWeight;
    final float unknownWeight;
    final float stopScoreThreshold;
    final float trafficScoreThreshold;
    final long trafficWindowMs;
    final int minNonZeroSpeedCount;
    /** m/s */
    final float minAverageSpeed;

    static synchronized DriveConfig getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new DriveConfig(Sp.get(context));
        }
        return instance;
    }

    @VisibleForTesting
    DriveConfig(@NonNull SharedPreferences prefs) {
        stationaryMaxDistance = Sp.getPreferenceAsFloat(prefs, 100f, "phone_only_stationary_max_distance", null);
        gpsTimeoutMs = Sp.getPreferenceAsLong(prefs, TimeUnit.MINUTES.toMillis(5), "phone_only_gps_timeout_ms", null);
        stopScoreOffset = Sp.getPreferenceAsFloat(prefs, 10f, "phone_only_stop_score_offset", null);
        stillConfidenceThreshold = Sp.getPreferenceAsInteger(prefs, 70, "phone_only_still_confidence_threshold", null);
        stillWeight = Sp.getPreferenceAsFloat(prefs, 2f, "phone_only_still_weight", null);
        lowStillWeight = Sp.getPreferenceAsFloat(prefs, 1f, "phone_only_low_still_weight", null);
        onFootWeight = Sp.getPreferenceAsFloat(prefs, 1.5f, "phone_only_on_foot_weight", null);
        onBicycleWeight = Sp.getPreferenceAsFloat(prefs, 1f, "phone_only_on_bicycle_weight", null);
        tiltingWeight = Sp.getPreferenceAsFloat(prefs, 0.5f, "phone_only_tilting_weight", null);
        unknownWeight = Sp.getPreferenceAsFloat(prefs, 0.5f, "phone_only_unknown_weight", null);
        stopScoreThreshold = Sp.getPreferenceAsFloat(prefs, 300f, "phone_only_stop_score_threshold", null);
        trafficScoreThreshold = Sp.getPreferenceAsFloat(prefs, 150f, "phone_only_traffic_score_threshold", null);
        trafficWindowMs = Sp.getPreferenceAsLong(prefs, TimeUnit.MINUTES.toMillis(5), "phone_only_traffic_window_ms", null);
        minNonZeroSpeedCount = Sp.getPreferenceAsInteger(prefs, 3, "phone_only_min_nonzero_speed_count", null);
        minAverageSpeed = Sp.getPreferenceAsFloat(prefs, 5f, "phone_only_min_average_speed", null);
    }
}
