package com.talvario.sdk.cms;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.LatLngFence;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.huawei.hms.api.HuaweiApiAvailability;

import com.google.android.gms.common.GoogleApiAvailability;
/**
 * Gives access to location, geofence and user activity services through
 * either GMS or HMS, whichever is available.
 */

public class CmsProvider {

    public static final float GEOFENCE_RADIUS_METERS = 125;
    public static final int GEOFENCE_NOTIFICATION_INTERVAL_MINUTES = 5;
    static final long LONG_LOCAL_DELAY = 10000;
    static final long SHORT_LOCAL_DELAY = 2000;

    /**
     * Null when neither service was found. getProvider then throws, while the status getters
     * return null.
     */
    @Nullable
    private final ServiceProvider provider;

    /**
     * GMS is probed first and wins when both are available; HMS is used only without GMS. The
     * choice is fixed for this object's lifetime.
     */
    public CmsProvider(Context context) {
        boolean isGms = false;
        boolean isHms = false;
        try {
            // This unreachable throw only lets the compiler accept the ClassNotFoundException
            // catch below, since nothing else in this block declares it.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // touches the GMS availability class
            int gmsConstant = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            isGms = isGMSAvailable(context);
        } catch (ClassNotFoundException ignore) {
        }
        try {
            // Loading by name first means a missing HMS library ends in the catch before
            // isHMSAvailable is reached. Other exceptions from either probe propagate out of the
            // constructor.
            Class.forName("com.huawei.hms.api.HuaweiApiAvailability");
            isHms = isHMSAvailable(context);
        } catch (ClassNotFoundException ignore) {
        }

        provider = isGms
                ? new GmsProvider(context)
                : isHms ? new HmsProvider(context) : null;
    }

    /**
     * Skips detection entirely and uses the given provider as is.
     */
    @VisibleForTesting
    CmsProvider(@NonNull ServiceProvider provider) {
        this.provider = provider;
    }

    @NonNull
    private ServiceProvider getProvider() throws Exception {
        // Every service call goes through here, so without a provider each one throws
        // CmsServiceNotAvailableException.
        if (provider == null) {
            throw new CmsServiceNotAvailableException("Neither GMS nor HMS is available");
        }
        return provider;
    }

