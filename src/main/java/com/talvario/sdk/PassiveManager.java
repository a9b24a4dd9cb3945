/*
 * Keeps one process-wide passive location listener and an activity-transition request alive while
 * permissions allow, and drives everything through messages on one background handler thread. The
 * constructor queues receiver registration, lifecycle-observer setup and the location, activity
 * and Bluetooth pings. Local permission, lifecycle and recording-level broadcasts and the system
 * power-connected broadcast become further messages, so the ping and poll logic runs on that
 * thread. Location samples arrive on the same looper, can be de-duplicated, are counted per
 * provider and are rebroadcast locally. Being in the foreground, or at HIGH recording level,
 * starts a repeating poll that broadcasts permission changes, and each such broadcast re-pings the
 * matching request.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The static instance holds only the application context, which getInstance substitutes for
 * whatever context the caller passes.
 */
@SuppressLint("StaticFieldLeak")
class PassiveManager {
    private static final String TAG = "PassiveManager";
    /**
     * Created lazily inside the class-locked getInstance, so concurrent first calls still build a
     * single manager.
     */
    private static PassiveManager instance;
    /**
     * Posts work that must run on the main thread: location registration and removal, and
     * lifecycle observer changes, which the lifecycle library accepts only on the main thread.
     */
    private final Handler mainHandler;
    private final Configuration configuration;
    private final Context context;
    /**
     * The single serial queue for all state changes; its looper also receives the location
     * callbacks.
     */
    private final PassiveEventHandler handler;
    private final LocalBroadcastManager localBroadcastManager;
    private final InternalConfiguration internalConfiguration;
    private final CmsProvider cmsProvider;
    /**
     * One listener object for the manager's lifetime, so removeUpdates in SET_LOCATION_ENABLED
     * unregisters the same object that requestLocationUpdates registered.
     */
    private final LocationReceiver locationListener = new LocationReceiver();

    /**
     * 15000 ms, shared by every instance. It spaces the UAT retry, the foreground permission poll
     * and the HIGH-level permission poll.
     */
    private static long pollDelayMillis = TimeUnit.SECONDS.toMillis(15);

    /**
     * 300000 ms between per-provider count summaries, compared against location fix times rather
     * than the clock.
     */
    private final long logIntervalMillis = TimeUnit.MINUTES.toMillis(5);

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    PassiveManager(Context context,
                   LocalBroadcastManager localBroadcastManager,
                   Configuration configuration,
                   InternalConfiguration internalConfiguration,
                   CmsProvider cmsProvider) {
        this.context = context;
        this.localBroadcastManager = localBroadcastManager;
        this.configuration = configuration;
        this.internalConfiguration = internalConfiguration;
        this.cmsProvider = cmsProvider;
        mainHandler = new Handler(Looper.getMainLooper());
        ConcurrentUtils.MonitoredHandlerThread ht =
                new ConcurrentUtils.MonitoredHandlerThread("CmtPassiveManager", false);
        ht.start();
        // Every message handled below, and every location callback, runs on this thread's looper.
        handler = new PassiveEventHandler(ht.getLooper());
        // Kick off various asynchronous state machines.
        handler.sendEmptyMessage(1008); // REGISTER_RECEIVERS
        handler.sendEmptyMessage(1006); // ADD_LIFECYCLE_OBSERVER
        handler.sendEmptyMessage(1000); // PING_LOCATION
        handler.sendEmptyMessage(1001); // PING_UAT
        handler.sendEmptyMessage(1010); // PING_BLE
    }

    /**
     * Requests transitions only with permission. A failure is logged, clears the handler's UAT
     * flag and queues another PING_UAT after the poll delay.
     */
    private void createUserActivityTransitions() {
        if (!PermissionUtils.hasUserActivityPermissions(context)) {
            CLog.v(TAG, "createUserActivityTransitions: no permission");
            return;
        }

        try {
            // The bicycle-trip setting is passed through, so changing it takes effect only on the
            // next successful request.
            cmsProvider.requestUserActivityTransitions(configuration.isRecordBicycleTrips());
            CLog.i(TAG, "createUserActivityTransitions OK");
        } catch (Exception x) {
            CLog.e(TAG, "createUserActivityTransitions failed", x);
            // The flag is cleared so that the retried PING_UAT passes its not-active check and
            // calls this method again.
            handler.uatActive = false;
            handler.sendEmptyMessageDelayed(1001, pollDelayMillis);
        }
    }

