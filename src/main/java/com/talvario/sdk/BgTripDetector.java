/*
 * Turns background broadcasts into decisions about starting trip recording. The broadcasts cover
 * location, geofence, user activity, activity transitions, WiFi, Bluetooth, dock and trip
 * start/stop. The local receiver filters each broadcast by online config, and enqueueIntent wraps
 * it in a TripRequest that snapshots config, time and auth. The request is posted to a lazily
 * created handler thread, which handles one message at a time. On that thread, process gates on
 * auth, detector mode, geofence success and network location availability, then resolves a
 * location and calls updateCurrentLocation. That method maintains user and parked geofences, the
 * user-activity polling interval and network location requests, then asks BeliefTracker and calls
 * launchMainService, which rate-limits and sends the start intent to the DriveStarter. Fence,
 * transition, burst-timestamp and request-interval fields carry state from one request to the
 * next.
 */
package com.talvario.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.talvario.sdk.cms.CmsProvider;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.LatLngFence;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlySuppressReason;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Detects trip starts in the background. It does the following:
 *
 *   1) manage user and parked geofences when not driving
 *   2) manage user activity requests when not driving
 *   3) initiate gps bursts/driving with user activity, location, and geofence information
 */
@SuppressLint("StaticFieldLeak") // Only holds the application context.
class BgTripDetector {
    private static final String TAG = "BgTripDetector";

    /**
     * These codes double as Handler what values. enqueueIntent drops a request when one with the
     * same code is still queued, so each code must stay distinct. MSG_BOOTSTRAP is also the
     * fallback code that toEventCode returns for a null intent or any action it does not map.
     */
    private static final int MSG_BOOTSTRAP = 1000;
    private static final int MSG_INTENT_RESTART = 1001;
    private static final int MSG_RECEIVED_GEOFENCE_UPDATE = 1003;
    private static final int MSG_RECEIVED_UA_UPDATE = 1004;
    private static final int MSG_RECEIVED_UA_TRANSITION_UPDATE = 1005;
    private static final int MSG_EXT_LOCATION = 1006;
    private static final int MSG_RECEIVED_NETLOC_HB = 1007;
    private static final int MSG_START_STOP_CHANGE = 1008;
    private static final int MSG_WIFI = 1009;
    private static final int MSG_BT_AUTO = 1010;
    private static final int MSG_DOCK_EVENT = 1011;

    /**
     * Horizontal accuracy in meters. In updateUserGeofence, a fix worse than 250 m is ignored near
     * a fence better than 150 m. ACCURACY_TRIGGER is also passed to requestLocationUpdates.
     */
    private static final int ACCURACY_THRESHOLD = 250;
    private static final int ACCURACY_TRIGGER = 150;
    /**
     * A new fix replaces the user fence only if its accuracy beats the fence's by more than this
     * margin. For example, a fence with 40 m accuracy needs a fix under 39 m.
     */
    private static final int INSIDE_FENCE_MINIMUM = 1;

    /**
     * For geofence usage.
     */
    private static float INSIDE_FENCE_METERS = 125;
    /**
     * Radius around the parked fence inside which no user fence is created. updateUserGeofence
     * returns, and a phantom trip end in setParkedGeofence skips the user fence.
     */
    private static final float MOVED_METERS = 500;

    /**
     * Used when an enter happens but exit is not available.
     */
    private static final long MINUTES_FROM_ENTER_TO_UNKNOWN_UA = 10;

    // user activity request intervals: while in a drive, and when a drive rate is wanted
    private static final int HIGH_ALTITUDE = 10000;
    /**
     * updateUserActivityRequests checks the in-drive case after the drive-rate case, so the 10000
     * ms value wins whenever both apply.
     */
    private static final int LOW_ALTITUDE = 60000;

    /**
     * Milliseconds. Used as the location request interval, as the 30-minute fence age window, and
     * as the one-minute offset added to lastGpsBurstMillis.
     */
    private static final int MINUTE = 1000 * 60;
    private static final int LOCATION_INTERVAL_ACTIVITY = MINUTE;

    /**
     * Set only by a WiFi event, to that request's location. getDistanceFromWiFiLoss measures the
     * current fix against it.
     */
    private Location priorLocation;

    /**
     * Tri-state. Null means nothing has been reported yet, so the first onGeofencingEnabledChange
     * always records a device event. canUseGeofences refuses only when this is explicitly false.
     */
    private Boolean geofencingEnabled = null;
    /**
     * In-memory copy of the stored "PARKED_FENCE". It is reloaded from the store when null, on a
     * flip and on a failed geofence event, and is cleared when the user is not authenticated.
     */
    private LatLngFence parkedFence = null;

    /**
     * Holds only the latest accepted ENTER transition. setLastTransition nulls it for any other
     * type, so isEnterTransition reports whether the most recent accepted transition was an enter.
     */
    private UserActivityTransition lastTransition = null;

    /**
     * -1 means updates were removed or permission is missing. 0 means the last request or removal
     * threw. A positive value is the active interval. Because 0 differs from both -1 and any
     * interval, a failed call makes the next evaluation try again.
     */
    private long userActivityIntervalMillis = 0;   // intervals we are monitoring user activity

    // Avoid duplicate user activity warnings
    private long userActivityChangeMillis = 0;

    /**
     * Also set when a network location arrives in checkNetworkLocationAvailability.
     * startNetworkLocationUpdates re-requests only when this is at least an hour old, so a value
     * of 0 always passes that check.
     */
    private long lastNetLocMillis = 0; // 0 means not enabled, otherwise set to the time we request location updates.

    /**
     * Updated on both requests and removals. checkNetworkLocationAvailability waits more than 10
     * seconds after it before reacting to an "unavailable" report.
     */
    private long netLocRequestMillis = 0; // last time we requested location

    /**
     * Created once by getInstance under the class lock.
     */
    private static BgTripDetector instance;

    /**
     * Last passive location accepted by process. A new one that is equal and within 1000 ms of it
     * is dropped as a duplicate.
     */
    @Nullable
    private Location currentLocation = null;

    /**
     * Whether the background-restricted notification is currently shown, so
     * checkBackgroundRestrictions shows or cancels it only when this state flips.
     */
    private boolean backgroundRestricted = false;

    // Last logged value per label, to avoid repeating logs
    private final Map<String, String> lastLoggedValues = new HashMap<>();

    /**
     * Clock.now() time of the last geofence exit acted on. A further exit within two minutes is
     * not acted on, and a UA update within two minutes of it counts as following a recent exit.
     */
    private long lastGeoExitMillis = 0;
    /**
     * Applies the online-config switches per action, then queues the intent. Returning early from
     * the switch skips enqueueIntent, so nothing reaches process for that broadcast.
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isEnabled gates every action; the other flags each gate one source.
            if (!onlineConfig.isEnabled()) {
                CLog.i(TAG, "Online config: dropping " + intent.getAction());
                return;
            }

            switch (intent.getAction()) {
                case "com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED":
                    if (!onlineConfig.isGeofenceEnabled()) {
                        CLog.v(TAG, "Online config: geofence disabled");
                        return;
                    }
                    // Geofence and transition broadcasts unblock the trip starter with their
                    // action before being queued like the others.
                    tripStarter.unblockStartForegroundService(intent.getAction());
                    break;
                case "com.talvario.cms.action.ACTION_LOCATION_RECEIVED":
                    if (!onlineConfig.isNetworkLocationEnabled()) {
                        CLog.v(TAG, "Online config: network location disabled");
                        return;
                    }
                    break;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED":
                    if (!onlineConfig.isUserActivityEnabled()) {
                        CLog.v(TAG, "Online config: user activity disabled");
                        return;
                    }
                    break;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED":
                    if (!onlineConfig.isUserActivityTransitionsEnabled()) {
                        CLog.v(TAG, "Online config: user activity transitions disabled");
                        return;
                    }
                    tripStarter.unblockStartForegroundService(intent.getAction());
                    break;
                case "com.talvario.action.ACTION_LOCATION_RECEIVED":
                    if (!onlineConfig.isPassiveLocationEnabled()) {
                        CLog.v(TAG, "Online config: passive location disabled");
                        return;
                    }
                    break;
                // The instant variants stop here. They only unblock the trip starter and are never
                // queued, so process never sees them.
                case "com.talvario.cms.action.ACTION_INSTANT_GEOFENCE_RECEIVED":
                case "com.talvario.cms.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION_RECEIVED":
                    tripStarter.unblockStartForegroundService(intent.getAction());
                    return;
                case "com.talvario.bgtripdetector.action.ACTION_WIFI":
                    if (!onlineConfig.isWifiEnabled()) {
                        CLog.v(TAG, "Online config: ACTION_WIFI disabled");
                        return;
                    }
                    break;
                // Legacy actions are dropped before queueing. If queued, toEventCode would map
                // them to MSG_BOOTSTRAP and they would run the full bootstrap path.
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY":
                case "com.talvario.bgtripdetector.action.ACTION_GEOFENCE":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY_TRANSITION":
                case "com.talvario.bgtripdetector.action.ACTION_NETLOC":
                    CLog.i(TAG, "Ignoring unsupported legacy action: " + intent.getAction());
                    return;
                // These actions pass without a config check. Apart from START_STOP_CHANGE,
                // toEventCode maps each of them to MSG_BOOTSTRAP, so they re-run the bootstrap
                // path in process.
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                    CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                    CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                    break;
                case "com.talvario.action.CONFIGURATION_CHANGED":
                    CLog.v(TAG, "Received ACTION_CONFIGURATION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                    CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_SERVICE_RUNNING":
                    CLog.v(TAG, "Received ACTION_SERVICE_RUNNING");
                    break;
                case "com.talvario.action.START_STOP_CHANGE":
                    CLog.v(TAG, "Received ACTION_START_STOP_CHANGE");
                    break;
                case "com.talvario.action.ACTION_USER_AUTH_CHANGE":
                    CLog.v(TAG, "Received ACTION_USER_AUTH_CHANGE");
                    break;
                case "com.talvario.action.ACTION_BT_AUTO":
                    if (!onlineConfig.isBtAutoEnabled()) {
                        CLog.v(TAG, "Online config: ACTION_BT_AUTO disabled");
                        return;
                    }
                    // BtAuto needs both the online switch and the internal configuration flag.
                    // Either one being off drops the broadcast.
                    if (!env.getInternalConfiguration().isBtAutoEnabled()) {
                        CLog.i(TAG, "BtAuto: disabled");
                        return;
                    }
                    break;
                // An unknown action is logged but still queued after the switch, and it becomes a
                // bootstrap request.
                default:
                    CLog.e(TAG, "Unhandled action: " + intent.getAction());
                    break;
            }
            // The FinishedTaskLogger is performed by the handler after process returns, or
            // immediately if a same-code request is already pending.
            enqueueIntent(intent, new FinishedTaskLogger("BgTripDetector-local", intent.getAction()));
        }
    };

    /**
     * Time of the last passive burst.
     */
    private long passiveBurstMillis = 0;

