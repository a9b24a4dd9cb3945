/*
 * Wraps the Google Play services location, geofencing and activity-recognition clients behind
 * ServiceProvider, and turns each asynchronous Task into a blocking call. Every request or removal
 * builds a broadcast PendingIntent aimed at GmsReceiver, tagged with a fixed action. It then
 * attaches a GmsOnCompleteListener to the returned Task and waits on it. The caller gets the
 * Task's result, the Task's exception, or a CmtWaitException after 10 s. A request and its
 * matching removal must build the same action, because Play services finds what to remove by that
 * PendingIntent. Listeners added without an executor are delivered on the main thread, so calling
 * these methods there blocks that delivery and ends in the timeout.
 */
package com.talvario.sdk.cms;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.cms.types.CmtWaitException;
import com.talvario.sdk.cms.types.LatLngFence;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.common.GoogleApiAvailability;
public class GmsProvider implements ServiceProvider {
    /**
     * Used to reach every Play services client, to read the package name for the receiver
     * component, and to create each PendingIntent.
     */
    private final Context context;

    public GmsProvider(Context context) {
        this.context = context;
    }

    /**
     * Shared by createGeofence and removeGeofences. Removing by this PendingIntent drops every
     * fence registered through it, not just one.
     */
    private PendingIntent geofencePendingIntent() {
        return createBroadcastPendingIntent("com.talvario.cmsx.action.ACTION_GEOFENCE", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shared by createInstantGeofence and removeInstantGeofence, and kept apart from the regular
     * geofence action so that each set can be removed without touching the other.
     */
    private PendingIntent instantGeofencePendingIntent() {
        return createBroadcastPendingIntent("com.talvario.cmsx.action.ACTION_INSTANT_GEOFENCE",
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void createGeofence(@NonNull LatLngFence latLngFence, int loiteringDelayS) throws Exception {
        // Fixed 125 m radius for every named fence. The fence never expires, so it stays until
        // removeGeofences runs.
        int radius = 125;
        Geofence.Builder fenceBuilder = new Geofence.Builder()
                .setRequestId(latLngFence.name)
                .setExpirationDuration(-1L) // never expires
                .setCircularRegion(latLngFence.lat, latLngFence.lon, radius);
        // The int argument goes straight into setTransitionTypes, which Play services reads as a
        // bit mask: 1 enter, 2 exit, 4 dwell. For example, 3 reports both enter and exit.
        fenceBuilder.setTransitionTypes(loiteringDelayS);
        // A dwell event fires after 5 minutes inside the fence (300000 ms). The value only has an
        // effect when the mask includes the dwell bit.
        fenceBuilder.setLoiteringDelay((int) TimeUnit.MINUTES.toMillis(5));
        Geofence mGMSFence = fenceBuilder.build();

        GeofencingRequest.Builder geofencingBuilder = new GeofencingRequest.Builder();
        geofencingBuilder.addGeofence(mGMSFence);

        // An argument of exactly 2 asks for an exit event at registration if the device is already
        // outside. Any other value, for example 3, asks for an enter event if the device is
        // already inside.
        geofencingBuilder.setInitialTrigger(loiteringDelayS != 2 ? 1 : 2);
        GeofencingRequest geofencingRequest = geofencingBuilder.build();

        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("createGeofence");
        // await rethrows the Task's exception, so a rejected fence, for example one refused for
        // missing permission, reaches the caller as an exception.
        LocationServices.getGeofencingClient(context).addGeofences(geofencingRequest, geofencePendingIntent())
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean createInstantGeofence() throws Exception {
        // Relies on the cached last fix. When Play services holds no fix, it returns false and
        // registers nothing.
        Location location = getLastLocation();
        if (location == null) {
            Log.i("GmsProvider", "createInstantGeofence: no location");
            return false;
        }

        // A 10 km circle around the last fix that expires after 5 minutes. Adding a fence with the
        // same request id replaces the earlier "instant" fence rather than stacking a second one.
        int radius = 10000;
        Geofence.Builder fenceBuilder = new Geofence.Builder()
                .setRequestId("instant")
                .setExpirationDuration(TimeUnit.MINUTES.toMillis(5))
                .setCircularRegion(location.getLatitude(), location.getLongitude(), radius);
        fenceBuilder.setTransitionTypes(1); // enter transitions
        fenceBuilder.setLoiteringDelay(0);
        Geofence gmsFence = fenceBuilder.build();

        GeofencingRequest.Builder geofencingBuilder = new GeofencingRequest.Builder();
        geofencingBuilder.addGeofence(gmsFence);
        geofencingBuilder.setInitialTrigger(1); // initial trigger on enter

        GeofencingRequest geofencingRequest = geofencingBuilder.build();
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("createInstantGeofence");
        LocationServices.getGeofencingClient(context).addGeofences(geofencingRequest, instantGeofencePendingIntent())
                .addOnCompleteListener(listener);
        listener.await();
        // Reached only after Play services has accepted the fence; any failure throws before this
        // point.
        return true;
    }

    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public Location getLastLocation() throws Exception {
        // The Task can succeed with a null Location when no fix is cached, and await passes that
        // null through to the caller.
        GmsOnCompleteListener<Location> listener = new GmsOnCompleteListener<>("getLastLocation");
        LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                .addOnCompleteListener(listener);
        return listener.await();
    }

    @NonNull
    @Override
    public String getStatus() {
        String status;
        try {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            // Asks for the availability result code, then converts it to its constant name through
            // getErrorString.
            int result = apiAvailability.isGooglePlayServicesAvailable(context);
            status = apiAvailability.getErrorString(result);
        }
        catch(Exception e) {
            // Fallback text for when the availability lookup itself throws, so the method always
            // returns a non-null string.
            status = "GOOGLE_PLAY_SERVICES_UNAVAILABLE";
        }
        return status;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeGeofences() throws Exception {
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("removeGeofences");
        // Uses the same PendingIntent as createGeofence, so every named fence goes at once.
        LocationServices.getGeofencingClient(context).removeGeofences(geofencePendingIntent())
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeInstantGeofence() throws Exception {
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("removeInstantGeofences");
        LocationServices.getGeofencingClient(context).removeGeofences(instantGeofencePendingIntent())
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeInstantUserActivityTransitions() throws Exception {
        // Must match the action used by requestInstantUserActivityTransitions, or the registration
        // would not be found.
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("removeInstantUserActivityTransitions");
        ActivityRecognition.getClient(context).removeActivityTransitionUpdates(pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }


    @SuppressLint("MissingPermission")
    @Override
    public void removeLocationUpdates() throws Exception {
        // Same action as requestLocationUpdates, which is what lets this call stop those updates.
        PendingIntent pendingIntent = createBroadcastPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("removeLocationUpdates");
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUserActivity() throws Exception {
        // Matches the action in requestUserActivity.
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("removeUserActivityRequests");
        ActivityRecognition.getClient(context).removeActivityUpdates(pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUserActivityTransitions() throws Exception {
        // Matches the action shared by requestUserActivityTransitions and
        // requestUserActivityTransitionsStillness, so this single call stops either registration.
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("removeUserActivityTransitions");
        ActivityRecognition.getClient(context).removeActivityTransitionUpdates(pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestInstantUserActivityTransitions() throws Exception {
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("requestInstantUserActivityTransitions");
        List<ActivityTransition> requests = new ArrayList<>();
        // Five activity types times two transitions gives 10 ActivityTransition entries.
        for (int type : new int[]{
                        0, // in vehicle
                        1, // on bicycle
                        3, // still
                        7, // walking
                        8}) { // running
            for (int transition : new int[]{
                            0, // enter
                            1}) { // exit
                requests.add(new ActivityTransition.Builder()
                        .setActivityType(type)
                        .setActivityTransition(transition)
                        .build());
            }
        }
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(
                        new com.google.android.gms.location.ActivityTransitionRequest(requests),
                        pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestLocationUpdates(long displacementInMeters, long updateIntervalInMillis, float accuracyInMeters, long flexInterval) throws Exception {
        // Shares its action with removeLocationUpdates; GmsReceiver handles this action in its
        // location case.
        PendingIntent pendingIntent = createBroadcastPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("requestLocationUpdates");
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(102) // balanced power accuracy
                .setInterval(updateIntervalInMillis)
                .setSmallestDisplacement(accuracyInMeters)
                .setMaxWaitTime(displacementInMeters);
        // The fastest interval is set only for a positive value. Zero or a negative value leaves
        // the Play services default in place.
        if (flexInterval > 0) {
            locationRequest.setFastestInterval(flexInterval);
        }
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivity(long detectionIntervalMillis) throws Exception {
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("updateUserActivityRequests");
        // Activity results arrive at GmsReceiver under ACTION_USER_ACTIVITY and are removed by
        // removeUserActivity through the same PendingIntent.
        ActivityRecognition.getClient(context).requestActivityUpdates(detectionIntervalMillis, pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivityTransitions(boolean withStillness) throws Exception {
        // Despite the variable name, only FLAG_UPDATE_CURRENT is set here.
        // createBroadcastPendingIntent adds the mutability flag where the platform needs it.
        int everythingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", everythingFlag);

        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("requestUserActivityTransitions");
        // The list comes from buildUserActivityTransitions: 2 entries when withStillness is false,
        // 4 when it is true.
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(
                        new com.google.android.gms.location.ActivityTransitionRequest(buildUserActivityTransitions(withStillness)),
                        pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUserActivityTransitionsStillness() throws Exception {
        int everythingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // Uses the same PendingIntent as requestUserActivityTransitions, so GmsReceiver handles
        // both through one case.
        PendingIntent pendingIntent = createBroadcastPendingIntent(
                "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", everythingFlag);
        GmsOnCompleteListener<Void> listener = new GmsOnCompleteListener<>("requestUserActivityTransitionsStillness");

        // still: enter and exit
        List<ActivityTransition> requests = new ArrayList<>();
        requests.add(new ActivityTransition.Builder()
                .setActivityType(3)
                .setActivityTransition(0)
                .build());
        requests.add(new ActivityTransition.Builder()
                .setActivityType(3)
                .setActivityTransition(1)
                .build());

        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(
                        new com.google.android.gms.location.ActivityTransitionRequest(requests),
                        pendingIntent)
                .addOnCompleteListener(listener);
        listener.await();
    }

    @NonNull
    private List<ActivityTransition> buildUserActivityTransitions(boolean withStillness) {
        // Vehicle enter and exit (type 0) are always present. For example, withStillness true adds
        // type 1 enter and exit, for 4 entries in total.
        List<ActivityTransition> requests = new ArrayList<>();

        // in vehicle: enter and exit
        requests.add(new ActivityTransition.Builder()
                .setActivityType(0)
                .setActivityTransition(0)
                .build());
        requests.add(new ActivityTransition.Builder()
                .setActivityType(0)
                .setActivityTransition(1)
                .build());
        if (withStillness) {
            // on bicycle: enter and exit
            requests.add(new ActivityTransition.Builder()
                    .setActivityType(1)
                    .setActivityTransition(0)
                    .build());
            requests.add(new ActivityTransition.Builder()
                    .setActivityType(1)
                    .setActivityTransition(1)
                    .build());
        }
        return requests;
    }

    @NonNull
    private PendingIntent createBroadcastPendingIntent(@NonNull String action, int flag) {
        // The caller's flag is kept and the mutability bit is ORed onto it.
        int flagSecure = flag;
        // From Android 12 a PendingIntent must declare its mutability. It is mutable so that Play
        // services can attach its result extras to the delivered intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flagSecure |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 with an explicit component and action. Two calls with the same action
        // therefore resolve to the same PendingIntent, which is how a removal matches the earlier
        // request.
        return PendingIntent.getBroadcast(context, 0, createReceiverIntent(action), flagSecure);
    }

    @NonNull
    private Intent createReceiverIntent(@NonNull String action) {
        // Explicit component: the broadcast is delivered only to GmsReceiver inside this app's own
        // package.
        ComponentName targetReceiver = new ComponentName(context.getPackageName(), "com.talvario.sdk.cms.GmsReceiver");
        Intent intent = new Intent().setComponent(targetReceiver);
        intent.setAction(action);
        return intent;
    }

    @Override
    public int getVersionCode() {
        // Stays -1 when the Play services package is not installed.
        int code = -1;
        try {
            PackageInfo info =  context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            code =  info.versionCode;
        } catch (PackageManager.NameNotFoundException e) { }
        return code;
    }

    @VisibleForTesting
    static class GmsOnCompleteListener<T> implements OnCompleteListener<T> {
        @NonNull
        final Object lock = new Object();
        @NonNull
        final String name;
        @NonNull
        private final CountDownLatch latch;
        @Nullable
        private T result;
        @Nullable
        private Exception exception = null;

        /**
         * A latch of count 1, so one onComplete call releases await.
         */
        public GmsOnCompleteListener(@NonNull String name) {
            this.name = name;
            latch = new CountDownLatch(1);
        }

        @VisibleForTesting
        public GmsOnCompleteListener(@NonNull String name, @NonNull CountDownLatch latch) {
            this.name = name;
            this.latch = latch;
        }

        // blocks until the task completes or the wait times out
        @Nullable
        public T await() throws Exception {
            // Waits at most 10 s. A wait longer than 2 s is only logged, while a timed-out wait or
            // one measured above 10 s throws CmtWaitException. elapsedRealtime keeps counting through deep sleep, so
            // the delay is real elapsed time.
            final int MAX_WAIT_MILLIS = 2000;
            final int FAILURE_WAIT_MILLIS = 10000; // 10 seconds
            long before = SystemClock.elapsedRealtime();
            boolean completed = latch.await(FAILURE_WAIT_MILLIS, TimeUnit.MILLISECONDS);
            long delay = SystemClock.elapsedRealtime() - before;
            // Measured after await returns, so a wait that completed but is timed at, for example,
            // 10005 ms still throws.
            if (!completed || delay > FAILURE_WAIT_MILLIS) {
                throw new CmtWaitException(name, delay);
            }
            if (delay > MAX_WAIT_MILLIS) {
                Log.w("GmsProvider", name + " delay=" + delay);
            }
            // A stored exception takes priority and is rethrown as it is, unwrapped.
            synchronized (lock) {
                if (exception != null) {
                    throw exception;
                }
            }
            synchronized (lock) {
                return result;
            }
        }

        @Nullable
        @VisibleForTesting
        public Exception getEx() {
            synchronized (lock) {
                return exception;
            }
        }

        @Nullable
        @VisibleForTesting
        public T getResult() {
            synchronized (lock) {
                return result;
            }
        }

        @Override
        public void onComplete(@NonNull Task<T> task) {
            // The value is stored before countDown, so await, which reads only after the latch
            // opens, sees it.
            if (task.isSuccessful()) {
                synchronized (lock) {
                    result = task.getResult();
                }
            } else {
                Exception e = task.getException();
                synchronized (lock) {
                    exception = e;
                }
            }
            // Counted down on both success and failure, so await never waits out the full 10 s
            // because a Task failed.
            latch.countDown();
        }

        @VisibleForTesting
        public void setEx(Exception exception) {
            synchronized (lock) {
                this.exception = exception;
            }
        }

        @VisibleForTesting
        public void setResult(T result) {
            synchronized (lock) {
                this.result = result;
            }
        }
    }
}