    /**
     * Later calls ignore their context argument and return the existing manager.
     */
    static synchronized PassiveManager getInstance(
            @NonNull Context context) {
        if (instance == null) {
            context = context.getApplicationContext();
            instance = new PassiveManager(context,
                    LocalBroadcastManager.getInstance(context),
                    AppConfiguration.getConfiguration(context),
                    InternalConfiguration.get(context),
                    new CmsProvider(context));
        }
        return instance;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    class LocationReceiver implements LocationListener {
        /**
         * Starts at -1, which matches none of the three provider status constants, so the first
         * reported status is always logged.
         */
        private int status = -1;
        /**
         * Null means unknown, so the first enabled or disabled callback always logs; the provider
         * argument is ignored, so all providers share this one flag.
         */
        public Boolean providerEnabled = null;
        /**
         * Sample counts per provider since the last summary; keys can include "fused_dup" and,
         * when de-duplication is off, null.
         */
        private final Map<String, Integer> providerCounts = new HashMap<>();
        /**
         * Fix time of the last summary, in wall-clock milliseconds; starting at 0 makes the first
         * sample trigger a summary.
         */
        private long lastLogTime = 0;
        /**
         * Samples since the last power-connected event, dropped duplicates included;
         * ON_POWER_CONNECTED reads it and resets it.
         */
        private int sampleCount = 0;
        /**
         * Elapsed-realtime milliseconds of the last sample that was actually broadcast, from any
         * provider.
         */
        private long lastBroadcastMillis = 0;

        @Override
        public void onLocationChanged(Location location) {
            // A sample is discarded if either coordinate is exactly zero, so a fix at latitude
            // 0.0, longitude 12.5 is dropped. These samples are not counted.
            if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                CLog.i(TAG, "Dropping questionable location sample " + location);
                return;
            }

            // Converted to milliseconds so it can be compared with lastBroadcastMillis; for
            // example 5,000,000,000 ns becomes 5000 ms.
            long elapsedRealtimeMillis = TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
            String provider = location.getProvider();

            boolean dropLocation = false;

            if (internalConfiguration.isDeduplicateFusedLocationEnabled()) {
                // A null provider becomes "network" only when de-duplication is enabled; otherwise
                // null is used as the map key, which HashMap permits.
                if (provider == null) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }

                if (LocationManager.FUSED_PROVIDER.equals(provider)) {
                    // Try to de-duplicate fused locations delivered in rapid succession.
                    long dt = Math.abs(elapsedRealtimeMillis - lastBroadcastMillis);
                    if (dt < 1000) {
                        provider = "fused_dup";
                        dropLocation = true;
                    }
                }
            }

            CLog.v(TAG, "onLocationChanged " + provider + " " + location);

            // Dropped duplicates still count, because any delivery shows that the listener is
            // working.
            sampleCount++;

            int count = 0;
            if (providerCounts.containsKey(provider)) {
                count = providerCounts.get(provider);
            }
            ++count;
            providerCounts.put(provider, count);
            // The summary is keyed on fix time. For example, counts {gps=3, fused_dup=1} log as
            // "[gps->3][fused_dup->1]" in HashMap order and are then cleared.
            if (location.getTime() - lastLogTime > logIntervalMillis) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Integer> entry : providerCounts.entrySet()) {
                    sb.append("[");
                    sb.append(entry.getKey());
                    sb.append("->");
                    sb.append(entry.getValue());
                    sb.append("]");
                }
                CLog.i(TAG, sb.toString());
                lastLogTime = location.getTime();
                providerCounts.clear();
            }

            if (!dropLocation) {
                // Updated only here, so dropped duplicates never extend the de-duplication window.
                lastBroadcastMillis = elapsedRealtimeMillis;

                // Consumers get the full Location as the "location" extra of a local, in-process
                // broadcast.
                Intent intent = new Intent("com.talvario.action.ACTION_LOCATION_RECEIVED");
                intent.putExtra("location", location);
                localBroadcastManager.sendBroadcast(intent);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only transitions are logged; repeated disabled callbacks leave the flag unchanged.
            if (providerEnabled == null || providerEnabled) {
                CLog.i(TAG, "onProviderDisabled");
                providerEnabled = false;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (providerEnabled == null || !providerEnabled) {
                CLog.i(TAG, "onProviderEnabled");
                providerEnabled = true;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Repeated statuses are ignored. A new value outside the three known constants is
            // stored but not logged.
            if (status != this.status) {
                this.status = status;
                if (status ==LocationProvider.OUT_OF_SERVICE) {
                    CLog.w(TAG, "OUT_OF_SERVICE");
                } else if (status == LocationProvider.AVAILABLE) {
                    CLog.i(TAG, "AVAILABLE");
                } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    CLog.w(TAG, "TEMPORARILY_UNAVAILABLE");
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    class PassiveEventHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * Null means not added or not registered; the add and register paths check for null, so
         * repeating them does nothing.
         */
        AppLifecycleObserver lifecycleObserver = null;
        BroadcastReceiver actionReceiver = null;
        BroadcastReceiver powerReceiver = null;
        boolean uatActive = false;
        boolean locationActive = false;
        boolean bleActive = false;

        /**
         * Last observed permission states. They are null until the first check, so the first check
         * reports a change.
         */
        Device.LocationPermissionState locationPermissionState = null;
        Device.ActivityRecognitionPermissionState activityPermissionState = null;
        Device.BluetoothPermissionState bluetoothPermissionState = null;

        PassiveEventHandler(Looper looper) {
            super("CmtPassiveManager", looper);
        }

        private void removeLifecycleObserver() {
            if (lifecycleObserver != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
        }

        /**
         * Like the location and activity checks below: it stores the new state and returns true
         * only when it differs from the last one seen.
         */
        @RequiresApi(api = Build.VERSION_CODES.S)
        boolean checkBluetoothPermission() {
            Device.BluetoothPermissionState newState = PermissionUtils.getBluetoothScanPermissionState(context);
            if (!newState.equals(bluetoothPermissionState)) {
                CLog.i(TAG, "bluetoothPermissionState " + bluetoothPermissionState + "->" + newState);
                bluetoothPermissionState = newState;
                return true;
            }
            return false;
        }

        boolean checkLocationPermission() {
            Device.LocationPermissionState newState = PermissionUtils.getGpsPermissionState(context);
            if (!newState.equals(locationPermissionState)) {
                CLog.i(TAG, "locationPermissionState " + locationPermissionState + "->" + newState);
                locationPermissionState = newState;
                return true;
            }
            return false;
        }

        boolean checkActivityRecognitionPermission() {
            Device.ActivityRecognitionPermissionState newState = PermissionUtils.getActivityRecognitionPermissionState(context);
            if (!newState.equals(activityPermissionState)) {
                CLog.i(TAG, "activityRecognitionPermissionState " + activityPermissionState + "->" + newState);
                activityPermissionState = newState;
                return true;
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1008:
                    setEvent("REGISTER_RECEIVERS");
                    // Guarding on null makes a repeated REGISTER_RECEIVERS a no-op.
                    if (actionReceiver == null) {
                        actionReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                switch (intent.getAction()) {
                                    case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                                        CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                                        // Each action maps to a message: activity permission to
                                        // PING_UAT, Bluetooth to PING_BLE, location to
                                        // PING_LOCATION, foreground and background to the
                                        // lifecycle cases.
                                        handler.sendEmptyMessage(1001);
                                        break;
                                    case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                                        CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                                        handler.sendEmptyMessage(1010);
                                        break;
                                    case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                                        handler.sendEmptyMessage(1000);
                                        break;
                                    case "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND":
                                        CLog.v(TAG, "Received ACTION_APP_LIFECYCLE_FOREGROUND");
                                        handler.sendEmptyMessage(1003);
                                        break;
                                    case "com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND":
                                        CLog.v(TAG, "Received ACTION_APP_LIFECYCLE_BACKGROUND");
                                        handler.sendEmptyMessage(1004);
                                        break;
                                    case "com.talvario.action.START_STOP_CHANGE":
                                        CLog.v(TAG, "Received ACTION_START_STOP_CHANGE");
                                        StartStopTuple startStopTuple = intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                                        // HIGH starts the permission poll. Any other level removes
                                        // a pending poll message, which ends that chain.
                                        if (startStopTuple.getLevel() == RecordingLevel.HIGH)
                                            handler.sendEmptyMessage(1011);
                                        else
                                            handler.removeMessages(1011);
                                        break;
                                    default:
                                        CLog.w(TAG, "Unexpected intent action " + intent.getAction());
                                }
                            }
                        };
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                        intentFilter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
                        intentFilter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
                        intentFilter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
                        intentFilter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND");
                        intentFilter.addAction("com.talvario.action.START_STOP_CHANGE");
                        // Registered with the local manager, so only broadcasts sent within this
                        // process arrive.
                        localBroadcastManager.registerReceiver(actionReceiver, intentFilter);
                    }
                    if (powerReceiver == null) {
                        powerReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // A null action is ignored here, because switching on a null
                                // string would throw.
                                if (intent.getAction() == null) return;
                                switch (intent.getAction()) {
                                    case Intent.ACTION_POWER_CONNECTED:
                                        CLog.v(TAG, "Received ACTION_POWER_CONNECTED");
                                        handler.sendEmptyMessage(1005);
                                        break;
                                    default:
                                        CLog.w(TAG, "Unexpected  intent action " + intent.getAction());
                                        break;
                                }
                            }
                        };
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                        // Registered on the platform context, because power-connected is a system
                        // broadcast.
                        context.registerReceiver(powerReceiver, intentFilter);
                    }
                    break;
                case 1009:
                    setEvent("UNREGISTER_RECEIVERS");
                    // Undoes REGISTER_RECEIVERS; nulling the fields lets a later register message
                    // run again.
                    if (actionReceiver != null) {
                        localBroadcastManager.unregisterReceiver(actionReceiver);
                        actionReceiver = null;
                    }
                    if (powerReceiver != null) {
                        context.unregisterReceiver(powerReceiver);
                        powerReceiver = null;
                    }
                    break;
                case 1005:
                    setEvent("ON_POWER_CONNECTED");
                    // Watchdog: if no sample arrived since the previous power-connected event,
                    // updates are removed and PING_LOCATION follows 5000 ms later. The removal
                    // clears locationActive, so that ping requests updates again.
                    if (locationListener.sampleCount == 0) {
                        CLog.w(TAG, "No locations received since last power connected event. Restarting passive location listener.");
                        Message message3 = Message.obtain();
                        message3.what = 1002;
                        message3.arg1 = 0;
                        // Sent immediately, so the removal is queued ahead of the delayed ping.
                        sendMessage(message3);
                        // Give the passive provider some time to get a warm start.
                        sendEmptyMessageDelayed(1000, 5*1000);
                    }
                    // Reset in both branches, so the next plug-in judges only the samples received
                    // after this one.
                    locationListener.sampleCount = 0;
                    break;
                case 1003:
                    setEvent("ON_ENTER_FOREGROUND");
                    CLog.v(TAG, "onEnterForeground");
                    // Pending lifecycle messages are removed first, so only one foreground poll
                    // chain exists. It repeats every pollDelayMillis until a background message
                    // cancels it.
                    removeMessages(1003);
                    removeMessages(1004);
                    broadcastPermissionChanges();
                    sendEmptyMessageDelayed(1003, pollDelayMillis);
                    break;
                case 1004:
                    setEvent("ON_ENTER_BACKGROUND");
                    // Removing the pending foreground message ends that poll chain.
                    removeMessages(1004);
                    removeMessages(1003);
                    break;
                case 1011:
                    setEvent("PING_POLL_PERMISSION");
                    // This chain runs independently of the foreground one, and START_STOP_CHANGE
                    // cancels it for levels other than HIGH.
                    removeMessages(1011);
                    broadcastPermissionChanges();
                    sendEmptyMessageDelayed(1011, pollDelayMillis);
                    break;
                case 1001:
                    setEvent("PING_UAT");
                    // Recording the current state here means a later broadcastPermissionChanges
                    // does not report this same change again.
                    checkActivityRecognitionPermission();
                    if (PermissionUtils.hasUserActivityPermissions(context)) {
                        // Losing permission only clears the flag, so a later grant requests
                        // transitions again.
                        if (!uatActive) {
                            uatActive = true;
                            createUserActivityTransitions();
                        } else {
                            CLog.v(TAG, "UAT request already active");
                        }
                    } else {
                        if (uatActive) {
                            CLog.w(TAG, "UAT request became inactive due to permissions change");
                        } else {
                            CLog.v(TAG, "UAT request not active due to lack of permissions");
                        }
                        uatActive = false;
                    }
                    break;

                // Keep the passive location listener active as long as we have minimal location permissions.
                case 1000:
                    setEvent("PING_LOCATION");
                    checkLocationPermission();
                    // Both minimal GPS and minimal network-location permissions are required.
                    if (PermissionUtils.hasMinimalGpsPermission(context) && PermissionUtils.hasMinimalNetLocPermission(context)) {
                        if (!locationActive) {
                            mainHandler.post(new Runnable() {
                                @Override
                                @SuppressLint("MissingPermission")
                                public void run() {
                                    try {
                                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                        // Registration runs on the main thread, but passing the
                                        // handler's looper delivers callbacks to the handler
                                        // thread, at most about once per 1000 ms and with no
                                        // minimum distance.
                                        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0,
                                                locationListener, handler.getLooper());
                                        CLog.i(TAG, "Location requested");
                                    } catch (Exception x) {
                                        CLog.e(TAG, "Failed to request location", x);
                                    }
                                }
                            });
                            // Set as soon as the request is posted, before the main thread runs
                            // it, so a second queued PING_LOCATION does not post another request.
                            locationActive = true;
                        } else {
                            CLog.v(TAG, "Location request already active");
                        }
                    } else {
                        if (locationActive) {
                            CLog.w(TAG, "Location request became inactive due to permissions change");
                        } else {
                            CLog.v(TAG, "Location request not active due to lack of permissions");
                        }
                        // Only the flag is cleared here; removing updates happens in
                        // SET_LOCATION_ENABLED.
                        locationActive = false;
                    }
                    break;
                case 1010:
                    setEvent("PING_BLE");
                    // API 31 is where the Bluetooth scan permission checks used here apply; on
                    // older versions this ping does nothing.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (PermissionUtils.hasBluetoothScanPermissions(context)) {
                            if (!bleActive) {
                                // Becoming active only records the permission state and sets the
                                // flag.
                                checkBluetoothPermission();
                                bleActive = true;
                            } else {
                                CLog.v(TAG, "BLE request already active");
                            }
                        } else {
                            if (bleActive) {
                                CLog.w(TAG, "BLE request became inactive due to permissions change");
                            } else {
                                CLog.v(TAG, "BLE request not active due to lack of permissions");
                            }
                            bleActive = false;
                        }
                    }
                    break;
                case 1002:
                    // The argument is appended to the event name, for example
                    // "SET_LOCATION_ENABLED0".
                    setEvent("SET_LOCATION_ENABLED" + msg.arg1);
                    // Only 1 enables; any other value, including the default 0, disables.
                    boolean enable = msg.arg1 == 1;
                    if (enable) {
                        // Enabling goes through PING_LOCATION, so the same permission checks
                        // apply.
                        sendEmptyMessage(1000);
                    } else {
                        if (locationActive) {
                            mainHandler.post(new Runnable() {
                                @Override
                                @SuppressLint("MissingPermission")
                                public void run() {
                                    try {
                                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                        locationManager.removeUpdates(locationListener);
                                    } catch (Exception x) {
                                        CLog.e(TAG, "Failed to remove location requests", x);
                                    }
                                }
                            });
                            CLog.i(TAG, "Location requests removed");
                        }
                        // Cleared even when no request was active, so the next PING_LOCATION
                        // requests again.
                        locationActive = false;
                    }
                    break;
                case 1006:
                    setEvent("ADD_LIFECYCLE_OBSERVER");
                    mainHandler.post(()->addLifecycleObserver());
                    break;
                case 1007:
                    setEvent("REMOVE_LIFECYCLE_OBSERVER");
                    mainHandler.post(()->removeLifecycleObserver());
                    break;
                default:
                    CLog.w(TAG, "Unexpected message type " + msg.what);
                    break;
            }
        }

        /**
         * Broadcasts only the states that changed. The action receiver turns each broadcast back
         * into a ping, so a grant seen during a poll re-arms the matching request. For example,
         * location going from denied to granted gives a broadcast, then PING_LOCATION, then a
         * location request.
         */
        private void broadcastPermissionChanges() {
            if (checkLocationPermission()) {
                CLog.i(TAG, "broadcasting ACTION_LOCATION_PERMISSION_CHANGED");
                Intent intent = new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
                localBroadcastManager.sendBroadcast(intent);
            }
            if (checkActivityRecognitionPermission()) {
                CLog.i(TAG, "broadcasting ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                Intent intent = new Intent("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                localBroadcastManager.sendBroadcast(intent);
            }
            // Short-circuit evaluation keeps the API-31-only check from running on older devices.
            if (Build.VERSION.SDK_INT >= 31 && checkBluetoothPermission()) {
                CLog.i(TAG, "broadcasting ACTION_BLUETOOTH_PERMISSION_CHANGED");
                Intent intent = new Intent("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
                localBroadcastManager.sendBroadcast(intent);
            }
        }

        private void addLifecycleObserver() {
            // When added, an observer is brought up to the process's current state, so ON_START
            // fires at once if the app is already started.
            if (lifecycleObserver == null) {
                lifecycleObserver = new AppLifecycleObserver(localBroadcastManager);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
            }
        }
    }

    /**
     * Turns process lifecycle ON_START and ON_STOP into the local foreground and background
     * broadcasts that the action receiver consumes.
     */
    private static class AppLifecycleObserver implements LifecycleObserver {
        private final LocalBroadcastManager localBroadcastManager;

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onEnterBackground() {
            Intent intent = new Intent("com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND");
            localBroadcastManager.sendBroadcast(intent);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onEnterForeground() {
            Intent intent = new Intent("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
            localBroadcastManager.sendBroadcast(intent);
        }

        AppLifecycleObserver(LocalBroadcastManager localBroadcastManager) {
            this.localBroadcastManager = localBroadcastManager;
        }
    }
}
