/*
 * Receives the broadcasts that GmsProvider's PendingIntents deliver, unpacks a location, activity,
 * activity-transition or geofence payload, and re-sends it inside the process through
 * LocalBroadcastManager. onReceive dispatches on the action. Each case parses with one helper,
 * builds the outgoing intent (the location case directly, the rest through CmsProvider), and logs
 * instead of sending when nothing usable was parsed. Play services activity codes are mapped to
 * DetectedActivityType here. Codes with no mapping are dropped, and each one is logged once per
 * process.
 */
package com.talvario.sdk.cms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedUserActivity;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
public class GmsReceiver extends BroadcastReceiver {
    /**
     * Static, so the log-once record survives across receiver instances for the life of the
     * process.
     */
    @NonNull
    private static final Set<Integer> unknownActivityTypes = new HashSet<>();

    /**
     * Filled lazily on the first onReceive unless a test injected one beforehand.
     */
    private LocalBroadcastManager localBroadcastManager;

    @NonNull
    private List<DetectedUserActivity> toDetectedUserActivities(@NonNull ActivityRecognitionResult result) {
        List<DetectedUserActivity> mapped = new ArrayList<>();
        // Activities whose code maps to UNMATCHED are left out. The list can be empty, which still
        // yields a UserActivity.
        for (DetectedActivity activity : result.getProbableActivities()) {
            if (toActivityType(activity.getType()) != DetectedActivityType.UNMATCHED)
                mapped.add(toDetectedUserActivity(activity));
        }
        return mapped;
    }

    @Nullable
    public GeofenceEvent getGeofenceEvent(Intent intent) {
        // Returns null when the intent carries no geofencing data, and this method passes that
        // null back to the caller.
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        List<String> ids = new ArrayList<>();

        if (event == null) {
            return null;
        } else if (event.hasError()) {
            // An error event carries only the error code: no ids, transition or location.
            return new GeofenceEvent(event.getErrorCode());
        }
        int transition = event.getGeofenceTransition();
        Location triggerLocation = event.getTriggeringLocation();
        List<Geofence> geofences = event.getTriggeringGeofences();
        // A null triggering list leaves ids empty rather than failing.
        if (geofences != null) {
            for(Geofence geofence : geofences) {
                ids.add(geofence.getRequestId());
            }

        }
        return new GeofenceEvent(ids, transition, triggerLocation);
    }

