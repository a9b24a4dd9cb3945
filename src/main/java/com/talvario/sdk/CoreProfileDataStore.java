package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.types.CoreProfile;

/**
 * Stores the parts of the user's core profile the SDK needs between runs: e-mail, trial expiry
 * and recording start date, and whether those dates were logged.
 */
public interface CoreProfileDataStore {
    void set(@NonNull CoreProfile profile);

    void setUserEmail(@Nullable String email);

    @Nullable
    String getUserEmail();

    long getExpirationTimeStamp();

    long getRecordingStartDate();

    boolean hasLoggedExpirationDate(boolean defaultValue);

    boolean hasLoggedRecordingStartDate(boolean defaultValue);

    boolean isExpirationTimeStampAvailable();

    boolean isRecordingStartDateAvailable();

    void setExpirationDateLogged(boolean expirationDateLogged);

    void setRecordingStartLogged(boolean recordingStartLogged);
}
