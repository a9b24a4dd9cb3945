/*
 * Watches device conditions that the SDK depends on (location services, GPS and network-location
 * settings, location, activity and Bluetooth permissions, Bluetooth power, battery optimization,
 * notification permission) and, when one changes, records a device event and shows or cancels a
 * service notification; it also writes network-environment and memory-usage tuples. Local
 * broadcasts and the public methods only post messages to one NetworkCheckHandler running on its
 * own handler thread, so the checks and the last-seen fields they compare against run one message
 * at a time. The handler learns the user's authorization from a UserManager subscription and skips
 * pings until that state is known. Trip start and stop reset the trip-scoped last-seen values and
 * switch the network callback on or off.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.MemoryUsage;
import com.talvario.sdk.internal.types.NetworkEnvironment;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.HashMap;
import java.util.Map;

// Responsible for monitoring the overall config/environment of the SDK, and alerting if anything seems out of the ordinary
public class AnomalyChecker {
    private static final String TAG = "AnomalyChecker";
    /**
     * SharedPreferences key read by checkAppLaunchRequired with a default of false; that method
     * only removes it, once the app is back in the foreground.
     */
    private static final String APP_LAUNCH_REQUIRED_KEY = "APP_LAUNCH_REQUIRED_FLAG";

    /**
     * Shared by both get overloads; whichever runs first decides the CoreEnv and collaborators
     * that all later callers get.
     */
    private static AnomalyChecker instance;

    private final BroadcastReceiver actionReceiver;
    private final CoreEnv env;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;
    private final ScreenStateChecker screenStateMonitor;
    private final DeviceEventsManager deviceEventsManager;
    private final ServiceNotificationManager notificationManager;
    private final BtScanBootstrapper btScanBootstrapper;

    /**
     * Created lazily by getHandler under lock, together with its handler thread.
     */
    private NetworkCheckHandler handler;
    /**
     * Compared in logNetworkEnv to skip unchanged environments; set to null on trip start so the
     * first log of a trip is written.
     */
    private NetworkEnvironment lastNetworkEnvironment;
    /**
     * The last-seen fields below start as null, meaning unknown, so the first check of each one
     * always records an event; resetState clears only the Bluetooth event, GPS permission, netloc,
     * GPS-enabled and location-availability values.
     */
    private DeviceEvent lastBluetoothEvent = null;
    private Device.LocationPermissionState lastGpsPermissionState = null;
    private Boolean lastNetLocEnabled = null;
    private Boolean lastGpsEnabled = null;
    private Boolean lastActivityRecognitionGranted = null;
    private Boolean lastBluetoothScanGranted = null;
    private Boolean lastIgnoringBatteryOptimization = null;
    private Boolean lastBluetoothConnectGranted = null;
    /**
     * Starts true so a missing LocationManager is recorded once as LOCATION_SERVICES_MISSING and
     * its return once as LOCATION_SERVICES_AVAILABLE.
     */
    private boolean locationServicesAvailable = true;
    private final Object lock = new Object();
    /**
     * Turned off for good when registering the network callback throws SecurityException; both
     * updateNetworkRegistration and logNetworkEnv return early while it is false.
     */
    private boolean networkMonitoringEnabled = true;

    /**
     * Stores the collaborators and subscribes to SDK-internal local broadcasts; each broadcast
     * becomes a ping that reruns every check on the handler thread.
     */
    @VisibleForTesting
    AnomalyChecker(@NonNull CoreEnv env, @NonNull ConnectivityManager manager, @NonNull TelephonyManager telephonyManager,
                   @NonNull WifiManager wifiManager, @NonNull ScreenStateChecker screenStateMonitor,
                   @NonNull DeviceEventsManager eventsManager, @NonNull ServiceNotificationManager notificationManager,
                   @NonNull BtScanBootstrapper btScanBootstrapper) {
        this.env = env;
        this.connectivityManager = manager;
        this.telephonyManager = telephonyManager;
        this.wifiManager = wifiManager;
        this.screenStateMonitor = screenStateMonitor;
        this.deviceEventsManager = eventsManager;
        this.notificationManager = notificationManager;
        this.btScanBootstrapper = btScanBootstrapper;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        filter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED");
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every handled action posts the same ping, so the reason string only shows up in
                // the debug log; an action outside the filter is only logged as an error.
                switch (intent.getAction()) {
                    case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                        checkNow("gps_permission");
                        break;
                    case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                        checkNow("ua_permission");
                        break;
                    case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                        checkNow("ble_permission");
                        break;
                    case "com.talvario.action.ACTION_SERVICE_RUNNING":
                        CLog.v(TAG, "Received ACTION_SERVICE_RUNNING");
                        checkNow("service_start_stop");
                        break;
                    case "com.talvario.action.CONFIGURATION_CHANGED":
                        CLog.v(TAG, "Received ACTION_CONFIGURATION_CHANGED");
                        checkNow("config_change");
                        break;
                    case "com.talvario.action.ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED");
                        checkNow("post_notifications_permission");
                        break;
                    default:
                        CLog.e(TAG, "Unhandled action: " + intent.getAction());
                        break;
                }
            }
        };
        env.getLocalBroadcastManager().registerReceiver(actionReceiver, filter);
    }

    /**
     * On first use requires the SDK to be initialized and builds a DefaultCoreEnv from the
     * application context; later calls return the existing instance and ignore the argument.
     */
    @NonNull
    public static synchronized AnomalyChecker get(@NonNull Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CoreEnv e = new DefaultCoreEnv(context.getApplicationContext());
            instance = new AnomalyChecker(
                    e,
                    (ConnectivityManager) e.getContext().getSystemService(Context.CONNECTIVITY_SERVICE),
                    (TelephonyManager) e.getContext().getSystemService(Context.TELEPHONY_SERVICE),
                    (WifiManager) e.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    new ScreenStateChecker(e.getContext()),
                    DeviceEventsManager.getInstance(e.getContext()),
                    ServiceNotificationManager.getInstance(e.getContext()),
                    BtScanBootstrapper.get());
        }
        return instance;
    }

    /**
     * Clears the trip-scoped last-seen values so the next checkAll re-records those events and
     * re-evaluates their notifications; activity recognition, Bluetooth scan and connect and
     * battery-optimization values are kept.
     */
    private void resetState() {
        lastBluetoothEvent = null;
        lastGpsPermissionState = null;
        lastNetLocEnabled = null;
        lastGpsEnabled = null;
        locationServicesAvailable = true;
    }

    /**
     * Same lazy singleton as the Context overload, but wired to the given CoreEnv; after the first
     * call the argument is ignored.
     */
    @NonNull
    public static synchronized AnomalyChecker get(@NonNull CoreEnv env) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            instance = new AnomalyChecker(
                    env,
                    (ConnectivityManager) env.getContext().getSystemService(Context.CONNECTIVITY_SERVICE),
                    (TelephonyManager) env.getContext().getSystemService(Context.TELEPHONY_SERVICE),
                    (WifiManager) env.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    new ScreenStateChecker(env.getContext()),
                    DeviceEventsManager.getInstance(env.getContext()),
                    ServiceNotificationManager.getInstance(env.getContext()),
                    BtScanBootstrapper.get());
        }
        return instance;
    }

    /**
     * Pings are not coalesced, so each call runs checkAll once on the handler thread, provided the
     * authorization state is already known.
     */
    public void checkNow(@NonNull String reason) {
        CLog.d(TAG, "checkNow " + reason);
        getHandler().sendEmptyMessage(NetworkCheckHandler.MESSAGE_PING);
    }

    /**
     * Re-check network environment immediately
     */
    public void checkNetworkEnvironmentNow(boolean force) {
        CLog.d(TAG, "Checking network now");
        Handler h = getHandler();

        int message = force ? NetworkCheckHandler.MESSAGE_LOG_NETWORK_ENV_FORCE : NetworkCheckHandler.MESSAGE_LOG_CHANGED_NETWORK_ENV;
        h.removeMessages(message);
        h.sendEmptyMessage(message);
    }

    @NonNull
    @VisibleForTesting
    NetworkCheckHandler getHandler() {
        // newHandler is set only by the caller that actually creates the handler, so the
        // subscription and the first memory-loop message below are set up once even though they
        // run outside the lock.
        boolean newHandler = false;
        final NetworkCheckHandler result;
        synchronized (lock) {
            if (handler == null) {
                CLog.v(TAG, "creating handler");
                ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread("CmtAnomalyChecker", false);
                handlerThread.start();
                handler = new NetworkCheckHandler(handlerThread.getLooper());
                newHandler = true;
            }
            result = handler;
        }
        if (newHandler) {
            env.getUserManager().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onNext(@NonNull Long authTimestamp) {
                    // A timestamp of 0 or less counts as not authorized, e.g. 0 posts
                    // MESSAGE_ON_NOT_AUTHORIZED and 1 posts MESSAGE_ON_AUTHORIZED.
                    boolean userAuthorized = authTimestamp > 0;
                    CLog.v(TAG, "onNext auth " + userAuthorized);
                    // hand the auth change over to the handler thread
                    result.sendEmptyMessage(userAuthorized ? NetworkCheckHandler.MESSAGE_ON_AUTHORIZED
                            : NetworkCheckHandler.MESSAGE_ON_NOT_AUTHORIZED);
                }
            });
            // Only the first memory log is scheduled here; MESSAGE_MEMORY_LOOP reschedules itself,
            // and an interval of 0 or less disables the loop.
            long mem = env.getInternalConfiguration().getMemoryLogInterval();
            if (mem > 0) {
                result.sendEmptyMessageDelayed(NetworkCheckHandler.MESSAGE_MEMORY_LOOP, mem);
            }
            AnomalyListener.get(env); // ensure listener is registered
        }
        return result;
    }

    /**
     * Acts on the first check or a change only: records NETLOC_ON or NETLOC_OFF and, when turned
     * off and the app holds the minimal netloc permission, shows the NETLOC notification unless
     * the device is in power save with the screen off. The last value is stored even when display
     * is skipped, so a skipped notification waits for the next change or a resetState.
     */
    private void checkNetLocState(@NonNull LocationManager manager, boolean screenOn, boolean inPowerSave) {
        boolean netlocEnabled = PermissionUtils.isNetLocEnabled(manager);
        CLog.v(TAG, "netlocEnabled=" + netlocEnabled);
        if (lastNetLocEnabled == null || netlocEnabled != lastNetLocEnabled) {
            DeviceEvent event = DeviceEvent.NETLOC_OFF;
            if (!netlocEnabled) {
                if (PermissionUtils.hasMinimalNetLocPermission(env.getContext())) {
                    if (inPowerSave && !screenOn) {
                        CLog.v(TAG, "skipping display of netloc disabled because power save and screen off");
                    } else {
                        notificationManager.show(ServiceNotificationType.NETLOC, -1);
                    }
                }
            } else {
                notificationManager.cancelIfShown(ServiceNotificationType.NETLOC);
                event = DeviceEvent.NETLOC_ON;
            }
            deviceEventsManager.record(event);
            lastNetLocEnabled = netlocEnabled;
        }
    }

    private void checkBatteryOptimization() {
        // A null result means the state could not be read; it is skipped without touching the last
        // value. The first non-null value differs from the initial null, so it is always recorded
        // and broadcast.
        Boolean disabled = checkIgnoringBatteryOptimizations();
        if (disabled != null && !disabled.equals(lastIgnoringBatteryOptimization)) {
            deviceEventsManager.record(disabled ? DeviceEvent.IGNORE_BATTERY_OPTIMIZATION_ON
                    : DeviceEvent.IGNORE_BATTERY_OPTIMIZATION_OFF);
            Intent intent = new Intent("com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED");
            intent.putExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE", disabled);
            env.getLocalBroadcastManager().sendBroadcast(intent);
            lastIgnoringBatteryOptimization = disabled;
        }
    }

    /**
     * Runs only for the TAG and EXTERNAL_WITH_TAG drive detectors or when svr is enabled. The
     * notification is shown or cancelled and the bootstrapper pinged on every check while
     * Bluetooth is off, but the device event is recorded only when the on/off state changes.
     */
    private void checkBluetooth() {
        Configuration config = env.getConfiguration();
        boolean checkBt = config.getActiveDriveDetector() == DriveDetectorType.TAG ||
                config.getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG ||
                config.isSvrEnabled();

        if (!checkBt) {
            return;
        }

        CLog.v(TAG, "checking bt");
        boolean btOn = TagUtils.isBtEnabled(env.getContext());
        if (btOn) {
            notificationManager.cancelIfShown(ServiceNotificationType.BTLE_DISABLED);
        } else {
            notificationManager.show(ServiceNotificationType.BTLE_DISABLED, -1);
            btScanBootstrapper.ping();
        }
        DeviceEvent btEvent = btOn ? DeviceEvent.BLUETOOTH_ON : DeviceEvent.BLUETOOTH_OFF;
        if (btEvent != lastBluetoothEvent) {
            lastBluetoothEvent = btEvent;
            deviceEventsManager.record(btEvent);
        }
    }

    /**
     * A missing LocationManager ends the check before the netloc, permission and GPS checks.
     * Screen and power-save state are read once and shared by the netloc and GPS checks so both
     * decide on the same snapshot.
     */
    private void checkLocation() {
        CLog.v(TAG, "checking location");
        LocationManager manager = getLocationManager();
        if (manager == null) {
            if (locationServicesAvailable) {
                CLog.e(TAG, "Cannot access LocationManager");
                locationServicesAvailable = false;
                deviceEventsManager.record(DeviceEvent.LOCATION_SERVICES_MISSING);
            }
            return;
        }

        if (!locationServicesAvailable) {
            locationServicesAvailable = true;
            deviceEventsManager.record(DeviceEvent.LOCATION_SERVICES_AVAILABLE);
        }

        boolean screenOn = screenStateMonitor.isScreenOn();
        boolean inPowerSave = isInPowerSave();
        checkNetLocState(manager, screenOn, inPowerSave);
        checkGpsPermission();
        checkGpsEnabled(manager, screenOn, inPowerSave);
    }

    private void checkGpsPermission() {
        // Changes are compared by enum identity; each change records an event and pings the
        // Bluetooth scan bootstrapper, whatever the new state.
        Device.LocationPermissionState locationPermissionState = PermissionUtils.getGpsPermissionState(env.getContext());
        CLog.v(TAG, "locationPermissionState= " + locationPermissionState);
        if (lastGpsPermissionState != locationPermissionState) {
            DeviceEvent key;
            switch (locationPermissionState) {
                case ALWAYS:
                    notificationManager.cancelIfShown(ServiceNotificationType.GPS_PERMISSION);
                    key = DeviceEvent.GPS_PERMISSION_GRANTED;
                    break;
                // Foreground-only permission shows the notification and broadcasts the
                // background-missing action unless NoLo is enabled; the event is recorded either
                // way.
                case WHEN_IN_USE:
                    if (!env.getConfiguration().isNoLoEnabled()) {
                        notificationManager.show(ServiceNotificationType.GPS_PERMISSION, -1);
                        env.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING"));
                    }
                    key = DeviceEvent.GPS_BACKGROUND_PERMISSION_MISSING;
                    break;
                // Every state other than ALWAYS and WHEN_IN_USE counts as missing permission.
                default:
                    if (!env.getConfiguration().isNoLoEnabled()) {
                        notificationManager.show(ServiceNotificationType.GPS_PERMISSION, -1);
                        env.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING"));
                    }
                    key = DeviceEvent.GPS_PERMISSION_MISSING;
                    break;
            }
            deviceEventsManager.record(key);
            lastGpsPermissionState = locationPermissionState;
            btScanBootstrapper.ping();
        }
    }

    /**
     * Only on API 31 and above. The tag detectors check the scan permissions, PHONE_ONLY feeds the
     * connect-permission result into the scan check (so its notification follows connect
     * permission), other detectors skip it, and the connect permission is checked for every
     * detector.
     */
    private void checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Configuration config = env.getConfiguration();
            DriveDetectorType detector = config.getActiveDriveDetector();
            CLog.v(TAG, "Checking Bluetooth Permission");
            if (detector == DriveDetectorType.TAG ||
                detector == DriveDetectorType.EXTERNAL_WITH_TAG) {
                checkBluetoothScanPermission(PermissionUtils.hasBluetoothScanPermissions(env.getContext()));
            } else if (detector == DriveDetectorType.PHONE_ONLY) {
                boolean hasBT = PermissionUtils.hasBluetoothConnectPermission(env.getContext());
                checkBluetoothScanPermission(hasBT);
            }

            boolean hasBTConnect = PermissionUtils.hasBluetoothConnectPermission(env.getContext());
            checkBluetoothConnectPermission(hasBTConnect);
        }
    }

    @VisibleForTesting
    void checkAll(boolean userAuthorized) {
        UserManager userManager = env.getUserManager();
        if (!userAuthorized || !userManager.isDriveDetectionActive()) {
            CLog.v(TAG, "Cancel: auth=" + userAuthorized + " detectionActive=" + userManager.isDriveDetectionActive());
            notificationManager.cancel(ServiceNotificationType.BTLE_DISABLED);
            notificationManager.cancel(ServiceNotificationType.GOOGLE_PLAY_SERVICE);
            notificationManager.cancel(ServiceNotificationType.GPS);
            notificationManager.cancel(ServiceNotificationType.GPS_PERMISSION);
            notificationManager.cancel(ServiceNotificationType.NETLOC);
            notificationManager.cancel(ServiceNotificationType.SUSPENDED_POWER_SAVE);
            notificationManager.cancel(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
            notificationManager.cancel(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
            notificationManager.cancel(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING);
        } else {
            // otherwise, run the checks and send out relevant notifications based on state
            checkLocation();
            // These checks run in this fixed order on the handler thread; each acts only on its
            // own last-seen value or persisted flag.
            checkActivityRecognitionPermission();
            checkBluetoothPermission();
            checkBluetooth();
            checkBatteryOptimization();
            checkNotificationPermission();
            checkAppLaunchRequired();
        }
    }


    /**
     * Runs on the dedicated "CmtAnomalyChecker" thread. In this class checkAll, resetState and the
     * network logging are reached only through handleMessage, so the last-seen fields and the
     * capabilities map are updated by one message at a time.
     */
    class NetworkCheckHandler extends ConcurrentUtils.MonitoredHandler {
        private static final int MESSAGE_ON_TRIP_START = 1001;
        private static final int MESSAGE_ON_TRIP_STOP = 1002;
        private static final int MESSAGE_LOG_NETWORK_ENV_FORCE = 1003;
        private static final int MESSAGE_ON_AUTHORIZED = 1004;
        private static final int MESSAGE_ON_NOT_AUTHORIZED = 1005;
        private static final int MESSAGE_LOG_CHANGED_NETWORK_ENV = 1006;
        private static final int MESSAGE_MEMORY_LOOP = 1007;
        private static final int MESSAGE_PING = 1000;

        private ConnectivityManager.NetworkCallback networkCallback;
        private final Map<Network, NetworkCapabilities> networkCapabilitiesByNetwork = new HashMap<>();
        /**
         * Trigger of the last completed updateNetworkRegistration, 0 before the first;
         * logNetworkEnv keeps the callback registered only while this is MESSAGE_ON_TRIP_START.
         */
        private int lastTriggerType = 0;
        /**
         * Whether networkCallback is currently registered with the ConnectivityManager.
         */
        private boolean registered = false;
        @Nullable
        private Boolean userAuthorized = null;

        NetworkCheckHandler(Looper looper) {
            super("CmtAnomalyChecker", looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Resets trip-scoped state, clears the last environment so the next log is
                // written, registers the network callback and restarts the memory loop at once;
                // removeMessages first keeps only one memory loop running.
                case MESSAGE_ON_TRIP_START:
                    setEvent("ON_TRIP_START");
                    resetState();
                    lastNetworkEnvironment = null;
                    updateNetworkRegistration(MESSAGE_ON_TRIP_START);
                    removeMessages(MESSAGE_MEMORY_LOOP);
                    sendEmptyMessage(MESSAGE_MEMORY_LOOP);
                    break;
                case MESSAGE_ON_TRIP_STOP:
                    setEvent("ON_TRIP_STOP");
                    resetState();
                    updateNetworkRegistration(MESSAGE_ON_TRIP_STOP);
                    break;
                case MESSAGE_LOG_NETWORK_ENV_FORCE:
                    setEvent("LOG_NETWORK_ENV");
                    logNetworkEnv(true);
                    break;
                // checkAll runs only on the first authorization, when the state goes from null to
                // true. For example NOT_AUTHORIZED then AUTHORIZED runs checkAll once, with false,
                // cancelling the notifications; the checks run again only on the next ping.
                case MESSAGE_ON_AUTHORIZED: {
                    setEvent("ON_AUTH");
                    boolean firstAuth = userAuthorized == null;
                    userAuthorized = true;
                    updateNetworkRegistration(MESSAGE_ON_AUTHORIZED);
                    if (firstAuth) {
                        checkAll(userAuthorized);
                    }
                    break;
                }
                // Every not-authorized message reruns checkAll with false, which cancels the
                // service notifications and unregisters the callback.
                case MESSAGE_ON_NOT_AUTHORIZED:
                    setEvent("ON_NO_AUTH");
                    userAuthorized = false;
                    updateNetworkRegistration(MESSAGE_ON_NOT_AUTHORIZED);
                    checkAll(userAuthorized);
                    break;
                case MESSAGE_LOG_CHANGED_NETWORK_ENV:
                    setEvent("LOG_CHANGED_NETWORK_ENV");
                    logNetworkEnv(false);
                    break;
                case MESSAGE_MEMORY_LOOP: {
                    long mem = env.getInternalConfiguration().getMemoryLogInterval();
                    // The loop continues only while the interval is positive and logging succeeds;
                    // a failed log ends it until the next trip start posts it again. With an
                    // interval of 0 or less no memory is logged.
                    if (mem > 0 && logMemoryUsage()) {
                        sendEmptyMessageDelayed(MESSAGE_MEMORY_LOOP, mem);
                    }
                    break;
                }
                case MESSAGE_PING:
                    setEvent("PING");
                    if (userAuthorized != null) {
                        checkAll(userAuthorized);
                    }
                    break;
                default:
                    CLog.w(TAG, "Unexpected message type " + msg.what);
                    break;
            }
        }

        /**
         * Created lazily and reused, because unregisterNetworkCallback must get the same instance
         * that was registered; callers set networkCallback to null after unregistering so the next
         * registration uses a fresh callback.
         */
        @NonNull
        ConnectivityManager.NetworkCallback getNetworkCallback() {
            if (networkCallback == null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                        Map<Network, NetworkCapabilities> map = getCapabilitiesMap();
                        NetworkCapabilities prior = map.get(network);
                        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            map.put(network, capabilities);
                        } else {
                            map.remove(network);
                        }

                        CLog.v(TAG, "onChange " + network + " cap: " + prior + "->" + capabilities);
                        scheduleChangedNetworkEnvLog();
                    }

                    @Override
                    public void onLost(Network network) {
                        NetworkCapabilities prior = getCapabilitiesMap().remove(network);
                        CLog.v(TAG, "onLost " + network + " " + prior);
                        scheduleChangedNetworkEnvLog();
                    }
                };
            }
            return networkCallback;
        }

        /**
         * Byte counts are divided by 1048576 with integer division, giving whole MiB rounded down,
         * e.g. 268435456 bytes becomes 256 and 1048575 bytes becomes 0. Returns false on any
         * exception so the memory loop stops.
         */
        boolean logMemoryUsage() {
            try {
                Runtime runtime = Runtime.getRuntime();
                long total = runtime.totalMemory() / 1048576L;
                long free = runtime.freeMemory() / 1048576L;
                long max = runtime.maxMemory() / 1048576L;
                MemoryUsage tuple = new MemoryUsage(total, free, max);
                CLog.i(TAG, "memory: " + tuple);
                env.getTupleWriter().record(tuple);
            } catch (Exception e) {
                CLog.e(TAG, "logMemoryUsage", e);
                return false;
            }
            return true;
        }

        @NonNull
        Map<Network, NetworkCapabilities> getCapabilitiesMap() {
            return networkCapabilitiesByNetwork;
        }

        void scheduleChangedNetworkEnvLog() {
            // debounce bursts of network changes into a single log
            removeMessages(MESSAGE_LOG_CHANGED_NETWORK_ENV);
            // For example, changes at 0 s, 2 s and 4 s each reset the timer, so a single log runs
            // at 9 s.
            sendEmptyMessageDelayed(MESSAGE_LOG_CHANGED_NETWORK_ENV, 5 * 1000);
        }

        /**
         * Write {@link NetworkEnvironment} tuples in response to network information changes
         */
        void logNetworkEnv(boolean alwaysLog) {
            if (!networkMonitoringEnabled) {
                return;
            }
            NetworkEnvironment tuple = new NetworkEnvironment(telephonyManager, wifiManager, getCapabilitiesMap());

            // The first comparison after a trip start is against null, so that tuple is written.
            if (!tuple.equals(lastNetworkEnvironment)) {
                CLog.i(TAG, "NetEnv changed " + lastNetworkEnvironment + "->" + tuple);
                lastNetworkEnvironment = tuple;
                env.getTupleWriter().record(tuple);
            } else if (alwaysLog) {
                lastNetworkEnvironment = tuple;
                CLog.i(TAG, "Logging unchanged NetEnv " + lastNetworkEnvironment);
                env.getTupleWriter().record(tuple);
            } else {
                CLog.v(TAG, "NetEnv unchanged " + tuple);
            }

            // keep listening for network changes only while a trip is in progress
            if (lastTriggerType != MESSAGE_ON_TRIP_START &&
                    registered) {
                CLog.v(TAG, "logNetworkEnv: unregister");
                connectivityManager.unregisterNetworkCallback(getNetworkCallback());
                networkCallback = null;
                registered = false;
            }
        }

        /**
         * Decides whether the network callback should be registered: monitoring enabled in the
         * internal configuration, user authorized, and a trigger other than trip stop. For example
         * ON_AUTHORIZED with monitoring on registers, ON_TRIP_STOP unregisters. Early returns
         * leave lastTriggerType unchanged.
         */
        void updateNetworkRegistration(int triggerType) {
            if (!networkMonitoringEnabled) {
                // monitoring was turned off after a failed registration
                return;
            }
            if (userAuthorized == null) {
                // If the user is still in an unknown auth state, don't monitor
                CLog.w(TAG, "User in unknown authorization state");
                return;
            }

            // The unboxing of userAuthorized cannot meet null here because of the null check
            // above.
            boolean shouldRegister = env.getInternalConfiguration().isNetworkEnvironmentMonitoringEnabled() &&
                    userAuthorized == true &&
                    triggerType != MESSAGE_ON_TRIP_STOP;

            // register the callback if we're supposed to monitor and aren't registered yet,
            // unregister it if we're not supposed to monitor and are still registered
            if (registered != shouldRegister) {
                if (shouldRegister) {
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    CLog.v(TAG, "registerForNetworkEnv: register");
                    // From API 26 the callback is delivered on this handler, keeping map updates
                    // on the handler thread; only on API 30 and above is a SecurityException
                    // caught, which disables monitoring and returns before registered is set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            connectivityManager.registerNetworkCallback(builder.build(), getNetworkCallback(), this);
                        } catch (SecurityException e) {
                            // stop trying to monitor the network after a SecurityException
                            CLog.e(TAG, "registerNetworkCallback", e);
                            networkMonitoringEnabled = false;
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        connectivityManager.registerNetworkCallback(builder.build(), getNetworkCallback(), this);
                    } else {
                        connectivityManager.registerNetworkCallback(builder.build(), getNetworkCallback());
                    }
                } else {
                    CLog.v(TAG, "registerForNetworkEnv: unregister");
                    connectivityManager.unregisterNetworkCallback(getNetworkCallback());
                    networkCallback = null;
                }
                // Updated only when registration actually changed, so repeated triggers with the
                // same outcome do nothing.
                registered = shouldRegister;
            }

            // Stored after a registration change or no-op, and later read by logNetworkEnv to
            // decide whether to unregister.
            lastTriggerType = triggerType;
        }
    }

    /**
     * Notifies the checker that a trip has started or stopped
     */
    void onTripStateChanged(boolean tripStarted) {
        getHandler().sendEmptyMessage(tripStarted ? NetworkCheckHandler.MESSAGE_ON_TRIP_START : NetworkCheckHandler.MESSAGE_ON_TRIP_STOP);
    }

    /**
     * The last state is persisted in SharedPreferences, so it survives restarts and is not cleared
     * by resetState. The default is the opposite of the current value, so the very first run
     * records an event and stores the flag.
     */
    private void checkNotificationPermission() {
        SharedPreferences sp = env.getSp();
        boolean notificationsEnabled = hasNotificationPermission();
        boolean notifPermLastState = sp.getBoolean("NOTIFICATION_PERMISSION", !notificationsEnabled);
        if (notifPermLastState != notificationsEnabled) {
            CLog.v(TAG, "notificationPermission changed to " + notificationsEnabled);
            DeviceEvent event = notificationsEnabled ? DeviceEvent.PUSH_NOTIFICATION_ON : DeviceEvent.PUSH_NOTIFICATION_OFF;
            deviceEventsManager.record(event);
            sp.edit().putBoolean("NOTIFICATION_PERMISSION", notificationsEnabled).apply();
        }
    }

    /**
     * Records an event and shows or cancels the Bluetooth-permission notification on the first
     * call and on every change only.
     */
    private void checkBluetoothScanPermission(boolean hasbtPermission) {
        if (lastBluetoothScanGranted == null || lastBluetoothScanGranted != hasbtPermission) {
            CLog.v(TAG, "isBluetoothPermissionGranted=" + hasbtPermission);

            deviceEventsManager.record(hasbtPermission ?
                    DeviceEvent.BLUETOOTH_PERMISSION_GRANTED : DeviceEvent.BLUETOOTH_PERMISSION_MISSING);

            if (!hasbtPermission) {
                notificationManager.show(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING, -1);
            } else {
                notificationManager.cancelIfShown(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING);
            }
            lastBluetoothScanGranted = hasbtPermission;
        }
    }

    /**
     * Unlike the scan check, this records only the event and never touches a notification.
     */
    private void checkBluetoothConnectPermission(boolean hasBTPermission) {
        if (lastBluetoothConnectGranted == null || lastBluetoothConnectGranted != hasBTPermission) {
            CLog.v(TAG, "isBluetoothConnectPermissionGranted=" + hasBTPermission);
            deviceEventsManager.record(hasBTPermission ?
                    DeviceEvent.BLUETOOTH_CONNECT_PERMISSION_GRANTED : DeviceEvent.BLUETOOTH_CONNECT_PERMISSION_MISSING);
            lastBluetoothConnectGranted = hasBTPermission;
        }
    }

    /**
     * On the first check or a change records LOCATION_SERVICES_ON or OFF. The GPS notification is
     * shown only when GPS is off, NoLo is disabled, full GPS permissions are held and the device
     * is not in power save with the screen off; turning GPS on cancels it regardless of NoLo.
     */
    private void checkGpsEnabled(@NonNull LocationManager manager, boolean screenOn, boolean inPowerSave) {
        boolean gpsEnabled = PermissionUtils.isGpsEnabled(manager);
        CLog.v(TAG, "gpsEnabled=" + gpsEnabled);
        if (lastGpsEnabled == null || gpsEnabled != lastGpsEnabled) {
            DeviceEvent event = DeviceEvent.LOCATION_SERVICES_OFF;

            if (!env.getConfiguration().isNoLoEnabled()) {
                if (!gpsEnabled) {
                    if (PermissionUtils.hasFullGpsPermissions(env.getContext())) {
                        if (inPowerSave && !screenOn) {
                            CLog.v(TAG, "skipping display of gps disabled because power save and screen off");
                        } else {
                            notificationManager.show(ServiceNotificationType.GPS, -1);
                        }
                    }
                }
            }

            if (gpsEnabled) {
                event = DeviceEvent.LOCATION_SERVICES_ON;

                notificationManager.cancelIfShown(ServiceNotificationType.GPS);
            }
            deviceEventsManager.record(event);
            lastGpsEnabled = gpsEnabled;
        }
    }

    /**
     * Only on API 29 and above; same pattern as the Bluetooth scan check, with its own
     * notification type.
     */
    private void checkActivityRecognitionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean hasUserActivityPermissions = PermissionUtils.hasUserActivityPermissions(env.getContext());
            if (lastActivityRecognitionGranted == null || lastActivityRecognitionGranted != hasUserActivityPermissions) {
                CLog.v(TAG, "isActivityRecognitionPermissionGranted=" + hasUserActivityPermissions);

                deviceEventsManager.record(hasUserActivityPermissions ?
                        DeviceEvent.ACTIVITY_RECOGNITION_PERMISSION_GRANTED : DeviceEvent.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
                if (!hasUserActivityPermissions) {
                    notificationManager.show(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING, -1);
                } else {
                    notificationManager.cancelIfShown(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
                }
                lastActivityRecognitionGranted = hasUserActivityPermissions;
            }
        }
    }

    @VisibleForTesting
    boolean hasNotificationPermission() {
        return PermissionUtils.hasNotificationPermission(env.getContext());
    }

    @VisibleForTesting
    LocationManager getLocationManager() {
        return (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @NonNull
    @VisibleForTesting
    AppImportance getAppImportance() {
        return BatteryOptimizationUtils.getAppImportance();
    }

    /**
     * May return null, which checkBatteryOptimization treats as an unreadable state.
     */
    @Nullable
    @VisibleForTesting
    Boolean checkIgnoringBatteryOptimizations() {
        return BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(env.getContext());
    }

    @VisibleForTesting
    boolean isInPowerSave() {
        return BatteryOptimizationUtils.isInPowerSave(env.getContext());
    }

    /**
     * Only acts when the persisted flag is set: a foreground app clears it, any other importance
     * leaves it in place and logs the failed launch.
     */
    private void checkAppLaunchRequired() {
        AppImportance appImportance = getAppImportance();
        if (appImportance == AppImportance.FOREGROUND) {
            CLog.v(TAG, "cancelling APP_LAUNCH_REQUIRED");
        }
        SharedPreferences sp = env.getSp();
        boolean lastState = sp.getBoolean(APP_LAUNCH_REQUIRED_KEY, false);
        if (lastState) {
            if (appImportance == AppImportance.FOREGROUND) {
                // the app is in the foreground again, so the flag can be cleared
                CLog.i(TAG, "App launch is no longer required");
                sp.edit().remove(APP_LAUNCH_REQUIRED_KEY).apply();
            } else {
                CLog.i(TAG, "Last attempt to launch service failed");
            }
        }
    }
}
