/*
 * Keeps the user profile in SharedPreferences: public user id, recording start date, expiration
 * timestamp, email and the flags that mark dates as logged. set writes the date changes through
 * one editor, clears both logged flags whenever a date changed, and then updates the off-duty
 * schedule preference and broadcasts if the fleet setting differs from the configuration. A single
 * instance comes from the synchronized get, and the arguments of the first call win.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.util.Sp;

public class CoreProfileDataStoreSharedPrefs implements CoreProfileDataStore {

    /**
     * Typed as the interface; get creates it once and returns it for the rest of the process.
     */
    private static CoreProfileDataStore instance;

    /**
     * Key of the public (short) user id.
     */
    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";

    private final Context context;
    private final Configuration configuration;
    /**
     * Every key read or written by this class lives in this preferences file, including the email
     * written through the Sp helper.
     */
    private final SharedPreferences preferences;
    private final SecretsProvider secretsProvider;

    CoreProfileDataStoreSharedPrefs(
            @NonNull Context context,
            @NonNull SecretsProvider secretsProvider,
            @NonNull SharedPreferences sharedPreferences,
            @NonNull Configuration configuration) {
        this.context = context;
        this.secretsProvider = secretsProvider;
        this.preferences = sharedPreferences;
        this.configuration = configuration;
    }

    /**
     * Compares against configuration.isFleetUser(), not the stored preference. For example, if the
     * configuration says false and the profile says true, the method writes true and broadcasts
     * true; when they match, nothing is written.
     */
    private void changeFleetAccountIfNecessary(boolean isFleetAccount) {
        if (configuration.isFleetUser() == isFleetAccount) {
            CLog.v("UserManager", "changeIsFleetAccountIfNecessary: no change");
            return;
        }
        CLog.i("UserManager", "setFleetUser " + isFleetAccount);
        preferences.edit().putBoolean("enable_off_duty_schedule", isFleetAccount).apply();

        sendFleetScheduleBroadcast(isFleetAccount);
    }


    /**
     * Notifies {@link FleetScheduleReceiver} that the recording schedule was turned on or off.
     */
    @Deprecated
    private void sendFleetScheduleBroadcast(boolean isFleetUser) {
        // An explicit intent naming FleetScheduleReceiver, so the broadcast is delivered to that
        // component.
        Intent intent = new Intent(context, FleetScheduleReceiver.class);
        intent.setAction("com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_START_STOP");
        intent.putExtra("com.talvario.fleet.extra.EXTRA_RECORDING_SCHEDULE_START_STOP", isFleetUser);
        context.sendBroadcast(intent);
    }


    /**
     * Arguments passed after the first call are ignored, because the existing instance is returned
     * unchanged.
     */
    public static synchronized CoreProfileDataStore get(
            @NonNull Context context,
            @NonNull SecretsProvider secretsProvider,
            @NonNull SharedPreferences prefs,
            @NonNull Configuration configuration) {
        if (instance == null) {
            instance = new CoreProfileDataStoreSharedPrefs(
                    context,
                    secretsProvider,
                    prefs,
                    configuration
            );
        }
        return instance;
    }

    @Override
    public synchronized void set(@NonNull CoreProfile profile) {
        CLog.v("UserManager", "set profile start saving profile " + profile);

        SharedPreferences.Editor editor = preferences.edit();

        // Set when either date changes or the expiration is removed; it triggers clearing of both
        // logged flags below.
        boolean shouldLogEventToFirebase = false;

        // An existing public user id is kept; it is only stored when a user secret is present.
        if (!preferences.contains(PUBLIC_USER_ID_KEY) && secretsProvider.getUserSecret() != null) {
            editor.putLong(PUBLIC_USER_ID_KEY, profile.shortUserId);
        }

        if (profile.startRecordingDate != null) {
            long startRecordingDate = profile.startRecordingDate.getTime();
            // The -1 default means a first stored date always counts as a change. For example,
            // with no stored key, a profile date is written and the flag is set.
            long previousStartRecordingDate = preferences
                    .getLong("START_RECORDING_DATE_KEY", -1);
            if (startRecordingDate != previousStartRecordingDate) {
                editor.putLong("START_RECORDING_DATE_KEY", startRecordingDate);
                shouldLogEventToFirebase = true;
            }
        }

        if (profile.expirationDate != null) {
            long expirationDate = profile.expirationDate.getTime();
            long previousExpirationDate = preferences
                    .getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", -1);
            if (expirationDate != previousExpirationDate) {
                editor.putLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", expirationDate);
                shouldLogEventToFirebase = true;
            }
        } else if (preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", -1) != -1) {
            CLog.i("UserManager", "Expiration date removed for user");
            editor.remove("com.talvario.drivewell.PROFILE_EXPIRATION_TS");
            shouldLogEventToFirebase = true;
        }

        if (shouldLogEventToFirebase) {
            CLog.i("UserManager", "startRecordingDate=" + profile.startRecordingDate + " expirationDate=" + profile.expirationDate);

            // Clear the logged flags so the changed dates are logged again
            editor.remove("START_RECORDING_DATE_LOGGED_KEY");
            editor.remove("EXPIRATION_DATE_LOGGED");
        }

        if (profile.email != null) {
            // setUserEmail writes through its own helper, outside this editor. A profile with a
            // null email leaves the stored email as it is; only setUserEmail(null) deletes it.
            setUserEmail(profile.email);
        }

        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the getters see the new values right away.
        editor.apply();

        // A null schedule is treated as false, so a profile without a schedule turns the off-duty
        // schedule off when the configuration reports a fleet user.
        if (profile.getDriveRecordingSchedule != null) {
            changeFleetAccountIfNecessary(profile.getDriveRecordingSchedule);
        } else {
            changeFleetAccountIfNecessary(false);
        }

        CLog.v("UserManager", "set profile end");
    }

    @Override
    public void setUserEmail(@Nullable String email) {
        CLog.v("UserManager", "setUserEmail " + email);
        if (email == null) {
            Sp.deleteSharedPreference(preferences, "com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", "UserManager");
        } else {
            Sp.putSharedPreference(preferences, "com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", email, "UserManager");
        }
    }

    @Override
    public long getExpirationTimeStamp() {
        // Returns 0 when the key is absent, unlike the -1 that set uses for comparison;
        // isExpirationTimeStampAvailable tells an absent key from a stored value.
        return preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", 0);
    }

    @Override
    public long getRecordingStartDate() {
        return preferences.getLong("START_RECORDING_DATE_KEY", 0);
    }

    @Override
    @Nullable
    public String getUserEmail() {
        return preferences.getString("com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", null);
    }

    @Override
    public boolean hasLoggedExpirationDate(boolean defaultValue) {
        // Returns defaultValue when the flag was never written or was removed by set after a date
        // change.
        return preferences.getBoolean("EXPIRATION_DATE_LOGGED", defaultValue);
    }

    @Override
    public boolean hasLoggedRecordingStartDate(boolean defaultValue) {
        return preferences.getBoolean("START_RECORDING_DATE_LOGGED_KEY", defaultValue);
    }

    @Override
    public boolean isExpirationTimeStampAvailable() {
        return preferences.contains("com.talvario.drivewell.PROFILE_EXPIRATION_TS");
    }

    @Override
    public boolean isRecordingStartDateAvailable() {
        return preferences.contains("START_RECORDING_DATE_KEY");
    }

    @Override
    public void setExpirationDateLogged(boolean expirationDateLogged) {
        preferences.edit().putBoolean("EXPIRATION_DATE_LOGGED", expirationDateLogged).apply();
    }

    @Override
    public void setRecordingStartLogged(boolean recordingStartLogged) {
        preferences.edit().putBoolean("START_RECORDING_DATE_LOGGED_KEY", recordingStartLogged).apply();
    }
}