    /**
     * Runs before getProvider in every service call, so a main-thread call throws RuntimeException
     * even when no provider exists.
     */
    private void checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Called from Main thread");
        }
    }

    /**
     * Request location updates from GMS or HMS, depending on device manufacturer/services
     *
     * @param interval             desired interval for location updates
     * @param fastestInterval      fastest interval the app can handle location updates
     * @param smallestDisplacement distance in meters between updates
     * @param maxWaitTime          delay between reports of locations
     * @throws CmsServiceNotAvailableException if neither GMS nor HMS is available
     * @throws Exception                       if location updates failed for any other reason.
     */
    public void requestLocationUpdates(long interval, long fastestInterval,
                                       float smallestDisplacement, long maxWaitTime) throws Exception {
        checkNotMainThread();
        getProvider().requestLocationUpdates(interval, fastestInterval, smallestDisplacement, maxWaitTime);
    }

    /**
     * Request user activity intents
     *
     * @param detectionIntervalMillis how often in milli seconds do we need to be notifed about the activity
     * @throws Exception
     */
    public void requestUserActivity(long detectionIntervalMillis) throws Exception {
        checkNotMainThread();
        getProvider().requestUserActivity(detectionIntervalMillis);
    }

    /**
     * Stop location updates
     *
     * @throws Exception
     */
    public void removeLocationUpdates() throws Exception {
        checkNotMainThread();
        getProvider().removeLocationUpdates();
    }

    /**
     * Stop user activity updates
     *
     * @throws Exception
     */
    public void removeUserActivity() throws Exception {
        checkNotMainThread();
        getProvider().removeUserActivity();
    }

    /**
     * Request instant user activity transitions
     *
     * @throws Exception
     */
    public void requestInstantUserActivityTransitions() throws Exception {
        checkNotMainThread();
        getProvider().requestInstantUserActivityTransitions();
    }

    /**
     * Stop instant user activity transitions
     *
     * @throws Exception
     */
    public void removeInstantUserActivityTransitions() throws Exception {
        checkNotMainThread();
        getProvider().removeInstantUserActivityTransitions();
    }

    /**
     * Remove all Instant geofences
     *
     * @throws Exception
     */
    public void removeInstantGeofence() throws Exception {
        checkNotMainThread();
        getProvider().removeInstantGeofence();
    }

    /**
     * Request user activity transitions
     *
     * @param monitorStillness whether stillness should be monitored too
     * @throws Exception
     */
    public void requestUserActivityTransitions(boolean monitorStillness) throws Exception {
        checkNotMainThread();
        getProvider().requestUserActivityTransitions(monitorStillness);
    }


    /**
     * Request user activity transitions for stillness
     *
     * @throws Exception
     */
    public void requestUserActivityTransitionsStillness() throws Exception {
        checkNotMainThread();
        getProvider().requestUserActivityTransitionsStillness();
    }

    /**
     * Stop user activity transitions
     *
     * @throws Exception
     */
    public void removeUserActivityTransitions() throws Exception {
        checkNotMainThread();
        getProvider().removeUserActivityTransitions();
    }

    /**
     * Creates a geofence
     *
     * @param latLngFence     the fence to create
     * @param durationMinutes duration of the geofence in minutes
     * @throws Exception
     */
    public void createGeofence(LatLngFence latLngFence, int durationMinutes) throws Exception {
        checkNotMainThread();
        getProvider().createGeofence(latLngFence, durationMinutes);
    }

    /**
     * Creates an instant geofence
     *
     * @return the provider's result
     * @throws Exception
     */
    public boolean createInstantGeofence() throws Exception {
        checkNotMainThread();
        return getProvider().createInstantGeofence();
    }

    /**
     * remove all the geofences
     */
    public void removeGeofences() throws Exception {
        checkNotMainThread();
        getProvider().removeGeofences();
    }

    /**
     * Get the last known location
     *
     * @return the last known location from the provider
     * @throws Exception
     */
    public Location getLastLocation() throws Exception {
        checkNotMainThread();
        return getProvider().getLastLocation();
    }

    /**
     * @return GMS status or null if GMS is not the active provider
     */
    @Nullable
    public String getGmsStatus() {
        // Reads the field directly rather than through getProvider, so these getters never throw
        // and have no thread restriction.
        ServiceProvider provider = this.provider;
        return provider instanceof GmsProvider ? provider.getStatus() : null;
    }

    /**
     * @return GMS service version code or null if GMS is not the active provider
     */
    @Nullable
    public Integer getGmsVersionCode() {
        ServiceProvider provider = this.provider;
        return provider instanceof GmsProvider ? provider.getVersionCode() : null;
    }

    /**
     * @return HMS status or null if HMS is not the active provider
     */
    @Nullable
    public String getHmsStatus() {
        ServiceProvider provider = this.provider;
        return provider instanceof HmsProvider ? provider.getStatus() : null;
    }

    /**
     * @return HMS service version code or null if HMS is not the active provider
     */
    @Nullable
    public Integer getHmsVersionCode() {
        ServiceProvider provider = this.provider;
        return provider instanceof HmsProvider ? provider.getVersionCode() : null;
    }

    /**
     * check to see if Google Mobile Services are available
     */
    public boolean isGMSAvailable(Context context) {
        // Only a result of 0 counts as available.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    /**
     * check to see if Huawei Mobile Services are available
     */
    public boolean isHMSAvailable(Context context) {
        // As with GMS, only a result of 0 counts as available.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
    }

    /**
     * Read the user activity from an intent
     *
     * @param intent
     * @return Actual user activity from the service or null if none
     */
    @Nullable
    public UserActivity getUserActivity(@NonNull Intent intent) {
        // Returns null when the intent has no extras or lacks this key.
        return getParcelableExtra("com.talvario.cms.extra.EXTRA_USER_ACTIVITY", intent);
    }

    /**
     * Generate intent that is to be sent to a broadcast receiver to handle a new user activity.
     *
     * @param userActivity
     * @return Intent containing the actual user activity
     */
    @NonNull
    public Intent getUserActivityIntent(@NonNull UserActivity userActivity) {
        // The action and extra strings here must match the key read back by getUserActivity.
        return createIntent("com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED",
                "com.talvario.cms.extra.EXTRA_USER_ACTIVITY", userActivity);
    }

    /**
     * Read the user activity transition from an intent
     *
     * @param intent
     * @return Actual user activity transition from the service or null if none
     */
    @Nullable
    public UserActivityTransition getUserActivityTransition(@NonNull Intent intent) {
        return getParcelableExtra("com.talvario.cms.extra.USER_ACTIVITY_TRANSITION", intent);
    }

    /**
     * Generate intent containing the given user activity transition.
     *
     * @param transition
     * @return Intent containing the actual user activity transition
     */
    @NonNull
    public Intent getUserActivityTransitionIntent(@NonNull UserActivityTransition transition) {
        // Uses the same extra key as the instant variant; receivers tell the two apart only by
        // action.
        return createIntent("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED",
                "com.talvario.cms.extra.USER_ACTIVITY_TRANSITION", transition);
    }

    /**
     * Read the geofence event from an intent
     *
     * @param intent
     * @return Actual geofence event from the service or null if none
     */
    @Nullable
    public GeofenceEvent getGeofenceEvent(@NonNull Intent intent) {
        return getParcelableExtra("com.talvario.cms.extra.GEOFENCE", intent);
    }

    /**
     * Generate new intent containing the given geofence event.
     *
     * @param geofenceEvent
     * @return Intent containing the actual geofence event
     */
    @NonNull
    public Intent getGeofenceEventIntent(@NonNull GeofenceEvent geofenceEvent) {
        // Uses the same extra key as the instant geofence intent; only the action differs.
        return createIntent("com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED",
                "com.talvario.cms.extra.GEOFENCE", geofenceEvent);
    }

    /**
     * Generate new intent containing the given instant geofence event.
     *
     * @param geofenceEvent
     * @return Intent containing the actual geofence event
     */
    @NonNull
    public Intent getInstantGeofenceEventIntent(@NonNull GeofenceEvent geofenceEvent) {
        return createIntent("com.talvario.cms.action.ACTION_INSTANT_GEOFENCE_RECEIVED",
                "com.talvario.cms.extra.GEOFENCE", geofenceEvent);
    }

    /**
     * Generate new intent containing the given instant user activity transition.
     *
     * @param transition
     * @return Intent containing the actual user activity transition
     */
    @NonNull
    public Intent getInstantUserActivityTransitionIntent(@NonNull UserActivityTransition transition) {
        return createIntent("com.talvario.cms.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION_RECEIVED",
                "com.talvario.cms.extra.USER_ACTIVITY_TRANSITION", transition);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private <T extends Parcelable> T getParcelableExtra(@NonNull String extra, @NonNull Intent intent) {
        Bundle extras = intent.getExtras();
        // Because of the unchecked cast, a value of another type under this key fails with
        // ClassCastException in the typed caller, not here.
        return (extras != null) && extras.containsKey(extra) ? extras.<T>getParcelable(extra) : null;
    }

    @NonNull
    private <T extends Parcelable> Intent createIntent(@NonNull String action,
                                                       @NonNull String extra,
                                                       T extraData) {
        Intent intent = new Intent(action);
        // extraData may be null; the key is then stored with a null value and reading it back
        // gives null.
        intent.putExtra(extra, extraData);
        return intent;
    }
}