    /**
     * Time the last GPS burst started, cleared when a trip is launched.
     */
    private long lastBurstMillis = 0;

    /**
     * Set only by launchMainService for AM launches, one minute after the launch time, and zeroed
     * by any non-AM launch. See the window arithmetic in launchMainService.
     */
    private long lastGpsBurstMillis = 0;

    private final Context context;
    private final CmsProvider cmsProvider;
    private final OnlineConfig onlineConfig;

    /**
     * activityMonitor repairs a drive interrupted by process death on restart or bootstrap.
     * tripStarter receives every launch intent and every unblock call.
     */
    private final InterruptedTripManager activityMonitor;
    private final DriveStarter tripStarter;
    private final ConnectionManager connectionManager;
    private final StillnessDetector stillnessDetector;
    private final Syncher syncher;

    /**
     * True until the first TripRequest is built. The TripRequest constructor reads and clears it
     * under this object's lock, so the first request is treated as a bootstrap whatever its
     * action.
     */
    private boolean bootstrapPending = true;
    private final BtScanBootstrapper btScanBootstrapper;
    private final ServiceNotificationManager serviceNotifier;

    /**
     * Created lazily by ensureStateHandler inside enqueueIntent's synchronized block, so only one
     * handler thread is ever started.
     */
    private StateChangeHandler stateHandler;
    private final BeliefTracker beliefTracker;
    private final CoreEnv env;
    private final LocationFilter locationFilter;
    private final AnomalyChecker anomalyChecker;

    /**
     * Previous non-duplicate user activity, used by saveUserActivity's duplicate test.
     */
    private UserActivity lastUserActivity = null;

    BgTripDetector(@NonNull CoreEnv env,
            @NonNull OnlineConfig onlineConfig,
            @NonNull ConnectionManager connectionManager,
            @NonNull BeliefTracker beliefTracker,
            @NonNull StillnessDetector stillnessDetector,
            @NonNull BtScanBootstrapper btScanBootstrapper,
            @NonNull InterruptedTripManager activityMonitor,
            @NonNull ServiceNotificationManager serviceNotifier,
            @NonNull DriveStarter tripStarter,
            @NonNull Syncher syncher,
            @NonNull CmsProvider cmsProvider,
            @NonNull LocationFilter locationFilter,
            @NonNull AnomalyChecker anomalyChecker
    ) {
        this.env = env;
        this.context = env.getContext();
        this.onlineConfig = onlineConfig;
        this.connectionManager = connectionManager;
        this.beliefTracker = beliefTracker;
        this.stillnessDetector = stillnessDetector;
        this.btScanBootstrapper = btScanBootstrapper;
        this.activityMonitor = activityMonitor;
        this.serviceNotifier = serviceNotifier;
        this.tripStarter = tripStarter;
        this.syncher = syncher;
        this.cmsProvider = cmsProvider;

        this.locationFilter = locationFilter;
        this.anomalyChecker = anomalyChecker;

        // Every action in the receiver's switch must also be added here, because an action missing
        // from the filter never arrives. Registration happens in the constructor, so broadcasts
        // can be queued as soon as it returns.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_LOCATION_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_INSTANT_GEOFENCE_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_INSTANT_USER_ACTIVITY_TRANSITION_RECEIVED");

        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        filter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        filter.addAction("com.talvario.action.START_STOP_CHANGE");
        filter.addAction("com.talvario.action.ACTION_BT_AUTO");
        filter.addAction("com.talvario.bgtripdetector.action.ACTION_WIFI");

        env.getLocalBroadcastManager().registerReceiver(localReceiver, filter);
    }


    /**
     * Re-arms the parked fence for the opposite transition after one of its events fires. An enter
     * (1) re-arms it for exit (2), and an exit re-arms it for enter. The fence is reloaded from
     * the store, replacing the in-memory copy, and nothing is armed if none is stored.
     */
    private void flipParkedGeofence(@NonNull BgTripDetector.TripRequest request) {
        GeofenceEvent geo = request.geofenceEvent;
        if (geo == null) {
            return;
        }

        try {
            if (!geo.isParkedFence()) {
                return;
            }

            int triggered = request.geofenceEvent.getGeofenceTransition();
            // Any transition value other than 1, such as 4 for dwell, maps to 1, so the fence is
            // then armed for enter.
            int flipped = triggered == 1 ? 2 : 1;
            DebugUtils.toast(context, request.tag, "parked geofence " + (triggered == 1 ? "enter" : "exit"), true);

            parkedFence = Sp.load(env.getSp(), "PARKED_FENCE", LatLngFence.class, request.tag);
            if (parkedFence == null) {
                return;
            }
            createGeofence(request, parkedFence, flipped, "FLIP");
        } catch (Exception e) {
            CLog.e(request.tag, "flipParkedGeofence", e);
        }
    }

    /**
     * Measured from last good position via WiFi.
     * @return -1 if WiFi is connected, distance meters otherwise
     */
    private float getDistanceFromWiFiLoss(@NonNull BgTripDetector.TripRequest request) {
        // Every early exit returns -1, which computeBelief then receives in place of a distance.
        if (priorLocation == null) {
            CLog.di(request.tag, "getDistanceFromWiFiLoss", "no prior location");
            return -1;
        }

        // A non-null BSSID means WiFi is connected again, so no distance since the loss is
        // reported.
        if (connectionManager.getWiFiBssid() != null) {
            CLog.di(request.tag, "getDistanceFromWiFiLoss", "reconnected to WiFi");
            return -1;
        }

        Location now = request.getLocation();
        if (now == null) {
            CLog.di(request.tag, "getDistanceFromWiFiLoss", "no current location");
            return -1;
        }

        float dist = priorLocation.distanceTo(now);
        CLog.di(request.tag, "getDistanceFromWiFiLoss", "distance=" + dist);
        return dist;
    }

    /**
     * Returns a static string indicating the request action.
     */
    private String actionLabel(@NonNull BgTripDetector.TripRequest req) {
        // The label is used in logs and as the reason passed to beliefTracker.reset. An unmapped
        // code is logged as an error and labelled "unknown".
        switch (req.eventCode) {
            case MSG_BOOTSTRAP:
                return "bootstrap";
            case MSG_INTENT_RESTART:
                return "restart";
            case MSG_RECEIVED_GEOFENCE_UPDATE: {
                if (req.geofenceEvent == null) {
                    return "geo";
                }
                try {
                    // Builds the label from the transition and each triggering fence id. For
                    // example, an exit of USER_FENCE gives "geo_exit_user", and an enter of
                    // PARKED_FENCE gives "geo_enter_parked".
                    StringBuilder sb = new StringBuilder("geo");
                    int transition = req.geofenceEvent.getGeofenceTransition();
                    if (transition == 1) {
                        sb.append("_enter");
                    } else if (transition == 2) {
                        sb.append("_exit");
                    } else if (transition == 4) {
                        sb.append("_dwell");
                    }

                    for (String id : req.geofenceEvent.getTriggeringGeofenceIds()) {
                        if ("PARKED_FENCE".equals(id)) {
                            sb.append("_parked");
                        } else if ("USER_FENCE".equals(id)) {
                            sb.append("_user");
                        } else {
                            sb.append("_" + id);
                        }
                    }
                    return sb.toString();
                } catch (Exception e) {
                    // If reading the event fails, the plain "geo" label is returned.
                    CLog.e(req.tag, "Failed to parse geo event", e);
                }
                return "geo";
            }
            case MSG_RECEIVED_NETLOC_HB:
                return "netloc";
            case MSG_RECEIVED_UA_UPDATE:
                return "ua";
            case MSG_RECEIVED_UA_TRANSITION_UPDATE:
                return "ua_transition";
            case MSG_EXT_LOCATION:
                return "ext_loc";
            case MSG_START_STOP_CHANGE:
                return "start_stop";
            case MSG_WIFI:
                return "wifi";
            case MSG_BT_AUTO:
                return "bt_auto";
            case MSG_DOCK_EVENT:
                return "dock_event";

            default:
        }
        CLog.e(TAG, "Unhandled action: " + req.eventCode);
        return "unknown";
    }

    private void rebroadcastDockEvent(BgTripDetector.TripRequest req) {
        // Only dock events are re-broadcast locally
        if (req.intent != null) {
            // The intent is sent unchanged, so its action stays ACTION_DOCK_EVENT. That action is
            // not in this object's filter, so the rebroadcast does not come back to localReceiver.
            if (req.eventCode == MSG_DOCK_EVENT) {
                CLog.d(req.tag, "re-broadcasting " + req.intent.getAction());
                env.getLocalBroadcastManager().sendBroadcast(req.intent);
            } else {
                CLog.d(req.tag, "not broadcasting " + req.intent.getAction());
            }
        }
    }