    @Nullable
    public UserActivity getUserActivity(Intent intent) {
        UserActivity userActivity;
        // Returns null both when the intent has no recognition result and when extraction yields
        // null; onReceive then logs instead of sending.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result == null) {
                Log.w("GmsReceiver", "getUserActivity: null result");
                return null;
            }
            userActivity = new UserActivity(toDetectedUserActivities(result));
        }
        else {
            Log.w("GmsReceiver", "getUserActivity: no content");
            return null;
        }
        return userActivity;
    }

    @Nullable
    public UserActivityTransition getUserActivityTransition(Intent intent) {
        UserActivityTransition userActivityTransition = null;
        if (ActivityTransitionResult.hasResult(intent)) {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if (result == null) {
                Log.w("GmsReceiver", "Received Google UAT with null result");
                return null;
            }
            // Unknown transition types come back as null and are skipped. If every event is
            // skipped, the method returns null.
            for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                UserActivityTransition newTransition = toUserActivityTransition(event);
                if (newTransition == null) {
                    continue;
                }
                if (userActivityTransition != null) {
                    // Keeps only the newest event. For example, events at 100 ms and then 50 ms
                    // keep the 100 ms one, and an equal timestamp keeps the one seen first.
                    if (userActivityTransition.elapsedRealtime >= newTransition.elapsedRealtime) {
                        Log.w("GmsReceiver", "Ignoring older transition " + newTransition);
                        continue;
                    }
                    // string forms are built but not logged
                    userActivityTransition.toString();
                    newTransition.toString();
                }
                userActivityTransition = newTransition;
            }
        }
        return userActivityTransition;
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent mine) {
        String action = mine.getAction();
        if (action == null) {
            return;
        }
        action = VeracodeKt.stripCrlf(action);

        // Created once per receiver instance and reused for every later broadcast.
        if(this.localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }

        // Built on each broadcast; used by every case except location to build the outgoing
        // intent.
        CmsProvider cmsImplementation =  new CmsProvider(context);

        switch (action) {
            case "com.talvario.cmsx.action.ACTION_LOCATION": {
                Intent intent = new Intent("com.talvario.cms.action.ACTION_LOCATION_RECEIVED");
                // Either part is enough to forward. For example, an intent with only availability
                // is sent with the availability extra and no location.
                boolean valid = false;
                LocationAvailability availability = LocationAvailability.extractLocationAvailability(mine);
                if (availability != null) {
                    intent.putExtra("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE", availability.isLocationAvailable());
                    valid = true;
                }
                LocationResult result = LocationResult.extractResult(mine);
                Location location;
                // Only the most recent location in the result is forwarded; any earlier ones in
                // the same result are not.
                if (result != null && (location = result.getLastLocation()) != null) {
                    intent.putExtra("location", location);
                    valid = true;
                }
                if (valid) {
                    localBroadcastManager.sendBroadcast(intent);
                }
                else {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_LOCATION " + action);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY": {
                UserActivity activity = getUserActivity(mine);
                if (activity != null) {
                    Intent intent = cmsImplementation.getUserActivityIntent(activity);
                    localBroadcastManager.sendBroadcast(intent);
                }
                else {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_USER_ACTIVITY " + action);
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION": {
                UserActivityTransition instantUserActivityTransition = getUserActivityTransition(mine);
                if (instantUserActivityTransition != null) {
                    Intent userActivityIntent = cmsImplementation.getInstantUserActivityTransitionIntent(instantUserActivityTransition);
                    localBroadcastManager.sendBroadcast(userActivityIntent);
                } else {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_INSTANT_USER_ACTIVITY_TRANSITION");
                }
                break;
            }
            case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION":
                UserActivityTransition userActivityTransition = getUserActivityTransition(mine);
                if (userActivityTransition != null) {
                    Intent ret = cmsImplementation.getUserActivityTransitionIntent(userActivityTransition);
                    localBroadcastManager.sendBroadcast(ret);
                } else {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_USER_ACTIVITY_TRANSITION");
                }

                break;
            case "com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE":
            // Both geofence actions share parsing and logging, and differ only in which
            // CmsProvider method builds the outgoing intent.
            case "com.talvario.cmsx.action.ACTION_GEOFENCE": {
                GeofenceEvent geofenceEvent = getGeofenceEvent(mine);
                if (geofenceEvent != null) {
                    Intent geofenceEventIntent;
                    if (action.equals("com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE")) {
                        geofenceEventIntent = cmsImplementation.getInstantGeofenceEventIntent(geofenceEvent);
                    } else {
                        geofenceEventIntent = cmsImplementation.getGeofenceEventIntent(geofenceEvent);
                    }

                    localBroadcastManager.sendBroadcast(geofenceEventIntent);
                }
                else if (action.equals("com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE")) {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_INSTANT_GEOFENCE " + action);
                }
                else {
                    Log.w("GmsReceiver", "Not forwarding ACTION_CMSX_GEOFENCE " + action);
                }
                break;
            }

            default:
                // Any action outside the cases above is logged and dropped.
                Log.w("GmsReceiver", "Unexpected action " + action);
                break;
        }
    }

    @VisibleForTesting
    public void setLocalBroadcastManager(LocalBroadcastManager localBroadcastManager) {
        Log.w("GmsReceiver", "setting mLocalBroadcastManager");
        this.localBroadcastManager = localBroadcastManager;
    }

    @NonNull
    private DetectedUserActivity toDetectedUserActivity(@NonNull DetectedActivity activity) {
        int confidence = activity.getConfidence();
        // The confidence is passed through unchanged, next to the mapped type.
        return new DetectedUserActivity(toActivityType(activity.getType()), confidence);
    }

    // maps Play services activity codes to SDK activity types
    @NonNull
    private DetectedActivityType toActivityType(int activity) {
        // Only codes 0, 1, 2, 3, 4, 5, 7 and 8 map to a type. Any other code, for example 6,
        // becomes UNMATCHED.
        switch (activity) {
            case 4:
                return DetectedActivityType.UNKNOWN;
            case 0:
                return DetectedActivityType.IN_VEHICLE;
            case 1:
                return DetectedActivityType.ON_BICYCLE;
            case 2:
                return DetectedActivityType.ON_FOOT;
            case 7:
                return DetectedActivityType.WALKING;
            case 8:
                return DetectedActivityType.RUNNING;
            case 3:
                return DetectedActivityType.STILL;
            case 5:
                return DetectedActivityType.TILTING;
            default:
                // A code is logged the first time it is seen, then added to the set, so repeats
                // stay silent.
                if (!unknownActivityTypes.contains(activity)) {
                    Log.w("GmsReceiver", "getActivityType: unknown activity type " + activity);
                    unknownActivityTypes.add(activity);
                }
                return DetectedActivityType.UNMATCHED;
        }
    }

    // returns null if the transition type is unknown
    @Nullable
    private UserActivityTransition toUserActivityTransition(@NonNull ActivityTransitionEvent event) {
        UserActivityTransitionType transitionType;
        // 0 maps to ENTER and 1 to EXIT. Any other value returns null, and
        // getUserActivityTransition skips those events.
        if (event.getTransitionType() == 0) {
            transitionType = UserActivityTransitionType.ENTER;
        } else if (event.getTransitionType() == 1) {
            transitionType = UserActivityTransitionType.EXIT;
        } else {
            return null;
        }
        // Nanoseconds are converted to milliseconds by integer division. For example, 2500000000
        // ns becomes 2500 ms, and the remainder below 1 ms is dropped.
        return new UserActivityTransition(transitionType,
                toActivityType(event.getActivityType()),
                event.getElapsedRealTimeNanos() / 1000000L); // ns -> ms
    }
}
