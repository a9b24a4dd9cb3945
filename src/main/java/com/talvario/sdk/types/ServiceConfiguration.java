package com.talvario.sdk.types;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * What the host app hands to Sdk.init: the server it talks to, its key, the countries it serves and
 * the components the SDK starts or notifies. The app subclasses it (see TelematicsServiceConfiguration).
 */
public abstract class ServiceConfiguration {

    /** True for a release build of the host app. */
    public abstract boolean isReleaseMode();

    /** Base URL of the telematics server. */
    @NonNull
    public abstract String getEndpoint();

    /** Country codes in which the SDK may record. */
    @NonNull
    public abstract Set<String> getValidCountries();

    /** The app's key for the telematics server. */
    @NonNull
    public abstract String getCmtApiKey();

    /** The app's service that receives trip-recording intents. */
    @NonNull
    public abstract ComponentName getTripRecordingService();

    /** The app's receiver that describes the SDK's service notifications; none by default. */
    @Nullable
    public ComponentName getAnomalyReceiver() {
        return null;
    }
}