    /**
     * Core decision path, called by process after it has handled its gates. It resolves a
     * location, updates user-activity polling, and handles start/stop changes. It then repairs
     * state on restart or bootstrap, updates fences and network location, and tries each launch
     * trigger in turn. Returns on start/stop, on an empty or duplicate transition, during a drive,
     * on failed start checks and on null UA stop all later steps.
     */
    private void updateCurrentLocation(BgTripDetector.TripRequest request) {
        if (request.getLocation() != null) {
            // If there's already a location, use that
            Location loc = request.getLocation();
            // The filter may adjust the fix. The change is logged at info level only when accuracy
            // moved by more than 50 m or time by more than two minutes. For example, 30 m becoming
            // 100 m is a delta of 70, which logs at info.
            Location filtered = locationFilter.filter(loc);
            if (!filtered.equals(loc)) {
                int accuracyDelta = Math.abs((int) (filtered.getHorizontalAccuracy() - loc.getHorizontalAccuracy()));
                long timeDelta = Math.abs(filtered.getEpoch() - loc.getEpoch());
                if (accuracyDelta > 50 || timeDelta > TimeUnit.MINUTES.toMillis(2)) {
                    CLog.i(request.tag, "updateCurrentLocation " + loc + "->" + filtered);
                } else {
                    CLog.d(request.tag, "updateCurrentLocation " + loc + "->" + filtered);
                }
            }
            // The filtered location replaces the request's location even when it equals the input.
            request.setLocation(filtered);
        } else {
            // Try loading from filter
            Location estimate = locationFilter.estimate();
            if (estimate != null) {
                request.setLocation(estimate);
                CLog.d(request.tag, "Set location from estimate " + request.getLocation());
            } else if (PermissionUtils.hasMinimalNetLocPermission(context)) {
                // Fall back to the provider's last known location
                try {
                    android.location.Location loc = cmsProvider.getLastLocation();
                    if (loc != null) {
                        CLog.v(request.tag, "onComplete location=" + loc);
                        request.setLocation(locationFilter.filter(new Location(loc)));
                    } else {
                        CLog.w(request.tag, "onComplete: null location");
                    }
                } catch (Exception e) {
                    // A provider exception ends the whole request here, so none of the fence, UA
                    // or launch steps run.
                    CLog.e(request.tag, "process", e);
                    return;
                }
            }
        }

        final String actionLabel = actionLabel(request); // label used in logs and belief resets
        final String sequence = actionLabel + " id=" + request.callback.id;

        UserActivity activity = null;
        // Only UA events read an activity. A null result, meaning empty or duplicate, later ends
        // the request at the user-activity check.
        if (request.eventCode == MSG_RECEIVED_UA_UPDATE) {
            activity = saveUserActivity(request);
        }

        boolean inDrive = CmtService.isInDrive();
        // The drive rate is forced during a drive and on restart or bootstrap. Otherwise the
        // polling interval is re-evaluated at most every five minutes.
        updateUserActivityRequests(request, inDrive || request.isRestart || request.isBootstrap);

        CLog.d(request.tag, sequence + " location=" + request.getLocation());

        // A start/stop change is handled alone and then returns. A HIGH level clears the
        // passive-burst timestamp. Any other level moves the parked fence to this location. User
        // fences and launches are skipped.
        if (request.eventCode == MSG_START_STOP_CHANGE) {
            // toEventCode yields MSG_START_STOP_CHANGE only for a non-null intent with that
            // action, so request.intent is set here.
            StartStopTuple tuple = request.intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
            if (tuple != null) {
                if (tuple.getLevel() == RecordingLevel.HIGH) {
                    // Clear passiveBurst if we have an actual trip
                    if (passiveBurstMillis > 0) {
                        CLog.i(request.tag, "Clearing passive burst ts because of trip start");
                        passiveBurstMillis = 0;
                    }
                } else {
                    // Update parked geofence to latest trip end location
                    setParkedGeofence(request, tuple);
                }
            } else {
                CLog.e(TAG, "Could not extract StartStopTuple from intent " + request.intent);
            }
            return;
        } else if (request.isRestart || request.isBootstrap || !hasParkedFence(request)) {
            recreateParkedGeofence(request, request.isRestart || request.isBootstrap ? "RESTART/BOOTSTRAP" : "NO_PARKED_FENCE");
        }

        if (request.isRestart || request.isBootstrap) {
            // Repair drive if the app had been killed during one
            activityMonitor.checkInterruptedTrip();

            // The background-restriction notification is rechecked only on restart or bootstrap,
            // not on every event.
            checkBackgroundRestrictions(request);
        }

        rebroadcastDockEvent(request);

        // When SVR or the tag detector is active, the BT scan bootstrapper is pinged on every
        // event except passive location.
        if ((request.svrEnabled || request.tagDetector)
                && request.eventCode != MSG_EXT_LOCATION) {
            btScanBootstrapper.ping();
        }

        UserActivityTransition uaTransition = null;

        // A transition equal to the stored one and under 600 s old ends the request. Otherwise it
        // is recorded, stored, and passed to the stillness and belief trackers before any drive
        // check, so they see it even during a drive.
        if (request.eventCode == MSG_RECEIVED_UA_TRANSITION_UPDATE) {
            uaTransition = getLastTransition();
            UserActivityTransition newTransition = cmsProvider.getUserActivityTransition(request.intent);
            if (newTransition == null) {
                CLog.d(request.tag, "Received UAT without content");
                return;
            } else if (newTransition.equals(uaTransition)
                    && uaTransition.getAgeInSeconds(request.elapsedMillis) < 600L) {
                CLog.i(request.tag, "Ignoring duplicate UAT " + newTransition);
                return;
            } else {
                CLog.i(request.tag, "Received UAT " + newTransition);
            }
            uaTransition = newTransition;
            recordUserActivityTransition(uaTransition);
            setLastTransition(uaTransition);
            stillnessDetector.onUserActivityTransition(uaTransition);
            beliefTracker.onUserActivityTransition(uaTransition);
            stillnessDetector.setNotStill(StillnessDetector.Trigger.USER_ACTIVITY);

            // Leaving IN_VEHICLE clears the passive-burst timestamp, so the next PB launch is not
            // held back by its minimum interval.
            if (uaTransition.transitionType == UserActivityTransitionType.EXIT
                    && uaTransition.activityType == DetectedActivityType.IN_VEHICLE
                    && passiveBurstMillis > 0) {
                CLog.i(request.tag, "Clearing passive burst ts because of UAT " + uaTransition);
                passiveBurstMillis = 0;
            }
        }

        // During a drive, only the bookkeeping above runs. Fences, network location and launches
        // are left alone.
        if (inDrive) {
            CLog.d(request.tag, "drive already active");
            return;
        }

        // The user fence is updated before the parked fence is flipped. Network location is
        // requested last, and only when its hourly window has passed.
        updateUserGeofence(request);
        flipParkedGeofence(request);
        startNetworkLocationUpdates(request);

        // Reset belief on any geofence event, without waiting for a location update
        if (request.eventCode == MSG_RECEIVED_GEOFENCE_UPDATE) {
            beliefTracker.reset("GEOEXIT");
        }

        // A restart clears the stored UA and location arrival times, clears the restart flag in
        // ConfigFetcher and reschedules background jobs.
        if (request.isRestart) {
            env.getSp().edit()
                    .remove("BG_TRIP_UA_RECEIVED_MILLIS")
                    .remove("BG_TRIP_LOCATION_RECEIVED_MILLIS")
                    .apply();
            ConfigFetcher.getInstance(context).clearRestartFlag();

            ServiceUtils.scheduleBackgroundJobs(request.tag, context);
        }

        // Only a request whose callback id is 0 pokes the syncher.
        if (request.callback.id == 0) {
            syncher.poke(new SyncCallback() {
                @Override
                public void finished(boolean skippedForOfflineMode) {
                    CLog.i(TAG, "poked syncher, success=" + !skippedForOfflineMode);
                }
            });
        }

        // Start the service if running in the foreground is preferred or an on-duty fleet user
        if ((request.isRestart || request.isBootstrap) && !request.serviceRunning &&
                (env.getConfiguration().isRunningServiceInForegroundPreferred()
                || (env.getConfiguration().isFleetUser() && !FleetScheduleManager.get(context).isOffDuty()))) {
            // This start happens before passDriveStartChecks. On restart or bootstrap, a stopped
            // service is therefore launched with belief ND even when start checks fail.
            Intent launch = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED");
            launch.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.ND.value());
            tripStarter.launch(launch);
        }

        // Any non-start reason ends the request here. Every launch path below needs the checks to
        // pass.
        if (!passDriveStartChecks(request)) {
            return;
        }

        // A screen that is on breaks stillness before the geofence and UA checks run.
        if (stillnessDetector.isStill() && new ScreenStateChecker(context).isScreenOn()) {
            stillnessDetector.setNotStill(StillnessDetector.Trigger.SCREEN_ON);
        }

