package com.talvario.sdk.cms;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.cms.types.LatLngFence;

/**
 * One mobile-services back end (Google's or Huawei's) behind CmsProvider: location updates,
 * geofences and user-activity recognition. Each call blocks until the service has answered and
 * throws what the service reported.
 */
public interface ServiceProvider {

    void createGeofence(@NonNull LatLngFence latLngFence, int loiteringDelayS) throws Exception;

    boolean createInstantGeofence() throws Exception;

    @Nullable
    Location getLastLocation() throws Exception;

    @NonNull
    String getStatus();

    int getVersionCode();

    void removeGeofences() throws Exception;

    void removeInstantGeofence() throws Exception;

    void removeInstantUserActivityTransitions() throws Exception;

    void removeLocationUpdates() throws Exception;

    void removeUserActivity() throws Exception;

    void removeUserActivityTransitions() throws Exception;

    void requestInstantUserActivityTransitions() throws Exception;

    void requestLocationUpdates(long displacementInMeters, long updateIntervalInMillis, float accuracyInMeters, long flexInterval) throws Exception;

    void requestUserActivity(long detectionIntervalMillis) throws Exception;

    void requestUserActivityTransitions(boolean withStillness) throws Exception;

    void requestUserActivityTransitionsStillness() throws Exception;
}