        // check geoExit
        if (request.eventCode == MSG_RECEIVED_GEOFENCE_UPDATE) {
            stillnessDetector.setNotStill(StillnessDetector.Trigger.GEOFENCE);
        }
        GeofenceEvent geofenceEvent = request.geofenceEvent;
        // Transition 2 is an exit. An exit is acted on only if more than two minutes have passed
        // since the last one acted on. For example, exits at t and t+90 s act once, while an exit
        // at t+3 min acts again.
        if (geofenceEvent != null
                && geofenceEvent.getGeofenceTransition() == 2
                && (request.nowMillis - lastGeoExitMillis) > TimeUnit.MINUTES.toMillis(2)) {

            lastGeoExitMillis = request.nowMillis;
            CLog.i(request.tag, "geoExit " + actionLabel);
            beliefTracker.reset(actionLabel);

            // Get the user's current activity at a high rate
            updateUserActivityRequests(request, true);

            // An ENTER transition under 600 s old (MINUTES_FROM_ENTER_TO_UNKNOWN_UA × 60) launches
            // with DR. Otherwise the belief is computed with the WiFi-loss distance, and only AM
            // launches.
            UserActivityTransition recentTransition = getLastTransition();
            if (recentTransition != null && recentTransition.transitionType == UserActivityTransitionType.ENTER
                    && recentTransition.getAgeInSeconds(request.elapsedMillis) < MINUTES_FROM_ENTER_TO_UNKNOWN_UA * 60) {
                launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.GEOFENCE);
            } else {
                DetectorBelief belief = beliefTracker.computeBelief(request.tag, true, getDistanceFromWiFiLoss(request));
                if (belief == DetectorBelief.AM) {
                    launchMainService(request, belief, PhoneOnlyStartReason.GEOFENCE);
                }
            }
        } else {
            CLog.v(request.tag, "did not geoExit");
        }

        // The labelled block lets each failed UA check skip the rest of the UA logic while the
        // later transition, BtAuto, dock, passive location and WiFi sections still run.
        userActivityCheck:
        if (request.eventCode == MSG_RECEIVED_UA_UPDATE) {
            // Returning here instead of breaking skips no work, because uaTransition is non-null
            // only for transition events and the sections below test other event codes.
            if (activity == null) {
                // Either duplicate or without content. Already logged in saveUserActivity
                return;
            }

            DetectorBelief activityBelief = beliefTracker.beliefFromUserActivity(request.tag, activity);

            PhoneOnlySuppressReason suppressReason = beliefTracker.getSuppressReason();

            // A suppressed activity is logged at info only when it would have given a belief other
            // than ND.
            if (suppressReason != null) {
                if (activityBelief != DetectorBelief.ND) {
                    CLog.i(request.tag, "UA: suppress " + suppressReason + " " + activity);
                } else {
                    CLog.d(request.tag, "UA: suppress " + suppressReason + " " + activity);
                }
                break userActivityCheck;
            }

            // DR or AM from the activity launches at once. Otherwise an AM launch with reason
            // GEOFENCE needs three things: an exit within two minutes, a computed belief of AM,
            // and the absence of the case where speed info exists and the current belief is ND.
            if (activityBelief == DetectorBelief.DR || activityBelief == DetectorBelief.AM) {
                CLog.d(request.tag, "UA: " + (activityBelief == DetectorBelief.DR ? "DR" : "AM") + " " + activity);
                launchMainService(request, activityBelief, PhoneOnlyStartReason.USER_ACTIVITY);
            } else if (request.nowMillis - lastGeoExitMillis > TimeUnit.MINUTES.toMillis(2)) {
                CLog.d(request.tag, "UA: no recent geoexit");
                break userActivityCheck;
            } else if (beliefTracker.computeBelief(request.tag, false, getDistanceFromWiFiLoss(request)) != DetectorBelief.AM) {
                CLog.d(request.tag, "UA: recent geoexit, but poor UA " + activity);
                break userActivityCheck;
            } else if (beliefTracker.hasSpeedInfo() && beliefTracker.currentBelief(request.tag) == DetectorBelief.ND) {
                CLog.i(request.tag, "UA: skipped GPS burst due to existing speed info");
                break userActivityCheck;
            } else {
                launchMainService(request, DetectorBelief.AM, PhoneOnlyStartReason.GEOFENCE);
            }
        }

        // Set only for a transition event that passed the duplicate test. Under 600 s old, an
        // ENTER launches with DR unless suppressed, and any other type raises UA polling to the
        // drive rate. Older transitions are only logged.
        if (uaTransition != null) {
            if (uaTransition.getAgeInSeconds(request.elapsedMillis) < MINUTES_FROM_ENTER_TO_UNKNOWN_UA * 60) {
                if (uaTransition.transitionType == UserActivityTransitionType.ENTER) {
                    PhoneOnlySuppressReason suppressReason = beliefTracker.getSuppressReason();
                    if (suppressReason != null) {
                        CLog.i(request.tag, "UAT: suppress " + suppressReason + " " + uaTransition);
                    } else {
                        launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.UA_TRANSITION);
                    }
                } else {
                    updateUserActivityRequests(request, true);
                }
            } else {
                CLog.i(request.tag, "Received UAT " + uaTransition + " (stale)");
            }
        }

        // Phone-only drive start when connected to a BT device
        if (request.eventCode == MSG_BT_AUTO) {
            // Only a connected BtAuto event launches. A disconnect or an unreadable event does
            // nothing here.
            BtAutoEvent btEvent = BtAutoEvent.fromIntent(request.intent);
            if (btEvent != null && btEvent.isConnected) {
                CLog.i(request.tag, "BtAuto: connected " + btEvent.mac);
                launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.BT_AUTO);
            }
        }

        // Dock/car phone-only drive as well
        if (request.eventCode == MSG_DOCK_EVENT) {
            // If the extra is missing, dockState is -1. Since -1 differs from
            // EXTRA_DOCK_STATE_UNDOCKED, isDocked is true, while isCar is false, so no launch
            // follows.
            int dockState = request.intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
              //Intent dock event states
                boolean isDocked = (dockState != Intent.EXTRA_DOCK_STATE_UNDOCKED);

                boolean isCar = (dockState == Intent.EXTRA_DOCK_STATE_CAR);

                // The dock trigger is off whenever the tag detector is active, regardless of the
                // internal configuration.
                boolean isEnabled =
                          request.tagDetector ? false
                        : env.getInternalConfiguration().isDockedAutoEnabled();

                CLog.i(request.tag, "DockedAuto: " +
                        "isDocked=" + isDocked
                        + " isCar=" + isCar
                        + " isEnabled=" + isEnabled
                );

                if (isEnabled && isDocked && isCar) {
                    launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.DOCKED_AUTO);
                }
        }

        // Phone-only drive starts from passive GPS updates as well
        if (request.eventCode == MSG_EXT_LOCATION) {
            Location loc = request.getLocation();
            // A missing location or a speed of -1f is ignored. Any other speed, including 0, is
            // passed to beliefFromLocation.
            if (loc == null || loc.getSpeed() == -1f) {
                CLog.d(request.tag, "MSG_EXT_LOCATION but ignoring location " + loc);
            } else {
                // DR from passive GPS launches. AM does not launch here. It resets the belief and
                // raises UA polling so a later activity update can decide.
                DetectorBelief belief = beliefTracker.beliefFromLocation(request.tag, loc);
                CLog.v(request.tag, "Received GPS. Speed=" + loc.getSpeed() + ", belief=" + belief);
                if (belief == DetectorBelief.DR) {
                    launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.PASSIVE_GPS);
                } else if (belief == DetectorBelief.AM) {
                    beliefTracker.reset(actionLabel);
                    updateUserActivityRequests(request, true);
                }
            }
        }

        // The WiFi event's location becomes the reference point for getDistanceFromWiFiLoss. The
        // belief is reset and UA polling is raised.
        if (request.eventCode == MSG_WIFI) {
            CLog.i(request.tag, "WiFi, starting UA burst");
            priorLocation = request.getLocation();
            beliefTracker.reset(actionLabel);
            updateUserActivityRequests(request, true);
        }
    }

    private boolean passDriveStartChecks(@NonNull BgTripDetector.TripRequest request) {
        // Returns true only when the non-start list is empty. The joined reasons, or "OK", are
        // passed to logChange, which stores the value under its key and warns when it changes.
        List<NonStartReasons> reasons = env.getNonStartReasons();
        String reasonStr = reasons.isEmpty() ? "OK" : StringUtils.getString(reasons);
        logChange(request, "passDriveStartChecks", "BG_TRIP_DETECTOR_FAIL_START_CHECKS_KEY", reasonStr);
        return reasons.isEmpty();
    }

    /**
     * Save user activity info to the preferences store.
     */
    private UserActivity saveUserActivity(BgTripDetector.TripRequest request) {
        // Returns null for a missing activity or one that isDuplicate reports against the previous
        // activity. lastUserActivity and the stored arrival time change only for a new activity.
        final UserActivity activity = cmsProvider.getUserActivity(request.intent);
        if (activity != null) {
            if (activity.isDuplicate(lastUserActivity)) {
                CLog.d(request.tag, "saveUserActivity: duplicate " + activity);
                return null;
            }

            recordUserActivity(activity);
            // Any still confidence under 95 breaks stillness. For example, 80 clears it, while 95
            // or above leaves it unchanged.
            if (activity.stillConfidence < 95 && stillnessDetector.isStill()) {
                stillnessDetector.setNotStill(StillnessDetector.Trigger.USER_ACTIVITY);
            }

            CLog.d(request.tag, "saveUserActivity ua=" + activity + " previous=" + lastUserActivity);
            lastUserActivity = activity;

            // save the most recent successful UA arrival
            env.getSp().edit()
                    .putLong("BG_TRIP_UA_RECEIVED_MILLIS", request.elapsedMillis)
                    .apply();

            return activity;
        } else {
            CLog.w(request.tag, "saveUserActivity: no content");
            return null;
        }

    }

    private void startNetworkLocationUpdates(BgTripDetector.TripRequest request) {
        // don't request until it's time for a new one
        if ((request.nowMillis - lastNetLocMillis) < 60 * 60 * 1000) {
            CLog.v(request.tag, "startNetworkLocationUpdates: received location " + ((request.nowMillis - lastNetLocMillis) /1000) + "s ago");
            return;
        }

        CLog.v(request.tag, "startNetworkLocationUpdates");
        requestOrRemoveLocationUpdates(request, true);
    }

    /**
     * Called on unauthenticated and external-only bootstrap requests. The removal still depends on
     * canNetLocBeUsed inside requestOrRemoveLocationUpdates.
     */
    private void stopNetworkLocationUpdates(BgTripDetector.TripRequest request) {
        CLog.v(request.tag, "stopNetworkLocationUpdates");

        // Use false flag to remove location updates
        requestOrRemoveLocationUpdates(request, false);
    }

    private void updateUserGeofence(BgTripDetector.TripRequest request) {
        Location location = request.getLocation();
        // Every branch needs a location, so events without one leave the user fence unchanged.
        if (location == null) {
            CLog.di(request.tag, "updateUserGeofence", "no location or not enabled");
            return;
        }

        if (!canUseGeofences(request, "updateUserGeofence")) {
            return;
        }

        // Within 500 m of the parked fence, no user fence is placed, which leaves the parked fence
        // as the only one near that spot.
        if (parkedFence != null
            && parkedFence.distanceTo(location.getLat(), location.getLon()) < MOVED_METERS) {
            CLog.di(request.tag, "updateUserGeofence", "Too close to parked geofence");
            return;
        }

        LatLngFence lastFence = Sp.load(env.getSp(), "USER_FENCE", LatLngFence.class, request.tag);

        // With no stored user fence, or on restart, a new fence is placed at the current location
        // and armed for exit.
        if (lastFence == null || request.isRestart) {
            CLog.d(request.tag, "updateUserGeofence: no existing geofence or restart");
            createUserFence(request, location, "NEW");
        } else if (request.geofenceEvent != null && !request.geofenceEvent.hasError() && !request.geofenceEvent.isParkedFence()) {
            CLog.di(request.tag, "updateUserGeofence", "Reset after exit");
            createUserFence(request, location, "EXIT");
        } else {
            CLog.d(request.tag, "updateUserGeofence" + location);

            // Distance to the stored fence's centre, from
            // android.location.Location.distanceBetween. Under 125 m, the fix counts as still
            // inside the fence.
            float[] outputs = new float[1];
            android.location.Location.distanceBetween(location.getLat(), location.getLon(), lastFence.lat, lastFence.lon, outputs);
            float distance = outputs[0];
            if (distance < INSIDE_FENCE_METERS) {
                CLog.d(request.tag, "updateUserGeofence inside " + distance + "<" + INSIDE_FENCE_METERS);

                if (request.getLocation().getHorizontalAccuracy() < (lastFence.accuracy - INSIDE_FENCE_MINIMUM)) {
                    // replace with more accurate fence
                    CLog.di(request.tag, "updateUserGeofence", "replacing existing geofence " + lastFence + " with " + location);
                    createUserFence(request, location, "UPDATE");
                } else {
                    // refresh the timestamp of the existing fence
                    CLog.di(request.tag, "updateUserGeofence", "update clock existing geofence");
                    // The centre and accuracy are kept and only the timestamp is refreshed. This
                    // saves to the store without calling the provider.
                    Sp.save(env.getSp(), "USER_FENCE", new LatLngFence(request.nowMillis, lastFence.lat, lastFence.lon, lastFence.accuracy, "USER_FENCE"), LatLngFence.class, request.tag);
                }
            } else { // recompute new geofence location
                // A fix that has left the fence is ignored when it is worse than 250 m, the fence
                // is better than 150 m, and either the fence is under 30 minutes old or the
                // distance is within the fix's own accuracy. For example, a 300 m fix 200 m from a
                // 10-minute-old 50 m fence is ignored.
                if (location.getHorizontalAccuracy() > ACCURACY_THRESHOLD
                    && lastFence.accuracy < ACCURACY_TRIGGER
			        && ((Clock.now() - lastFence.ts < 30 * MINUTE)
			            || (distance < location.getHorizontalAccuracy()))) {
                    // Inaccurate location near an accurate, recent fence
                    CLog.di(request.tag, "updateUserGeofence", "ignoring " + location + " with fence " + lastFence);
                } else {
                    CLog.di(request.tag, "updateUserGeofence", "exit: lastFence=" + lastFence + " distance=" + distance + " acc=" + location.getHorizontalAccuracy());
                    // Otherwise the fix is treated as an exit. A new user fence is placed and the
                    // belief is reset with reason "LOCATION".
                    createUserFence(request, location, "EXIT");
                    beliefTracker.reset("LOCATION");
                }
            }
        }
    }

    @Nullable
    private android.location.Location extractLegacyLocation(@NonNull BgTripDetector.TripRequest msg) {
        // Also used by checkNetworkLocationAvailability, so turning passive location off in online
        // config stops both the passive path and network fixes from supplying a location.
        if (!onlineConfig.isPassiveLocationEnabled()) {
            return null;
        }

        android.location.Location loc = null;
        try {
            Bundle bundle = msg.intent.getExtras();
            if (bundle != null && bundle.containsKey(LocationManager.KEY_LOCATION_CHANGED)) {
                loc = (android.location.Location) bundle.get(LocationManager.KEY_LOCATION_CHANGED);
                if (loc != null) {
                    CLog.v(msg.tag, "extractPassiveLocation loc=" + loc);
                } else {
                    CLog.v(msg.tag, "extractPassiveLocation: null location");
                }
            } else {
                CLog.v(msg.tag, "extractPassiveLocation: no bundle or KEY_LOCATION_CHANGED");
            }
        } catch (Exception e) {
            CLog.e(msg.tag, "extractPassiveLocation", e);
        }
        return loc;
    }

    @SuppressLint("MissingPermission")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void process(BgTripDetector.TripRequest request) {
        // If mdk isn't authenticated, then there's no point burdening
        // the CMS provider with location/UA update requests
        if (!request.authenticated) {
            parkedFence = null;
            stopNetworkLocationUpdates(request);
            removeUserActivityRequests(request, "NOAUTH");
            clearGeofences(request);
            passDriveStartChecks(request);
            return;
        }

        anomalyChecker.checkNow("bgtrip");

        // External-only mode processes nothing. Only a bootstrap request also releases the
        // location, UA and geofence requests.
        if (request.externalOnly) {
            CLog.di(TAG, "process", "Dropping all manual only requests");

            if (request.isBootstrap) {
                // Drop any running requests to release resources
                stopNetworkLocationUpdates(request);
                removeUserActivityRequests(request, "EXTERNAL");
                clearGeofences(request);
            }
            return;
        } else if (request.eventCode == MSG_RECEIVED_GEOFENCE_UPDATE) {
            // A failed or empty geofence event clears fence state inside checkGeofenceSuccess and
            // ends the request.
            if (!checkGeofenceSuccess(request)) {
                return; // nothing else to do on a failed geofence request
            }
        }

        // A network heartbeat reporting location as unavailable ends the request after the
        // fallback handling in checkNetworkLocationAvailability.
        if (!checkNetworkLocationAvailability(request)) {
            return;
        }

        // Any request whose intent carries a platform location takes this branch and ends here,
        // including a network heartbeat whose fix checkNetworkLocationAvailability has already
        // stored on the request.
        android.location.Location nativeLocation = extractLegacyLocation(request);
        if (nativeLocation != null) {
            Location location = new Location(nativeLocation);
            // A fix equal to the last accepted one and within 1000 ms of it is dropped without
            // running updateCurrentLocation.
            boolean duplicate = location.equals(currentLocation)
                    && Math.abs(location.getEpoch() - currentLocation.getEpoch()) <= 1000;

            if (duplicate) {
                CLog.i(request.tag, "Dropping duplicate location " + location);
            } else {
                CLog.v(request.tag, "Not duplicate location: old=" + currentLocation + " new=" + location);
                currentLocation = location;
                request.setLocation(location);
                updateCurrentLocation(request);
            }

            return;
        }

        if (request.eventCode == MSG_RECEIVED_NETLOC_HB) {
            // Only update if a location was received
            if (request.getLocation() != null) {
                updateCurrentLocation(request);
            }
        } else {
            // A geofence event's triggering location is recorded and reused, so no separate
            // location lookup is needed.
            if (request.eventCode == MSG_RECEIVED_GEOFENCE_UPDATE
                && request.geofenceEvent != null
                && request.geofenceEvent.getTriggeringLocation() != null) {
                // Try to reuse geofence location
                android.location.Location androidLocation = request.geofenceEvent.getTriggeringLocation();
                if (androidLocation != null) {
                    Location location = new Location(androidLocation);
                    env.getTupleWriter().record(location);
                    request.setLocation(location);

                    updateCurrentLocation(request);
                }
            } else {
                // Events without a location of their own get one inside updateCurrentLocation from
                // the filter's estimate or the provider's last location.
                updateCurrentLocation(request);
            }
        }
    }

    private void ensureStateHandler() {
        // Called only from enqueueIntent's synchronized block, so the null check and creation
        // cannot race.
        if (stateHandler == null) {
            // lazily create the handler thread
            final ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread(TAG, false);

            CLog.v(TAG, "constructing StateChangeHandler threadId=" + handlerThread.getId());
            handlerThread.start();
            stateHandler = new StateChangeHandler(handlerThread.getLooper());
        }
    }

    /**
     * Queues the intent for processing on the handler thread, dropping it if one of the same kind is pending.
     */
    void enqueueIntent(Intent intent, @NonNull SequencedTask callback) {
        // The request, with its clock, config and auth snapshot, is built at enqueue time outside
        // the lock. Its constructor separately takes the lock to clear bootstrapPending.
        TripRequest request = new TripRequest(intent, callback);
        CLog.d(TAG, "update start id=" + callback.id);
        synchronized (this) {
            ensureStateHandler();
            // Only queued messages count. A request whose twin is already being handled is queued,
            // while one whose twin is still waiting is dropped and its callback performed right
            // away.
            if (stateHandler.hasMessages(request.eventCode)) {
                CLog.w(TAG, "Dropping duplicate " + request);
                callback.perform();
            } else {
                Message message = Message.obtain();
                message.what = request.eventCode;
                message.obj = request;
                CLog.d(TAG, "update " + request);
                stateHandler.sendMessage(message);
            }
        }
    }


    /**
     * Ask for user activity updates
     * @param isDriveRateDesired update user activity at a high frequency
     */
    private void updateUserActivityRequests(BgTripDetector.TripRequest request, boolean isDriveRateDesired) {
        // check if feature or update disabled
        boolean isEnabled = onlineConfig.isUserActivityEnabled();

        CLog.v(request.tag, "updateUserActivityRequests: isDriveRateDesired=" + isDriveRateDesired + " recent=" + ((request.nowMillis - userActivityChangeMillis) < TimeUnit.MINUTES.toMillis(5)) + " action=" + (request.eventCode != MSG_START_STOP_CHANGE));

        // change if needed
        if (isDriveRateDesired || (request.nowMillis - userActivityChangeMillis) >= TimeUnit.MINUTES.toMillis(5) || request.eventCode == MSG_START_STOP_CHANGE || !isEnabled) {
            boolean hasActivityPermission = PermissionUtils.hasUserActivityPermissions(context);
            CLog.di(TAG, "updateUserActivityRequests", "hasUserActivityPermissions=" + hasActivityPermission);
            // Without permission, the interval is marked -1 and the change time is stamped, so the
            // next check waits five minutes unless forced.
            if (!hasActivityPermission) {
                userActivityIntervalMillis = -1;
                userActivityChangeMillis = request.nowMillis;
                return;
            }

            // The desired interval starts at -1 (remove). It becomes 60000 when the drive rate is
            // wanted or the last transition was ENTER, 10000 during a drive, and -1 again when
            // online config disables the feature. For example, outside a drive with the drive rate
            // forced and 60000 already active, nothing is called.
            long userActivityDesiredIntervalMillis = -1;

            // Drive rate when desired or after an enter transition
            boolean isDriveRateRequired = isDriveRateDesired || isEnterTransition();
            if (isDriveRateRequired) {
                userActivityDesiredIntervalMillis = LOW_ALTITUDE;
            }

            // Poll faster while in a drive
            if (CmtService.isInDrive()) {
                userActivityDesiredIntervalMillis = HIGH_ALTITUDE;
            }

            // update feature to disable if online config disabled
            if (!isEnabled) {
                userActivityDesiredIntervalMillis = -1;
            }

            // The provider is called only when the desired interval differs from the current one.
            // Both a request and a removal stamp the change time.
            if (userActivityDesiredIntervalMillis != userActivityIntervalMillis) {
                userActivityChangeMillis = request.nowMillis;

                if (userActivityDesiredIntervalMillis > 0) {
                    try {
                        cmsProvider.requestUserActivity(userActivityDesiredIntervalMillis);

                        CLog.i(request.tag, "updateUserActivityRequests: "
                                + userActivityIntervalMillis + "->" + userActivityDesiredIntervalMillis);
                        userActivityIntervalMillis = userActivityDesiredIntervalMillis;
                    } catch (Exception e) {
                        CLog.e(request.tag, "updateUserActivityRequests", e);
                        // A failed request sets the interval to 0, so the next evaluation sees a
                        // difference and tries again.
                        userActivityIntervalMillis = 0;
                    }
                } else {
                    removeUserActivityRequests(request, "idle");
                }
            } else {
                CLog.v(request.tag, "updateUserActivityRequests: unchanged " + userActivityIntervalMillis);
            }
        } else {
            CLog.d(request.tag, "updateUserActivityRequests: recently changed");
        }
    }

    private void clearGeofences(@NonNull BgTripDetector.TripRequest request) {
        // Both stored fence keys are deleted even if the provider removal threw.
        try {
            cmsProvider.removeGeofences();
            CLog.i(request.tag, "clearGeofences success");
        } catch (Exception e) {
            CLog.e(request.tag, "clearGeofences", e);
        }

        env.getSp().edit()
                .remove("USER_FENCE")
                .remove("PARKED_FENCE")
                .apply();
    }

    /**
     * Is there a created parked fence. Doesn't determine validity of the fence.
     */
    private boolean hasParkedFence(@NonNull BgTripDetector.TripRequest request) {
        // Reads the store into a local variable, leaving the parkedFence field untouched.
        LatLngFence parkedFence = Sp.load(env.getSp(), "PARKED_FENCE", LatLngFence.class, request.tag);
        return parkedFence != null && parkedFence.isCreated();
    }

    /**
     * @return synchronized singleton instance.
     */
    static synchronized BgTripDetector getInstance(Context cxt) {
        // The first caller's context only supplies the application context and the singletons.
        // Later calls return the same instance and ignore cxt.
        if (instance == null) {
            CoreEnv coreEnv = new DefaultCoreEnv(cxt.getApplicationContext());
            instance = new BgTripDetector(coreEnv,
                    OnlineConfig.getInstance(cxt),
                    ConnectionManager.get(cxt),
                    BeliefTracker.getInstance(cxt),
                    StillnessDetector.get(cxt),
                    BtScanBootstrapper.get(),
                    InterruptedTripManager.getInstance(cxt),
                    ServiceNotificationManager.getInstance(cxt),
                    ServiceManager.getInstance(cxt),
                    Syncher.get(cxt),
                    new CmsProvider(cxt), new LocationFilter(),
                    AnomalyChecker.get(cxt)
            );
        }
        return instance;
    }

    /**
     * Used when a drive doesn't start or ends.
     *
     * If there is a stored parked geofence it is created again, otherwise a new one is
     * created at the current location, if any.
     */
    private void recreateParkedGeofence(@NonNull BgTripDetector.TripRequest request, @NonNull String reason) {
        // Runs on restart or bootstrap, or when no created parked fence is stored. It is skipped
        // entirely when canUseGeofences refuses.
        if (!canUseGeofences(request, "recreateParkedGeofence")) {
            return;
        }

        if (parkedFence == null) {
            parkedFence = Sp.load(env.getSp(), "PARKED_FENCE", LatLngFence.class, request.tag);
        }

        Location desiredLoc = request.getLocation();
        // With a location more than 125 m from the parked fence, the fence is armed for enter (1).
        // Inside it, or with no location, it is armed for exit (2). For example, a fix 300 m away
        // arms it for enter.
        if (parkedFence != null) {
            // If there's a last parked geofence, then enter if have a location and it's outside the geofence
            int transition = (desiredLoc != null && parkedFence.distanceTo(desiredLoc.getLat(), desiredLoc.getLon()) > INSIDE_FENCE_METERS) ?
                    1 : 2;
            CLog.d(request.tag, "recreateParkedGeofence: transition " + (transition == 2 ? "exit" : "enter"));
            createGeofence(request, parkedFence, transition, reason);
        } else {
            // no previous parked geofence. If there's a location, set a parked fence
            CLog.d(request.tag, "recreateParkedGeofence: none found");
            if (desiredLoc != null) {
                // With no stored fence, a new parked fence is made at the current location and
                // armed for exit. With no location, nothing is created.
                parkedFence = new LatLngFence(request.nowMillis, desiredLoc.getLat(), desiredLoc.getLon(), desiredLoc.getHorizontalAccuracy(), "PARKED_FENCE");
                createGeofence(request, parkedFence, 2, "INIT");
            }
        }
    }

    private boolean checkGeofenceSuccess(BgTripDetector.TripRequest request) {
        // Succeeds only for an event with no error and at least one fence.
        boolean ok = false;

        if (request.geofenceEvent != null) {
            if (request.geofenceEvent.hasError()) {
                CLog.i(request.tag, "checkGeofenceSuccess", "geofence, error code=" + request.geofenceEvent.getErrorCode());
            } else if (request.geofenceEvent.getFenceCount() != 0) {
                ok = true;
                CLog.i(request.tag, "checkGeofenceSuccess", "received geofence without error");
            } else {
                CLog.w(request.tag, "checkGeofenceSuccess: received geofence event containing no fences and no error");
            }
        } else {
            CLog.w(request.tag, "checkGeofenceSuccess: received geofence msg containing no event");
        }

        // On failure, the user fence is deleted and the stored parked fence is marked not created,
        // so the next request re-arms it. Geofencing is recorded as disabled, and canUseGeofences
        // then refuses until geofencing is reported enabled again, for example by a bootstrap
        // request with geofence permission.
        if (!ok) {
            Sp.deleteSharedPreference(env.getSp(), "USER_FENCE", request.tag);
            parkedFence = Sp.load(env.getSp(), "PARKED_FENCE", LatLngFence.class, request.tag);
            if (parkedFence != null) {
                CLog.v(request.tag, "checkGeofenceSuccess: updating parked geofence " + parkedFence);
                parkedFence.setCreated(false);
                Sp.save(env.getSp(), parkedFence.name, parkedFence, LatLngFence.class, request.tag);
            } else {
                CLog.v(request.tag, "checkGeofenceSuccess: no parked geofence found");
            }
            onGeofencingEnabledChange(request, false);
        }
        return ok;
    }

    private void removeUserActivityRequests(BgTripDetector.TripRequest request, @NonNull String reason) {
        // Without permission, nothing is removed and the interval fields keep their values.
        if (!PermissionUtils.hasUserActivityPermissions(context)) {
            CLog.v(TAG, "removeUserActivityRequests: no permission");
            return;
        }
        try {
            cmsProvider.removeUserActivity();
            CLog.i(request.tag, "removeUserActivityRequests: removed because " + reason);
            userActivityIntervalMillis = -1;
            userActivityChangeMillis = request.nowMillis;
        } catch (Exception e) {
            CLog.e(request.tag, "removeUserActivityRequests", e);
            // 0 after a failed removal makes the next evaluation try again.
            userActivityIntervalMillis = 0;
        }
    }

    /**
     * Evaluates whether we can reasonably expect a new network location
     * @return false if the network location is reported as unavailable
     */
    private boolean checkNetworkLocationAvailability(BgTripDetector.TripRequest req) {
        // Only a network heartbeat can report location as unavailable. If the extra is absent, or
        // for any other event, availability stays true.
        boolean locationAvailable = true;
        if (req.eventCode == MSG_RECEIVED_NETLOC_HB) {
            Bundle bundle = req.intent.getExtras();
            if (bundle != null && bundle.containsKey("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE")) {
                locationAvailable = bundle.getBoolean("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE");
            }

            android.location.Location loc = extractLegacyLocation(req);
            if (loc != null) {
                CLog.d(req.tag, "checkNetworkLocationAvailability: netloc received");

                env.getSp().edit()
                        .putLong("BG_TRIP_LOCATION_RECEIVED_MILLIS", req.elapsedMillis)
                        .apply();

                // A received fix counts as a fresh request time, which postpones the next hourly
                // network location request.
                lastNetLocMillis = req.nowMillis;

                Location location = new Location(loc);
                env.getTupleWriter().record(location);
                req.setLocation(location);
            }
        }

        boolean hasPermissions = PermissionUtils.isNetLocEnabled(context);
        if (!locationAvailable) {
            // -1 when nothing has been requested or removed yet. Because -1 is never over 10, the
            // fallback below does not fire then.
            long secondsSinceRequest = netLocRequestMillis > 0 ? (req.nowMillis - netLocRequestMillis) / 1000 : -1;
            CLog.i(req.tag, "checkNetworkLocationAvailability: unavailable. requested/removed " + secondsSinceRequest + "s ago, isEnabled=" + hasPermissions);

            // More than 10 s after a request or removal, with network location enabled, an
            // unavailable report raises UA polling to the drive rate.
            if (secondsSinceRequest > 10 && hasPermissions) {
                updateUserActivityRequests(req, true);
            }
        }

        if (!hasPermissions) {
            // Clear this state since we can't ask again
            lastNetLocMillis = 0;

            CLog.i(req.tag, "checkNetworkLocationAvailability", "netloc not enabled");
        } else if (req.isBootstrap) {
            // On bootstrap, the geofencing state is synced to the current geofence permission,
            // which can lift a refusal left by a failed geofence event.
            onGeofencingEnabledChange(req, PermissionUtils.hasGeofencePermissions(context));
        }


        return locationAvailable;
    }

    /**
     * Applies the tag-detector, passive-burst, NoLo and GPS-burst rules, any of which can return
     * without launching. Otherwise it raises UA polling and sends ACTION_TRIP_START_DETECTED to
     * the trip starter with the belief, start reason and NoLo flag.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void launchMainService(BgTripDetector.TripRequest request,
                           DetectorBelief belief,
                           @NonNull PhoneOnlyStartReason startReason) {

        if (request.tagDetector) {
            // In tag-detector mode, DR and AM become PB and ND is rejected. A BtAuto start then
            // becomes AM. Other reasons need a positive passive-burst duration and, above API 29,
            // background location permission.
            if (belief == DetectorBelief.DR || belief == DetectorBelief.AM) {
                belief = DetectorBelief.PB; // no AM allowed when using tag detector
            } else if (belief == DetectorBelief.ND) {
                CLog.w(TAG, "launchMainService: received NOT_DRIVING");
                return;
            }

            // Allow BtAuto triggered drives to start in Tag detector mode
            if (startReason == PhoneOnlyStartReason.BT_AUTO) {
                belief = DetectorBelief.AM;
            } else {
                if (env.getInternalConfiguration().getPassiveBurstDurationMs() <= 0) {
                    CLog.di(TAG, "launchMainService", "passive bursts disabled by mobile config");
                    return;
                }

                // Skip if no background location permission and above API 29
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    CLog.di(TAG, "launchMainService", "passive bursts disabled when location permission is " +
                            PermissionUtils.getGpsPermissionState(context) + " with Android API version " +
                            Build.VERSION.SDK_INT);
                    return;
                }
            }
        }

        // Make sure we have a UA receiver
        updateUserActivityRequests(request, true);

        // Enforce rate limiting on passive bursts to avoid draining user's battery
        if (belief == DetectorBelief.PB) {
            long passiveBurstInterval = env.getInternalConfiguration().getPassiveBurstMinIntervalMs();
            // PB launches are spaced by at least the configured minimum interval, measured from
            // the last PB launch. For example, with a 10-minute interval, a PB five minutes after
            // the last one is rejected.
            if ((request.nowMillis - passiveBurstMillis) < passiveBurstInterval) {
                CLog.d(request.tag, "launchMainService: too soon since last passive burst");
                return;
            }

            CLog.d(request.tag, "launchMainService: launching passive burst");
            passiveBurstMillis = request.nowMillis;
        }

        // NoLo accepts only DR, so PB and AM launches stop here after their timestamps have
        // already been updated.
        if (request.noLo && belief != DetectorBelief.DR) {
            // only DR belief allowed in NoLo mode
            CLog.i(request.tag, "launchMainService: rejecting " + belief + " because in NoLo mode");
            return;
        }

        boolean alreadyRunning = request.serviceRunning;
        long gpsBurstTimeoutMillis = Sp.getPreferenceAsPositiveInteger(env.getSp(), 120000,
                "drive_detector_startmonitor_timeout_key", "120000");
        long passiveBurstIntervalMillis = Sp.getPreferenceAsLong(env.getSp(),
                300000L, "drive_detector_startmonitor_gps_checkdur", "60000");

        // Startup reason is probably more useful than belief
        if (startReason == PhoneOnlyStartReason.PASSIVE_GPS) {
            // A passive-GPS start within the check duration after the last GPS burst is relabelled
            // GPS_BURST.
            long sinceLastBurstMillis = request.nowMillis - lastBurstMillis;
            if (sinceLastBurstMillis < passiveBurstIntervalMillis) {
                startReason = PhoneOnlyStartReason.GPS_BURST;
            }
        }

        // Rate limit GPS burst even if already running
        if (belief == DetectorBelief.AM) {
            // For AM, a launch at t sets lastGpsBurstMillis to t+60 s. Further AM requests before
            // t+60 s are accepted and push it forward. Requests from t+60 s to t+60 s+timeout,
            // which is t+180 s with the 120000 default, are rejected. After that, a new burst
            // starts.
            long burstEndedMillis = lastGpsBurstMillis + gpsBurstTimeoutMillis;
            if (request.nowMillis >= lastGpsBurstMillis
                    && request.nowMillis <= burstEndedMillis) {
                CLog.i(request.tag, "launchMainService", "rejecting GPS burst because we did one too recently");
                return;
            } else if (request.nowMillis > burstEndedMillis) {
                CLog.di(TAG, "launchMainService", "GPS burst, already running=" + alreadyRunning);

                lastBurstMillis = request.nowMillis;
                beliefTracker.startGpsBurst();
            } else {
                // Duplicate request but still in window
                CLog.di(TAG, "launchMainService", "extending GPS burst, already running=" + alreadyRunning);
            }
            lastGpsBurstMillis = request.nowMillis + MINUTE; // next drive can't start for at least 60s
        } else {
            // Any non-AM launch clears both burst timestamps, so the next AM launch starts a new
            // burst immediately.
            lastBurstMillis = 0;
            lastGpsBurstMillis = 0;

            CLog.di(request.tag, "launchMainService", "trip, already running=" + alreadyRunning);
        }

        // Reached by every launch that was not rejected above.
        beliefTracker.recordLaunch(request.tag, "launch");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                !PermissionUtils.hasFullLocationPermissions(env.getContext())) {
            CLog.w(request.tag, "launchMainService: starting service without background location permission");
        }

        // ND, DR, AM or PB arrives as belief.value(). The start reason and NoLo flag ride along as
        // extras.
        Intent start = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED");
        start.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", belief.value());
        start.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON", startReason);
        if (request.noLo) {
            start.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO", true);
        }
        tripStarter.launch(start);
    }

    /**
     * Requests and removes netloc updates, by checking the flag
     */
    private void requestOrRemoveLocationUpdates(BgTripDetector.TripRequest req, boolean isEnabled) {
        boolean canBeUsed = PermissionUtils.canNetLocBeUsed(context);
        // If network location cannot be used, nothing is requested or removed, and the cleared
        // timestamp makes the next start attempt run at once.
        if (!canBeUsed) {
            // can't call this unless enabled
            logStateChange(req, "requestOrRemoveLocationUpdates", "not enabled or missing required permissions");

            // Clear this state since we can't ask again
            lastNetLocMillis = 0;
            return;
        } else if (isEnabled && (!onlineConfig.isNetworkLocationEnabled() || req.noLo)) {
            // Disable if online config says so, or if NoLo is enabled
            String reason = req.noLo ?  "Disabled because NoLo enabled" : "Disabled via online config";
            logStateChange(req, "requestOrRemoveLocationUpdates", reason);

            // When online config or NoLo forbids a request, existing updates are removed instead.
            // If nothing was requested (timestamp 0), there is nothing to remove.
            if (lastNetLocMillis == 0) {
                return;
            }

            isEnabled = false; // remove updates that were requested before
        }

        // Stamped before the call, so even a failed request or removal delays the
        // unavailable-report fallback by 10 s.
        netLocRequestMillis = req.nowMillis;
        if (isEnabled) {
            try {
                cmsProvider.requestLocationUpdates(15 * 60 * 1000, LOCATION_INTERVAL_ACTIVITY, ACCURACY_TRIGGER, -1);
                // Advances only on success, so a failed request is retried on the next
                // startNetworkLocationUpdates call.
                lastNetLocMillis = req.nowMillis;

                logStateChange(req, "requestOrRemoveLocationUpdates", "started");
            } catch (Exception e) {
                CLog.e(req.tag, "requestOrRemoveLocationUpdates", e);
            }
        } else {
            try {
                cmsProvider.removeLocationUpdates();

                logStateChange(req, "requestOrRemoveLocationUpdates", "stopped");
                lastNetLocMillis = 0;
            } catch (Exception e) {
                CLog.e(req.tag, "requestOrRemoveLocationUpdates: stop failed", e);
            }
        }
    }

    private boolean isEnterTransition() {
        // lastTransition holds only ENTER transitions, so this is true whenever one is stored.
        UserActivityTransition uaTransition = lastTransition;
        return uaTransition != null && uaTransition.transitionType == UserActivityTransitionType.ENTER;
    }

    private void createUserFence(@NonNull BgTripDetector.TripRequest req, @NonNull Location location, @NonNull String reason) {
        // User fences always use the current fix's centre, accuracy and request time, and are
        // armed for exit (2).
        createGeofence(req, new LatLngFence(req.nowMillis, location.getLat(),
                location.getLon(), location.getHorizontalAccuracy(), "USER_FENCE"), 2, reason);
    }

    private void createGeofence(@NonNull BgTripDetector.TripRequest req, @NonNull LatLngFence fence, int transition,
                                @NonNull String reason) {
        // With location services off, nothing is created and the geofencing state is left
        // unchanged.
        if (!PermissionUtils.isLocationEnabled(context)) {
            logStateChange(req, "createGeofence", "location not enabled");
            return;
        }

        Location currentLocation = req.getLocation();
        // The distance from the current fix to the fence, -1 without a fix, is used only in the
        // log and debug toast.
        float distance = currentLocation != null ?
                fence.distanceTo(currentLocation.getLat(), currentLocation.getLon()) : -1;
        String message = "createGeofence " + reason + " geofence " + fence + " distance=" + distance;
        CLog.i(req.tag, message);
        DebugUtils.toast(context, req.tag, message, false);

        boolean enabled = false;
        try {
            cmsProvider.createGeofence(fence, transition);
            CLog.i(req.tag, "createGeofence success " + fence);

            enabled = true;
            // Only a successful create marks the fence created and saves it under its own name, so
            // a user fence and a parked fence never overwrite each other.
            fence.setCreated(true);
            Sp.save(env.getSp(), fence.name, fence, LatLngFence.class, req.tag);
        } catch (Exception e) {
            CLog.e(req.tag, "clearGeofences", e);
        }
        // Success records geofencing as enabled and a failure as disabled, which makes
        // canUseGeofences refuse afterwards.
        onGeofencingEnabledChange(req, enabled);
    }

    private void onGeofencingEnabledChange(@NonNull BgTripDetector.TripRequest req, boolean enable) {
        // A device event is recorded only on the first report or on a change. Repeated reports of
        // the same value are logged at verbose level only.
        if (geofencingEnabled == null || enable != geofencingEnabled.booleanValue()) {
            CLog.i(req.tag, "onGeofencingEnabledChange", geofencingEnabled + "->" + enable);
            env.getEventsManager().record(
                    enable ? DeviceEvent.GEOFENCING_ENABLED : DeviceEvent.GEOFENCING_DISABLED
            );
            geofencingEnabled = enable;
        } else {
            CLog.v(req.tag, "onGeofencingEnabledChange: already " + enable);
        }
    }

    private void setParkedGeofence(@NonNull BgTripDetector.TripRequest req, @NonNull StartStopTuple tuple) {
        if (!canUseGeofences(req, "setParkedGeofence")) {
            return;
        }

        // Without a fix at trip end, neither fence changes.
        Location location = req.getLocation();
        if (location == null) {
            CLog.w(req.tag, "setParkedGeofence: trip end, but no location");
            return;
        }

        // A real trip always moves the parked fence to the trip end and arms it for exit.
        if (!tuple.isPhantom()) {
            // always update the parked geofence
            parkedFence = new LatLngFence(req.nowMillis, location.getLat(),
                    location.getLon(), location.getHorizontalAccuracy(), "PARKED_FENCE");
            createGeofence(req, parkedFence, 2, "TRIP_STOP");
        } else {
            // phantom trip: user fence only if moved away from the parked fence
            if (parkedFence == null || parkedFence.distanceTo(location.getLat(), location.getLon()) < MOVED_METERS) {
                CLog.i(req.tag, "setParkedGeofence: skipping user geofence at end of phantom trip");
            } else {
                CLog.i(req.tag, "setParkedGeofence: setting user geofence at end of phantom trip");
                createUserFence(req, location, "TRIP_STOP");
            }
        }
    }

    /**
     * True if all the conditions for requesting geofences are met.
     * @return true if we are able to request geofences.
     */
    private boolean canUseGeofences(@NonNull BgTripDetector.TripRequest req, @NonNull String functionName) {
        // The checks run in order: online config, NoLo, geofence permission, then the tri-state
        // flag. Each refusal is logged with the caller's name.
        if (!onlineConfig.isGeofenceEnabled()) {
            CLog.di(req.tag, functionName, "disabled via online config");
            return false;
        }

        if (req.noLo) {
            CLog.di(req.tag, functionName, "disabled via NoLo mode");
            return false;
        }

        if (!PermissionUtils.hasGeofencePermissions(context)) {
            CLog.di(req.tag, functionName, "netloc not enabled or missing required permissions");
            return false;
        }

        // A null flag (never reported) passes. Only an explicit false refuses.
        if (geofencingEnabled != null && !geofencingEnabled) {
            CLog.di(req.tag, functionName, "geofence not enabled");
            return false;
        }

        return true;
    }

    /**
     * Determine if background restrictions are present and notify the user.
     */
    private void checkBackgroundRestrictions(@NonNull BgTripDetector.TripRequest req) {
        // A null result means restriction could not be determined, and the notification state is
        // left alone.
        Boolean result = BatteryOptimizationUtils.isBackgroundRestricted(context);
        CLog.d(req.tag, "checkBackgroundRestrictions isBackgroundRestricted=" + result);

        // Skip checking if Boolean null
        if (result == null) {
            return;
        }

        // Not restricted, or already in power save
        if (!result || BatteryOptimizationUtils.isInPowerSave(context)) {
            if (backgroundRestricted) {
                // Restrictions are gone, cancel the notification
                serviceNotifier.cancelIfShown(ServiceNotificationType.BACKGROUND_RESTRICTED);
                backgroundRestricted = false;
            }
            return;
        }

        // The notification is shown once per restricted period. backgroundRestricted blocks
        // repeats until the restriction clears.
        if (!backgroundRestricted) {
            CLog.i(req.tag, "Notifying user background restricted");
            serviceNotifier.show(ServiceNotificationType.BACKGROUND_RESTRICTED, -1);
            backgroundRestricted = true;
        }
    }

    private void recordUserActivityTransition(UserActivityTransition transition) {
        env.getTupleWriter().record(transition);
    }

    private void recordUserActivity(UserActivity activity) {
        env.getTupleWriter().record(activity);
    }

    /** Logs in INFO when state changes
     * @param req current request for logging
     * @param label Label for log messages. Also used as key in map so avoid changing
     * @param state New state to compare with saved state and log if different
     */
    private void logStateChange(@NonNull BgTripDetector.TripRequest req, @NonNull String label, @NonNull String state) {
        // The map is keyed by label, so each label logs at info only on its first value and on
        // each change. Repeats go to verbose.
        String oldState = lastLoggedValues.get(label);

        // Compare with prior to avoid spamming the logs
        if (state.equals(oldState)) {
            CLog.v(req.tag, label + ": " + state);
        } else {
            lastLoggedValues.put(label, state);
            CLog.i(req.tag, label + ": " + state);
        }
    }

    private void logChange(@NonNull BgTripDetector.TripRequest req, String functionName, String key, @Nullable String reason) {
        CLog.d(req.tag, "logChange: " + functionName + " " + reason);
        // The previous reason lives in the preference store, so a change is detected across
        // process restarts. A restart logs the value again even when it is unchanged.
        String prevReason = env.getSp().getString(key, null);
        if (reason == null) {
            if (prevReason != null || req.isRestart) {
                CLog.i(req.tag, functionName + " " + prevReason + "->OK");
                env.getSp().edit().remove(key).apply();
            }
        } else {
            if (prevReason == null || !reason.equals(prevReason) || req.isRestart) {
                CLog.w(req.tag, functionName + " " + (prevReason == null ? "OK" : prevReason) + "->" + reason);
                env.getSp().edit().putString(key, reason).apply();
            }
        }
    }

    /** Return event code for intent
     * @param intent
     * @return MSG_BOOTSTRAP if the intent type cannot be determined
     */
    private int toEventCode(Intent intent) {
        // A null intent, package replacement, the bootstrap action, the permission and config
        // actions, legacy actions and unknown actions all fall through to MSG_BOOTSTRAP.
        if (intent != null) {
            switch (intent.getAction()) {
                case "com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED":
                    return MSG_RECEIVED_GEOFENCE_UPDATE;
                case "com.talvario.cms.action.ACTION_LOCATION_RECEIVED":
                    return MSG_RECEIVED_NETLOC_HB;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED":
                    return MSG_RECEIVED_UA_UPDATE;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED":
                    return MSG_RECEIVED_UA_TRANSITION_UPDATE;
                case "com.talvario.action.ACTION_LOCATION_RECEIVED":
                    return MSG_EXT_LOCATION;
                case "com.talvario.action.START_STOP_CHANGE":
                    return MSG_START_STOP_CHANGE;
                case Intent.ACTION_BOOT_COMPLETED:
                    return MSG_INTENT_RESTART;
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                    break;
                case "com.talvario.action.ACTION_BT_AUTO":
                    return MSG_BT_AUTO;
                case "com.talvario.bgtripdetector.action.ACTION_WIFI":
                    return MSG_WIFI;
                case android.content.Intent.ACTION_DOCK_EVENT:
                    return MSG_DOCK_EVENT;
                case "com.talvario.bgtripdetector.action.ACTION_GEOFENCE":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY_TRANSITION":
                case "com.talvario.bgtripdetector.action.ACTION_NETLOC":
                    CLog.i(TAG, "Ignoring unsupported legacy action: " + intent.getAction());
                    break;
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                case "com.talvario.action.CONFIGURATION_CHANGED":
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                case "com.talvario.bgtripdetector.action.ACTION_BOOTSTRAP":
                case "com.talvario.action.ACTION_SERVICE_RUNNING":
                case "com.talvario.action.ACTION_USER_AUTH_CHANGE":
                    break;
                default:
                    CLog.e(TAG, "Unhandled action: " + intent.getAction());
                    break;
            }
        }
        return MSG_BOOTSTRAP;
    }

    /**
     * An immutable snapshot of config, auth, clocks and detector mode taken at enqueue time. Only
     * the location is filled in later, by process and its helpers.
     */
    class TripRequest {
        final String tag; // log tag consolidates codes
        final Intent intent;
        final SequencedTask callback;

        /**
         * Guarded by the synchronized getter and setter.
         */
        private Location location = null; // thread safe

        final boolean serviceRunning;
        final int eventCode;

        final long nowMillis;
        final long elapsedMillis;
        final boolean tagDetector;
        final boolean externalOnly;
        final GeofenceEvent geofenceEvent;
        final boolean authenticated;
        final boolean svrEnabled;
        final boolean noLo;
        final boolean isBootstrap;
        final boolean isRestart;

        TripRequest(Intent intent, @NonNull SequencedTask callback) {
            DriveDetectorType mode = env.getConfiguration().getActiveDriveDetector();
            this.tag = TAG + "-" + callback.id;
            this.intent = intent;
            this.callback = callback;
            this.serviceRunning = CmtService.isRunning();
            // toEventCode runs first, because the geofence event parsing below depends on the
            // event code.
            this.eventCode = toEventCode(intent);

            this.nowMillis = Clock.now();
            // elapsedMillis is measured on the same clock as transition ages and the stored
            // arrival times, while nowMillis drives every window comparison in this class.
            this.elapsedMillis = SystemClock.elapsedRealtime();

            // Use tag detection
            tagDetector = mode == DriveDetectorType.TAG || mode == DriveDetectorType.EXTERNAL_WITH_TAG;

            // Use external detection alone
            externalOnly = mode == DriveDetectorType.EXTERNAL_ONLY;
            if (eventCode == MSG_RECEIVED_GEOFENCE_UPDATE) {
                // The geofence event is parsed only for geofence intents. Every other request has
                // a null geofenceEvent.
                geofenceEvent = cmsProvider.getGeofenceEvent(intent);
            } else {
                geofenceEvent = null;
            }
            authenticated = env.getUserManager().isAuthenticated();
            svrEnabled = env.getConfiguration().isSvrEnabled();

            // No Location mode only available for phone detection
            noLo = mode == DriveDetectorType.PHONE_ONLY && env.getConfiguration().isNoLoEnabled() && !PermissionUtils.canGpsBeUsed(context);

            // The first request after construction is treated as a bootstrap
            synchronized (BgTripDetector.this) {
                // Both this request's flag and the pending flag are handled under this object's
                // lock, so two requests built at once cannot both take the first-request
                // bootstrap.
                this.isBootstrap = eventCode == MSG_BOOTSTRAP || bootstrapPending;

                bootstrapPending = false;
            }

            // Only a boot-completed intent counts as a restart. Package replacement is a bootstrap
            // instead.
            this.isRestart = eventCode == MSG_INTENT_RESTART;
        }

        synchronized Location getLocation() {
            return location;
        }

        @Override
        public String toString() {
            // The output includes the callback id, the action when present, and the event code. It
            // is used when logging queued and dropped requests.
            if (intent == null) {
                return callback.id + " no_intent (" + eventCode + ")";
            } else if (intent.getAction() == null) {
                return callback.id + " no_action (" + eventCode + ")";
            } else {
                return callback.id + " " + intent.getAction() + " (" + eventCode + ")";
            }
        }

        synchronized void setLocation(Location location) {
            this.location = location;
        }
    }

    private void setLastTransition(UserActivityTransition transition) {
        CLog.v(TAG, "setLastTransition " + transition);
        // A transition older than the stored one by elapsedRealtime is ignored. Any accepted
        // non-ENTER transition, or null, clears the stored one.
        if (lastTransition != null && transition != null && lastTransition.elapsedRealtime > transition.elapsedRealtime) {
            CLog.w(TAG, "setLastTransition: ignoring transition " + transition + " because it is older than " + lastTransition);
            return;
        }

        if (transition != null && transition.transitionType == UserActivityTransitionType.ENTER) {
            CLog.v(TAG, "setLastTransition: set " + transition);
            lastTransition = transition;
        } else {
            lastTransition = null;
        }
    }

    private UserActivityTransition getLastTransition() {
        return lastTransition;
    }

    /**
     * Implementation detail of BgTripDetector.
     */
    private class StateChangeHandler extends Handler { // Handler cannot be static
        /**
         * Bound to the looper of the handler thread that ensureStateHandler starts, so process
         * runs on that thread one message at a time.
         */
        StateChangeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            BgTripDetector.TripRequest tripRequest = (BgTripDetector.TripRequest) msg.obj;
            // The callback is performed after process returns, including after its early returns.
            process(tripRequest);
            tripRequest.callback.perform(); // call the sequenced task that finishes off the broadcast
        }
    }
}
