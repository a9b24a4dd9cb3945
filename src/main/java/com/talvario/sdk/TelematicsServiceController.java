/*
 * Runs the core of the telematics background service on a dedicated handler thread. ServiceHandler
 * takes start commands, system broadcasts and the SDK's local broadcasts and turns them into trip
 * start and stop transitions, recording-level changes, repeating heartbeat, ping and tick
 * messages, and service-state notifications. The constructor wires the collaborators, starts the
 * thread and registers the receivers; the first message on that thread runs the one-time
 * initialization in onLooperPrepared2. Every trip start or stop ends up in the START_STOP_CHANGE
 * branch of handleIntent, while state reaches the listener on the main thread through mainHandler.
 * A repeating background-timeout message decides when the service stops itself.
 */
package com.talvario.sdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.FilterEngine.EngineEventListener;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.cms.VeracodeKt;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.RawModeTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.tuple.UITuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceState;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.RootUtil;
import com.talvario.sdk.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.Disposable;
/**
 *  Core of the Background Service
 */
class TelematicsServiceController {
    /**
     * Log tag; it is also the prefix of the wake lock name created in ServiceHandler.
     */
    private static final String TAG = "TelematicsManager";

    /**
     * Upper bound for scheduleServiceShutdown: any longer request is clamped to 10 minutes (600000
     * ms).
     */
    static final long MAX_SHUTDOWN_DELAY_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Interval between ACTIVE_TRIP_PING broadcasts during a trip: 60000 ms, starting one interval
     * after the trip start.
     */
    static final long ACTIVE_TRIP_PING_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Grace period after the last start command during which the background timeout keeps the
     * service running, unless a UI setting has changed since the last check.
     */
    @VisibleForTesting
    static final long BACKGROUND_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    private final int MAX_RETRY_COUNT = 4;
    private final int MIN_RETRY_COUNT = 2;
    private final int DEFAULT_RETRY_COUNT = 2;
    private final long DEFAULT_TIMEOUT_MS = 10000L;
    /**
     * Set in the constructor from the elapsed-realtime clock; destroy logs the difference as the
     * total run time.
     */
    private long startTimeMs = 0;
    /**
     * Stamped by handleStartCommand; the background timeout compares it against
     * BACKGROUND_TIMEOUT_MS.
     */
    private long lastStartCommandMs = 0;
    /**
     * Absolute elapsed-realtime deadline of the pending background timeout;
     * scheduleServiceShutdown only ever replaces it with a later one.
     */
    private long scheduledShutdownMs = 0;
    /**
     * Makes unregisterReceivers run its body once, so a repeated shutdown does not unregister
     * twice.
     */
    private boolean receiversRegistered = false;

    /**
     * Last available-memory percentage reported; getMemorySummary returns null while it stays the
     * same.
     */
    private int lastMemoryPercent = -1;
    /**
     * Last trim level handled; a repeat of the same level is ignored by handleTrimMemory.
     */
    private int lastTrimLevel = -1;

    /**
     * Handler on CmtServiceThread; every event, timer and intent is processed on this thread.
     */
    private final ServiceHandler serviceHandler;
    /**
     * Holds the last published ServiceState, which notifyStateChange reads to suppress duplicate
     * notifications.
     */
    private final CmtServiceListener listener;

    private final CoreEnv env;
    private final ServiceWatchdog watchdog;
    private final LiveTracker liveTracker;
    private final AppAnalyticsManager analytics;
    private final TagController tagController;
    private final ImpactObservable impactDetector;
    private final AnomalyChecker anomalyChecker;
    private final DistractionMonitor activityMonitor;
    private final DistractionBtMonitor tripPolicy;
    private final CurrentTripRecorder tripDataStore;
    private final BeliefTracker tripSessionManager;
    private final Syncher syncher;
    private final StillnessDetector stillnessDetector;
    private final PhoneOnlyStopDetector autoStartController;
    private final ServiceManager foregroundController;
    private final FleetScheduleManager fleetScheduleManager;
    private final StandbyModeManager standbyModeManager;
    private final BatteryMonitor batteryMonitor;
    private final TickUploader tickUploader;
    private final DriveDb driveDb;
    private final CmtLocationManager locationManager;
    private final CmsProvider cmsProvider;
    private final NonStartManager nonStartManager;
    private final ImpactManager detectionCoordinator;
    private final SensorMonitor locationPeriodicTask;
    private final SensorMonitor sensorPeriodicTask;
    /**
     * Main-thread handler; all listener callbacks are posted here and never called from the
     * service thread.
     */
    private final Handler mainHandler;
    private final CountryValidator countryValidator;

    // receives the SDK's local broadcasts and posts them to the service thread
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.v(TAG, "local onReceive: " + intent);
            // Turns the broadcast into a message so it is handled on the service thread, in order
            // with timers and start commands, and passes through the destroyed check and lazy
            // initialization in handleMessage.
            Message m = Message.obtain();
            m.what = EVENT_ON_INTENT_RECEIVED;
            m.obj = intent;
            serviceHandler.sendMessage(m);
        }
    };

    // receives system broadcasts (screen, power, shutdown, user present)
    private final BroadcastReceiver globalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.v(TAG, "global onReceive: " + intent);
            // This already runs on the service thread because registerReceivers passes
            // serviceHandler as the scheduler, but it skips handleMessage, so neither the
            // destroyed check nor the one-time initialization runs first for these actions.
            serviceHandler.handleIntent(intent); //call directly instead of posting
        }
    };


    /**
     * Stores the collaborators, records the start time, starts CmtServiceThread and only then
     * registers the receivers. That order is needed because the global receiver is scheduled on
     * serviceHandler, which must exist first.
     */
    TelematicsServiceController(@NonNull CoreEnv env, @NonNull CmtServiceListener listener, ServiceWatchdog watchdog,
                       AppAnalyticsManager analytics, TagController tagController, DriveDb driveDb, CurrentTripRecorder tripDataStore, DistractionMonitor activityMonitor, DistractionBtMonitor tripPolicy, BeliefTracker tripSessionManager, PhoneOnlyStopDetector autoStartController, CmtLocationManager locationManager, CmsProvider cmsProvider, FleetScheduleManager fleetScheduleManager, ImpactManager detectionCoordinator, ImpactObservable impactDetector, AnomalyChecker anomalyChecker, Syncher syncher, StillnessDetector stillnessDetector, StandbyModeManager standbyModeManager, BatteryMonitor batteryMonitor, TickUploader tickUploader, LiveTracker liveTracker, SensorMonitor locationPeriodicTask, SensorMonitor sensorPeriodicTask, ServiceManager foregroundController, NonStartManager nonStartManager, @NonNull CountryValidator countryValidator) {
        this.env = env;
        this.listener = listener;
        this.watchdog = watchdog;
        this.analytics = analytics;
        this.tagController = tagController;
        this.driveDb = driveDb;
        this.tripDataStore = tripDataStore;
        this.activityMonitor = activityMonitor;
        this.tripPolicy = tripPolicy;
        this.tripSessionManager = tripSessionManager;
        this.autoStartController = autoStartController;
        this.locationManager = locationManager;
        this.cmsProvider = cmsProvider;
        this.fleetScheduleManager = fleetScheduleManager;
        this.detectionCoordinator = detectionCoordinator;
        this.impactDetector = impactDetector;
        this.anomalyChecker = anomalyChecker;
        this.syncher = syncher;
        this.stillnessDetector = stillnessDetector;
        this.standbyModeManager = standbyModeManager;
        this.batteryMonitor = batteryMonitor;
        this.tickUploader = tickUploader;
        this.liveTracker = liveTracker;
        this.locationPeriodicTask = locationPeriodicTask;
        this.sensorPeriodicTask = sensorPeriodicTask;
        this.foregroundController = foregroundController;
        this.nonStartManager = nonStartManager;
        this.countryValidator = countryValidator;
        this.mainHandler = new Handler(Looper.getMainLooper());

        CLog.v(TAG, "onCreate");
        startTimeMs = Clock.elapsedRealtime();

        // start up engine thread
        ConcurrentUtils.MonitoredHandlerThread backgroundThread =
                new ConcurrentUtils.MonitoredHandlerThread("CmtServiceThread", false /* do not quit busy */);
        // The thread must be started before getLooper, which waits until the looper of the started
        // thread exists.
        backgroundThread.start();
        serviceHandler = new ServiceHandler(backgroundThread.getLooper());

        // Runs last because the global receiver registration needs serviceHandler as its
        // scheduler.
        registerReceivers();
    }

    /**
     * Message codes for serviceHandler, 9001 to 9012; handleMessage dispatches on them, and
     * removeMessages relies on each timer chain having its own code.
     */
    private static final int EVENT_HEARTBEAT = 9001;
    private static final int EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT = 9002;
    private static final int EVENT_IN_TRIP_PING = 9003;
    private static final int EVENT_ACTION_TAG_SENSED_TIMEOUT = 9004;
    private static final int EVENT_ON_START_COMMAND = 9005;
    private static final int EVENT_ON_INTENT_RECEIVED = 9006;
    private static final int EVENT_ON_AUTH = 9007;
    private static final int EVENT_ON_NOAUTH = 9008;
    private static final int EVENT_NOTIFY_WATCHDOG = 9009;
    private static final int EVENT_ACTIVE_TRIP_PING = 9010;
    private static final int EVENT_PUSH_DRIVE_START_TICK = 9011;
    private static final int EVENT_PUSH_TAG_STATUS_TICK = 9012;

    /**
     * Registers two receivers. System actions go through the Context with serviceHandler as
     * scheduler, and SDK actions go through the local broadcast manager. It also links the impact
     * detector to its coordinator.
     */
    private void registerReceivers() {
        IntentFilter globalIf = new IntentFilter();
        globalIf.addAction(Intent.ACTION_SCREEN_ON);
        globalIf.addAction(Intent.ACTION_SCREEN_OFF);
        globalIf.addAction(Intent.ACTION_POWER_CONNECTED);
        globalIf.addAction(Intent.ACTION_POWER_DISCONNECTED);
        globalIf.addAction(Intent.ACTION_SHUTDOWN);
        globalIf.addAction(Intent.ACTION_USER_PRESENT);
        // The fourth argument makes onReceive run on the service thread rather than the main
        // thread.
        env.getContext().registerReceiver(globalReceiver, globalIf, null /*scheduler*/, serviceHandler);
        // listen locally for some actions
        IntentFilter localIf = new IntentFilter();
        localIf.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED");
        localIf.addAction("com.talvario.action.ACTION_TRIP_START_DETECTED");
        localIf.addAction("action.ACTION_BATTERY_STATUS");
        localIf.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        localIf.addAction("com.talvario.action.ACTION_UI_SETTING_CHANGED");
        localIf.addAction("com.talvario.action.LOG_USER_ACTION");
        localIf.addAction("com.talvario.action.ACTION_RECORDING_SCHEDULE_CHANGED");
        localIf.addAction("com.talvario.action.START_STOP_CHANGE");
        localIf.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        localIf.addAction("com.talvario.action.ACTION_NOTIFY_LISTENER");
        localIf.addAction("com.talvario.action.ACTION_STOP_SERVICE");
        localIf.addAction("com.talvario.action.ACTION_BT_AUTO");
        localIf.addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
        // Local broadcasts arrive through localReceiver, which queues each one as
        // EVENT_ON_INTENT_RECEIVED.
        env.getLocalBroadcastManager().registerReceiver(localReceiver, localIf);

        // Links the shared ImpactObservable to the ImpactManager built in create;
        // unregisterReceivers undoes this with clearManager.
        impactDetector.setManager(detectionCoordinator);
        // Set only after both registrations and the manager link succeed, so unregisterReceivers
        // undoes all three together.
        receiversRegistered = true;
    }

    /**
     * Undoes registerReceivers; when nothing is registered it does nothing, so repeated calls are
     * harmless.
     */
    private void unregisterReceivers() {
        if (receiversRegistered) {
            env.getLocalBroadcastManager().unregisterReceiver(localReceiver);
            env.getContext().unregisterReceiver(globalReceiver);
            impactDetector.clearManager();
            receiversRegistered = false;
        }
    }

    /**
     * Tears down in this order: receivers first so no new intents arrive, then destroy sets the
     * destroyed flag so queued messages are dropped, then pending messages are cleared and the
     * looper quits.
     */
    void shutdown() {
        unregisterReceivers();
        // destroy runs on the calling thread here, not on the service thread, and its destroyed
        // flag makes a second call return at once.
        serviceHandler.destroy();
        serviceHandler.removeCallbacksAndMessages(null);
        // quitSafely lets the looper finish messages already due and then ends CmtServiceThread;
        // the earlier removal leaves nothing else queued.
        serviceHandler.getLooper().quitSafely();
    }

    /**
     * Builds the production object graph from singletons and fresh instances and hands it to the
     * constructor; creating the controller also starts its thread and registers its receivers.
     */
    static TelematicsServiceController create(@NonNull Context context, @NonNull CmtServiceListener listener) {
        CoreEnv env = new DefaultCoreEnv(context);
        TagEnv tagEnv = new TagEnvImpl(context);
        AppAnalyticsManager analytics = new AppAnalyticsManager(context);
        TagController tag = TagController.get(context);
        DriveDb driveDb = DriveDb.get(context);
        CurrentTripRecorder tripDataStore = CurrentTripRecorder.getInstance(context);
        BeliefTracker btt = BeliefTracker.getInstance(context);
        Syncher syncher = Syncher.get(context);
        StillnessDetector stillnessDetector = StillnessDetector.get(context);
        StandbyModeManager standbyModeManager = StandbyModeManager.get(context);
        BatteryMonitor batteryMonitor = BatteryMonitor.get(context);
        CmtLocationManager locationManager = CmtLocationManager.get(env);
        CmsProvider cmsProvider = new CmsProvider(env.getContext());
        FleetScheduleManager fleetScheduleManager = FleetScheduleManager.get(context);
        AnomalyChecker anomalyChecker = AnomalyChecker.get(context);
        // The ImpactManager gets the same ImpactObservable instance that is later passed as
        // impactDetector, so setManager in registerReceivers links these two objects.
        ImpactManager detectionCoordinator = new ImpactManager(env, driveDb, locationManager, anomalyChecker, ImpactObservable.getInstance());
        TickUploader tickUploader = TickUploader.get(context);
        // The existing note says this call schedules tasks, so building the graph already starts
        // work before the controller exists.
        LiveTracker liveTracker = LiveTracker.get(env); //schedules tasks
        // The two SensorMonitor instances differ only in the second constructor argument; the
        // heartbeat and trip start/stop drive both in the same way.
        SensorMonitor locationPeriodicTask = new SensorMonitor(context, 1, env.getEventsManager());
        SensorMonitor sensorPeriodicTask = new SensorMonitor(context, 4, env.getEventsManager());
        // Phone-only trip detection shares the BeliefTracker and BatteryMonitor instances used
        // elsewhere in this graph.
        PhoneOnlyStopDetector autoStartController = new PhoneOnlyStopDetector(btt, BtAutoManager.getInstance(env, tagEnv), batteryMonitor, env.getConnectionManager(), new AirplaneModeChecker(context), env.getLocalBroadcastManager(), DriveConfig.getInstance(context));
        return new TelematicsServiceController(env, listener, ServiceWatchdog.getInstance(context),
                analytics,
                tag,
                driveDb,
                tripDataStore,
                new DistractionMonitor(env, tagEnv.getBluetoothAdapter(), env.getTupleWriter()),
                DistractionBtMonitor.getInstance(env),
                btt,
                autoStartController,
                locationManager,
                cmsProvider,
                fleetScheduleManager,
                detectionCoordinator,
                ImpactObservable.getInstance(),
                anomalyChecker,
                syncher,
                stillnessDetector,
                standbyModeManager,
                batteryMonitor,
                tickUploader,
                liveTracker,
                locationPeriodicTask,
                sensorPeriodicTask,
                ServiceManager.getInstance(env),
                NonStartManager.get(env),
                CountryValidator.getInstance(env));
    }

    /**
     * Reports memory figures for trim logs and returns null when the available percentage has not
     * changed since the last call. On any exception it returns the exception message instead.
     */
    private String getMemorySummary() {
        try {
            ActivityManager activityManager = (ActivityManager) env.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Percentage is truncated: 1536 MiB available of 6144 MiB total gives 0.25 * 100 = 25;
            // float division keeps the ratio from truncating to zero before scaling.
            int pct = (int)( (memoryInfo.availMem/(float)memoryInfo.totalMem) * 100.0f );
            // The percent is stored only when it changes, so two trim callbacks at the same memory
            // level log the second summary as null.
            if (pct == lastMemoryPercent) {
                return null;
            }
            lastMemoryPercent = pct;
            // Byte counts are shown in MiB by integer division by 1024*1024, so 1610612736 bytes
            // prints as 1536.
            return "avail=" + memoryInfo.availMem/(1024*1024) + " lowMemory=" + memoryInfo.lowMemory + " threshold=" + memoryInfo.threshold/(1024*1024) + " totalMem=" + memoryInfo.totalMem/(1024*1024) + " pct=" + pct;
        } catch (Exception e) {
            CLog.e(TAG, "getMemorySummary", e);
            return e.getMessage();
        }
    }

    /**
     * Only logs trim callbacks, with a memory summary; a level equal to the previous one is
     * dropped before any work, and no memory is released here.
     */
    void handleTrimMemory(int level) {
        if (level == lastTrimLevel) {
            return;
        }
        lastTrimLevel = level;
        // Computed before the switch so the remembered memory percent is updated even for unknown
        // levels; it may be null when memory has not changed.
        String memorySummary = getMemorySummary();

        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_COMPLETE " + memorySummary);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_UI_HIDDEN " + memorySummary);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                CLog.v(TAG, "onTrimMemory TRIM_MEMORY_BACKGROUND " + memorySummary);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_MODERATE " + memorySummary);
                break;


            // Running-state trims
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_RUNNING_CRITICAL " + memorySummary);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_RUNNING_LOW " + memorySummary);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                CLog.i(TAG, "onTrimMemory TRIM_MEMORY_RUNNING_MODERATE " + memorySummary);
                break;
            default:
                CLog.w(TAG, "onTrimMemory unknown level=" + level );
                break;
        }
    }


    /**
     * Queues a start command for the service thread. An intent or action that is null is only
     * logged and does not refresh lastStartCommandMs, so it does not extend the background grace
     * period.
     */
    void handleStartCommand(@Nullable Intent intent, int flags, int startId) {

        CLog.d(TAG, "onStartCommand startIntent=" + intent);
        if (intent == null || intent.getAction() == null) {
            CLog.w(TAG, "onStartCommand: " + intent);
            return;
        }

        // The background timeout measures elapsed time from here; a check within 30000 ms of this
        // stamp defers stopping.
        lastStartCommandMs = Clock.elapsedRealtime();
        Message msg = Message.obtain();
        msg.what = EVENT_ON_START_COMMAND;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }

    /**
     * Pairs a trip-start tuple with its raw-mode tuple so EVENT_PUSH_DRIVE_START_TICK can push
     * both again on each repeat.
     */
    static class TripStartPayload {
        final StartStopTuple startStopTuple;
        @Nullable final RawModeTuple rawModeTuple;

        public TripStartPayload(StartStopTuple startStopTuple, @Nullable RawModeTuple rawModeTuple) {
            this.startStopTuple = startStopTuple;
            this.rawModeTuple = rawModeTuple;
        }
    }

    /**
     * Does the controller's work on CmtServiceThread: message dispatch, intent handling, trip
     * transitions, recording level and service-state computation. Most fields are touched only on
     * that thread; the recording-level setters are synchronized on this handler, and destroyed is
     * guarded by the outer controller's monitor.
     */
    @VisibleForTesting
    class ServiceHandler extends ConcurrentUtils.MonitoredHandler {

        /**
         * True between setHighRecordingLevel and setLowRecordingLevel; both setters test it so a
         * repeated request changes nothing.
         */
        boolean highRecordingLevel;

        /**
         * Sequence number stamped on start/stop tuples and repeated ticks; reset to 1 at each trip
         * start, so the start tuple gets 1 and the next stamp gets 2.
         */
        private int tripStartCount = 1;
        /**
         * Set after the first handled message has run onLooperPrepared2; if that throws, the flag
         * stays false and the next message tries again.
         */
        private boolean initialized = false;
        /**
         * Read and written under the outer controller's monitor so destroy from another thread and
         * handleMessage agree on it.
         */
        private boolean destroyed = false;

        /**
         * Starts from the user manager and then changes only through EVENT_ON_AUTH and
         * EVENT_ON_NOAUTH on the service thread.
         */
        private boolean authenticated = false;
        /**
         * Set by checkPasscode and only logged in onLooperPrepared2; it is never set back to
         * false.
         */
        private boolean passcoded = false;

        /**
         * Compared with each heartbeat's result to detect a country change; the start/stop path
         * resets it to true after every transition.
         */
        private boolean validCountry = true; //assume country is valid to begin with
        private Disposable authSubscription = null; //obs subs (may not yet exist) in destroy()
        private boolean uiSettingChanged = false; //triggers use of background timeout


        /**
         * Non-start reasons of the last published state, used only to tell whether a repeated
         * SUSPENDED state carries new reasons; written on the main thread.
         */
        private List<NonStartReasons> lastNonStartReasons = null;

        /**
         * Partial wake lock; each acquire with a timeout replaces the previous timeout because
         * reference counting is off.
         */
        private final PowerManager.WakeLock wakeLock;

        /**
         * Owns the current drive record: drive ids, tag connections and raw-mode tuples for the
         * start/stop path.
         */
        private final DriveManager tripStateTracker;
        private final EngineEventListener engineListener;


        /**
         * Creates the wake lock, reads the initial auth state, builds the DriveManager, subscribes
         * to auth expiry and creates the engine listener; nothing here runs on the service thread.
         */
        ServiceHandler(Looper looper) {
            super("CmtServiceThread", looper);
            PowerManager powerManager = (PowerManager) env.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + ":SERVICE");
            // With reference counting off, acquire(240000) then acquire(60000) leaves one lock
            // that expires after the newer timeout, and a single release frees it.
            wakeLock.setReferenceCounted(false);


            authenticated = env.getUserManager().isAuthenticated();

            tripStateTracker = new DriveManager(env.getTupleWriter(),
                    tripDataStore,
                    driveDb,
                    InterruptedTripManager.getInstance(env.getContext()),
                    env.getInternalConfiguration());

            // The stored Disposable lets destroy end the subscription; onNext can run on another
            // thread, so it only queues a message and leaves the flag change to the service
            // thread.
            env.getSecretsProvider().subscribe(new OnNextObserver<Long>() {
                @Override public void onSubscribe(Disposable d) {
                    authSubscription = d;
                }
                @Override
                public void onNext(Long authExpiryDate) {
                    // Any positive expiry counts as authenticated: 0 gives false and any later
                    // timestamp gives true; an equal value queues nothing.
                    final boolean authenticated_NEW = authExpiryDate > 0L;
                    if (authenticated_NEW != authenticated) {
                        CLog.v(TAG, "LocalServiceHandler auth " + authenticated + "->" + authenticated_NEW);
                        // run the change on the service thread
                        serviceHandler.sendEmptyMessage(authenticated_NEW ? EVENT_ON_AUTH : EVENT_ON_NOAUTH);
                    }
                }
            });
            engineListener = new EngineEventHandler();
        }

        /**
         * Passed to the filter engine as its duplicate-thread callback in onLooperPrepared2; it
         * only logs and returns true.
         */
        private static boolean abortDuplicateEngine() {
            Log.e(TAG, "Duplicate engine thread detected.. aborting");
            return true;
        }

        /**
         * Re-sends the listener's own last state without recomputing it; runs on the main thread
         * through postNotifyListener and logs a warning when no state was ever published.
         */
        private void notifyListenerRedisplay() {
            final ServiceState serviceState = listener.getServiceState();
            if (serviceState != null) {
                CLog.i(TAG, "notifyListener: redisplay " + serviceState);
                listener.onStateChanged(serviceState);
            } else {
                CLog.w(TAG, "notifyListener: redisplay failure because no prior state");
            }
        }

        /**
         * Ends the service's work once; later calls return at once. In order it disposes the auth
         * subscription, drops to low recording, releases the wake lock and force-stops an active
         * drive. It then stops location, broadcasts that the service stopped, schedules background
         * jobs, shuts down tags and clears the engine listeners.
         */
        private void destroy() {
            synchronized (TelematicsServiceController.this) {
                if (destroyed) {
                    return;
                }
                destroyed = true;
            }

            if (authSubscription != null && !authSubscription.isDisposed()) {
                authSubscription.dispose();
            }
            CLog.i(TAG, "onDestroy start, ran for " + (Clock.elapsedRealtime() - startTimeMs));
            // setLowRecordingLevel acquires a 60 s wake lock when switching, so the release right
            // after it is what frees the device.
            serviceHandler.setLowRecordingLevel();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            if (CmtService.isInDrive()) {
                // The start method is cleared first because activateRecordingLevel derives the
                // level from CmtService.isInDrive(), the same order the stop path in handleIntent
                // uses.
                CmtService.clearStartMethod();
                activateRecordingLevel(DriveStartStopMethod.FORCED);
            }
            locationManager.onServiceStop();

            broadcastServiceRunning(false);

            ServiceUtils.scheduleBackgroundJobs(TAG, env.getContext());

            TagController.shutdown();
            try {
                env.getFilterEngine().setListeners(null, null);
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to clear listeners from filterengine: "+e.getMessage());
                // The error is rethrown wrapped, so a failure here skips the stop toast and the
                // final log line.
                throw new FilterEngineException(e);
            }
            DebugUtils.toast(env.getContext(), TAG, "Stopped Driving Monitor",false);
            CLog.i(TAG, "onDestroy finished");
        }

        /**
         * Enables exactly one start source according to the detector type: TAG and
         * EXTERNAL_WITH_TAG enable tags, PHONE_ONLY enables phone auto-start, anything else
         * enables neither. When detection is paused both are disabled and an active trip is
         * stopped.
         */
        private void reinitializeDriveDetector() {
            DriveDetectorType dd = env.getConfiguration().getActiveDriveDetector();
            boolean isDetectionActive = env.getUserManager().isDriveDetectionActive();
            CLog.i(TAG, "reinitializeDrivingDetector detector=" + dd + " isDetectionActive=" + isDetectionActive + " inDrive=" + CmtService.isInDrive() + " " + (authenticated ? "AUTH" : "NOAUTH"));
            if (isDetectionActive) {
                if (dd == DriveDetectorType.TAG || dd == DriveDetectorType.EXTERNAL_WITH_TAG) {
                    autoStartController.setEnabled(false);
                    tagController.setEnabled(true);
                } else if (dd == DriveDetectorType.PHONE_ONLY) {
                    autoStartController.setEnabled(true);
                    tagController.setEnabled(false);
                } else { // else EXTERNAL_ONLY
                    autoStartController.setEnabled(false);
                    tagController.setEnabled(false);
                }
            } else { // else user has paused driving monitoring
                if (CmtService.isInDrive()) {
                    CLog.i(TAG, "Stopping active trip");
                    // The stop is queued, so it runs after the current message finishes rather
                    // than inside this call.
                    requestTripStop(DriveStartStopMethod.FORCED);
                }

                // in all cases just disable new starts
                autoStartController.setEnabled(false);
                tagController.setEnabled(false);
            }
        }

        /**
         * Switches the filter engine to trip rate under the handler's lock. The rate is 1 when
         * phone telematics logging is enabled and 0 otherwise, and it takes a 240 s wake lock. The
         * flag is set only after setRate succeeds, so a thrown exception leaves the level LOW and
         * a later call retries.
         */
        private synchronized void setHighRecordingLevel() {
            if (!highRecordingLevel) {
                CLog.v(TAG, "Setting recordingLevel to HIGH");
                // 240 s covers several 60 s heartbeats, and each in-drive heartbeat renews it.
                wakeLock.acquire(240000L);
                int mode = env.getInternalConfiguration().isPhoneTelematicsLoggingEnabled() ? 1 : 0;
                try {
                    env.getFilterEngine().setRate(mode);
                } catch (Exception e) {
                    CLog.e(TAG, "exception thrown when trying to set rate in filterengine: "+e.getMessage());
                    throw new FilterEngineException(e);
                }
                highRecordingLevel = true;
            } else {
                CLog.v(TAG, "recordingLevel already HIGH");
            }
        }

        /**
         * Returns the filter engine to rate 0 under the handler's lock and holds a 60 s wake lock
         * for the work that follows a stop; the flag clears only after setRate succeeds.
         */
        private synchronized void setLowRecordingLevel() {
            if (highRecordingLevel) {
                CLog.v(TAG, "Setting recordingLevel to LOW");

                wakeLock.acquire(60000L);
                try {
                    env.getFilterEngine().setRate(0);
                } catch (Exception e) {
                    CLog.e(TAG, "exception thrown when trying to set rate in filterengine: "+e.getMessage());
                    throw new FilterEngineException(e);
                }

                highRecordingLevel = false;
            } else {
                CLog.v(TAG, "recordingLevel already LOW");

            }
        }

        /**
         * Marks the app as passcoded when the configured API key is non-empty; the flag only feeds
         * the startup log line.
         */
        private void checkPasscode() {
            //check passcode
            if (!env.getConfiguration().getApiKey().equals("")) {
                passcoded = true;
                CLog.d(TAG,"app has been passcoded");
                } else {
                    CLog.d(TAG, "app has not been passcoded");
                }
                return;
        }

        /**
         * Entry point for every queued message: drops it when destroyed, runs the one-time
         * initialization on the first message, then dispatches on msg.what.
         */
        @Override
        public void handleMessage(Message msg) {
            CLog.v(TAG, "Received " + msg);
            // Locked on the outer controller so a destroy running on another thread is seen before
            // any work starts.
            synchronized(TelematicsServiceController.this) {
                if (destroyed) {
                    CLog.i(TAG, "Dropping " + msg + " because aborting");
                    return;
                }
            }

            if (!initialized) {
                onLooperPrepared2();
                initialized = true;
            }

            switch (msg.what) {

                // Runs every minute: re-checks the country, and during a drive renews the location
                // trip, the wake lock and the sensors.
                case EVENT_HEARTBEAT: {
                    setEvent("HEARTBEAT");

                    //chain the HEARTBEATs for the background loop
                    serviceHandler.removeMessages(EVENT_HEARTBEAT);
                    serviceHandler.sendEmptyMessageDelayed(EVENT_HEARTBEAT,TimeUnit.MINUTES.toMillis(1));

                    // Force country validation check
                    boolean validCountry_NEW = countryValidator.isValidCountry();
                    if (validCountry != validCountry_NEW) {
                        CLog.i(TAG, "isValidCountry " + validCountry + "->" + validCountry_NEW);
                        validCountry = validCountry_NEW;
                        if (CmtService.isInDrive()){
                            CLog.i(TAG, "Stopping drive because we have left a valid country");
                            requestTripStop(DriveStartStopMethod.INVALID_LOCATION);
                        }

                        if (validCountry){
                            env.getEventsManager().record(DeviceEvent.VALID_COUNTRY);
                        } else {
                            env.getEventsManager().record(DeviceEvent.INVALID_COUNTRY);
                        }
                    }

                    // Uses the fresh result, so a drive in a country that just became invalid gets
                    // no renewals while its stop is queued.
                    if (CmtService.isInDrive() && validCountry_NEW) {
                        CLog.d(TAG, "Refreshing wake lock");
                        // 120000 ms of location continuation and 240000 ms of wake lock span two
                        // and four heartbeat intervals, so one delayed beat does not end either.
                        locationManager.continueTrip(120000L);
                        wakeLock.acquire(240000L);
                        env.getTupleWriter().logWiFi("heartbeat");
                        locationPeriodicTask.onSensorStartRequest();
                        sensorPeriodicTask.onSensorStartRequest();
                        // Manually started trips skip the phone-only in-drive checks.
                        if (CmtService.getStartMethod() != DriveStartStopMethod.MANUAL) {
                            autoStartController.runInDriveChecks();
                        }
                    }

                } break;
                // Checks, in order, the reasons to keep running: in drive, foreground preferred,
                // inside the grace period, impact busy, fleet on duty, tag connected or
                // connecting. The first match keeps the service and checks again in 30 s; only
                // when none match does it stop. Example: not in drive, 45 s since start command,
                // nothing busy or connected means stopSelf.
                case EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT: {
                    setEvent("BACKGROUND_SERVICE_LIMIT_TIMEOUT");

                    final long elapsed = Clock.elapsedRealtime() - lastStartCommandMs;
                    CLog.v(TAG, "BACKGROUND_SERVICE_LIMIT_TIMEOUT ******** inDrive=" + CmtService.isInDrive() + " fgMode=" + env.getConfiguration().isRunningServiceInForegroundPreferred() + " fleetOnDuty=" + (env.getConfiguration().isFleetUser() && !fleetScheduleManager.isOffDuty()) + " impact=" + impactDetector.isBusy() + " tagConn=" + TagController.isConnected() + " elapsed=" + elapsed);
                    if (CmtService.isInDrive()) {
                        CLog.di(TAG, "bgtimeout", "in drive");
                    } else if (env.getConfiguration().isRunningServiceInForegroundPreferred()) {
                        CLog.di(TAG, "bgtimeout", "isRunningServiceInForegroundPreferred");
                    } else if ((elapsed < BACKGROUND_TIMEOUT_MS) && !uiSettingChanged) {
                        CLog.di(TAG, "bgtimeout", "elapsed");
                    } else if (impactDetector.isBusy()) {
                        CLog.di(TAG, "bgtimeout", "impact");
                    } else if (env.getConfiguration().isFleetUser() && !fleetScheduleManager.isOffDuty()) {
                        CLog.di(TAG, "bgtimeout", "fleet");
                    } else if (TagController.isConnected()) {
                        CLog.di(TAG, "bgtimeout", "tagConnected");
                    } else if (TagController.isConnecting()) {
                        CLog.di(TAG, "bgtimeout", "tagConnecting");
                    } else {
                        stopSelf("BACKGROUND_SERVICE_LIMIT_TIMEOUT");
                        // Leaving here skips the flag reset and the reschedule, since the service
                        // is stopping.
                        break;
                    }
                    // The flag is cleared once a check completes, so only the next timeout check
                    // after a UI change skips the grace period.
                    uiSettingChanged = false;
                    // scheduleServiceShutdown ignores this when a later deadline is already
                    // recorded.
                    scheduleServiceShutdown(30000L);

                } break;
                // Samples initial distraction states every 10 s and re-arms only while a drive is
                // active, so the chain ends after a stop.
                case EVENT_IN_TRIP_PING:
                    setEvent("IN_TRIP_PING");

                    activityMonitor.recordInitialStates();
                    if (CmtService.isInDrive()) {
                        scheduleInTripPing();
                    }
                    break;
                // Five minutes after a tag was sensed without the trip connecting, this builds a
                // tag stop tuple and queues it as a START_STOP_CHANGE intent so it goes through
                // the normal stop path.
                case EVENT_ACTION_TAG_SENSED_TIMEOUT:
                    setEvent("ACTION_TAG_SENSED_TIMEOUT");
                    CLog.i(TAG, "Trip not started after sensing tag. Stopping.");
                    StartStopTuple stop = StartStopTuple.getTagStop(true);
                    // Post-increment: the tuple takes the current count and the counter moves on
                    // by one.
                    stop.setCount(tripStartCount++);
                    Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE")
                            .putExtra("com.talvario.extra.START_STOP_CHANGE", stop);
                    sendMessage(obtainMessage(EVENT_ON_INTENT_RECEIVED, intent));
                    break;
                // Start commands and local broadcasts share handleIntent; they differ only in the
                // event name recorded.
                case EVENT_ON_START_COMMAND:
                    setEvent("ON_START_COMMAND");
                    handleIntent((Intent) msg.obj);
                    break;
                case EVENT_ON_INTENT_RECEIVED:
                    setEvent("ON_INTENT_RECEIVED");
                    handleIntent((Intent) msg.obj);
                    break;
                case EVENT_ON_AUTH:
                    setEvent("ON_AUTH");
                    authenticated = true;
                    break;
                case EVENT_ON_NOAUTH:
                    // Losing auth clears the flag first so deregisterDevice's state notification
                    // computes NO_AUTH.
                    setEvent("ON_NO_AUTH");
                    authenticated = false;
                    deregisterDevice();
                    break;
                // Queued 15 s after initialization, so the watchdog is told the service started
                // only once it has run for a while.
                case EVENT_NOTIFY_WATCHDOG:
                    setEvent("NOTIFY_WATCHDOG");
                    watchdog.onStarted();
                    break;
                // Re-broadcasts the trip's start tuple and re-queues itself with the same tuple
                // every minute; only removeMessages in the stop path ends the chain.
                case EVENT_ACTIVE_TRIP_PING:
                    setEvent("ACTIVE_TRIP_PING");
                    env.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTIVE_TRIP_PING")
                            .putExtra("com.talvario.extra.START_STOP_CHANGE", (StartStopTuple) msg.obj));
                    Message m = Message.obtain();
                    m.what = EVENT_ACTIVE_TRIP_PING;
                    m.obj = msg.obj;
                    serviceHandler.sendMessageDelayed(m, ACTIVE_TRIP_PING_INTERVAL_MS);
                    break;
                // Re-records the trip-start and raw-mode tuples with a fresh count, then repeats
                // at the configured tick interval; an interval of 0 makes it a single push, and
                // the stop path removes any pending repeat.
                case EVENT_PUSH_DRIVE_START_TICK:
                    setEvent("PUSH_DRIVE_START_TICK");

                    // The payload's raw-mode tuple came from filterEngineRawMode at trip start,
                    // and a fresh payload with the same two tuples is queued for the next repeat.
                    TripStartPayload payload = (TripStartPayload)msg.obj;
                    payload.startStopTuple.setCount(tripStartCount++);
                    env.getTupleWriter().record(payload.startStopTuple);
                    env.getTupleWriter().record(payload.rawModeTuple);
                    long interval = env.getInternalConfiguration().getTickRepeatInterval();
                    if (interval > 0L) {
                        sendMessageDelayed(obtainMessage(EVENT_PUSH_DRIVE_START_TICK, new TripStartPayload(payload.startStopTuple, payload.rawModeTuple)), interval);
                    }
                    break;
                // Pushes the tag status JSON to the filter engine and repeats at the tick
                // interval. The repeat is queued only after a successful push, so a thrown
                // exception ends the chain.
                case EVENT_PUSH_TAG_STATUS_TICK:
                    setEvent("PUSH_TAG_STATUS_TICK");
                    TagStatus tagStatus = (TagStatus) msg.obj;
                    final long interval2 = env.getInternalConfiguration().getTickRepeatInterval();
                    try {
                        CLog.v(TAG, "pushJson: tag_status:" + GsonHelper.getGson().toJson(tagStatus));
                        env.getFilterEngine().pushJSON("tag_status", GsonHelper.getGson().toJson(tagStatus));
                        if (interval2 > 0L) {
                            sendMessageDelayed(obtainMessage(EVENT_PUSH_TAG_STATUS_TICK, tagStatus), interval2);
                        }
                    } catch (Exception e) {
                        CLog.e(TAG, "exception thrown when trying to push tag_status json entry to filterengine", e);
                        throw new FilterEngineException(e);
                    }
                break;
                default:
                    setEvent("UNKNOWN");
                    CLog.w(TAG, "received unhandled message");
                    break;
            }
        }

        /**
         * Removing before sending keeps exactly one pending in-trip ping, 10 s from the latest
         * call.
         */
        void scheduleInTripPing() {
            removeMessages(EVENT_IN_TRIP_PING);
            sendEmptyMessageDelayed(EVENT_IN_TRIP_PING, 10000L);
        }

        /**
         * Builds a stop tuple for the given method and queues it as a START_STOP_CHANGE intent, so
         * the stop goes through the same checks and side effects as any other.
         */
        private void requestTripStop(@NonNull DriveStartStopMethod method) {
            Message msg = Message.obtain();
            msg.what = EVENT_ON_INTENT_RECEIVED;
            Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
            final StartStopTuple stopStopTuple = StartStopTuple.getStop(method);
            intent.putExtra("com.talvario.extra.START_STOP_CHANGE", stopStopTuple);
            msg.obj = intent;
            serviceHandler.sendMessage(msg);
        }

        /**
         * One-time setup on the service thread. It installs the engine listeners, checks
         * configuration and network, applies the drive detector, then starts the heartbeat,
         * syncing and the first background timeout. It also publishes state, broadcasts that the
         * service is running and queues the watchdog notice.
         */
        private void onLooperPrepared2() {
            try {
                // Listeners go in first so engine events that follow the reconfiguration reach
                // engineListener; a failure aborts the rest of initialization.
                env.getFilterEngine().setListeners(() -> abortDuplicateEngine(), engineListener);
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to set listeners in filterengine: "+e.getMessage());
                throw new FilterEngineException(e);
            }
            env.getFilterEngine().reconfigureFilterEngineIfNecessary(false);
            anomalyChecker.checkNetworkEnvironmentNow(false);
            CLog.v(TAG, "onLooperPrepared start");
            checkPasscode();

            reinitializeDriveDetector();

            // Starts the heartbeat chain; each heartbeat then re-queues the next one.
            serviceHandler.sendEmptyMessageDelayed(EVENT_HEARTBEAT, 60000);

            stillnessDetector.setNotStill(StillnessDetector.Trigger.SERVICE_LAUNCH);

            syncher.poke(new SyncCallback() {
                @Override void finished(boolean needsReschedule) {
                    CLog.i(TAG, "syncher finished needsReschedule=" + needsReschedule);
                }
            });

            CLog.i(TAG, "onLooperPrepared"
                    + " app_version=" + env.getConfiguration().getAppVersion()
                    + " sdk_version=" + env.getConfiguration().getSdkVersion()
                    + " userid=" + env.getUserManager().getUserID()
                    + " deviceid=" + StringUtils.getShortenedString(env.getConfiguration().getDeviceID())
                    + " isPasscoded=" + passcoded
                    + " standby=" + standbyModeManager.isInStandby()
                    + " still=" + stillnessDetector.isStill()
                    + " " + (authenticated ? "AUTH" : "NOAUTH"));
            // First background timeout check comes 60 s after initialization.
            serviceHandler.scheduleServiceShutdown(60000L);
            final ServiceState serviceState = listener.getServiceState();
            final ServiceState s = serviceState;
            // When the listener last saw ACTIVE_RECORDING or ACTIVE_SEARCHING, no new state is
            // computed here.
            if (s != ServiceState.ACTIVE_RECORDING &&
                    s != ServiceState.ACTIVE_SEARCHING) {
                notifyCurrentState();
            }
            broadcastServiceRunning(true);
            foregroundController.recordAppForegrounded();
            sendEmptyMessageDelayed(EVENT_NOTIFY_WATCHDOG, 15000);
            CLog.v(TAG, "onLooperPrepared end");
        }

        /**
         * Runs on loss of auth. It ends an active drive directly with a null method rather than
         * through the start/stop path, so no stop tuple or upload happens. It then re-applies the
         * detector settings and publishes NO_AUTH.
         */
        private void deregisterDevice() {
            CLog.i(TAG, "DeregisterDevice start");
            if (CmtService.isInDrive()) {
                CmtService.clearStartMethod();
                activateRecordingLevel(null);
                CLog.i(TAG, "Stopped drive");
            }
            reinitializeDriveDetector();
            notifyCurrentState();
            CLog.d(TAG, "DeregisterDevice end");
        }

        /**
         * Picks one state by precedence; when not authenticated the result is NO_AUTH. Example:
         * authenticated, not in drive, GPS off, no non-start reasons, permissions and GPS fine,
         * not in standby, power save on gives ACTIVE_IDLE_TAG_MODE_POWER_SAVE. A busy impact
         * detector overrides any authenticated state.
         */
        private ServiceState computeServiceState() {
            ServiceState serviceState = ServiceState.NO_AUTH;
            if (authenticated) {
                if (CmtService.isInDrive()) {
                    serviceState = ServiceState.ACTIVE_RECORDING;
                    // During a drive a low battery, standby or power save each downgrade to
                    // ACTIVE_RECORDING_REDUCED_POWER.
                    if (!batteryMonitor.updateBatteryOk(false) || standbyModeManager.isInStandby() || BatteryOptimizationUtils.isInPowerSave(env.getContext())) {
                        serviceState = ServiceState.ACTIVE_RECORDING_REDUCED_POWER;
                        CLog.v(TAG, "notifyListener: ACTIVE_RECORDING_REDUCED_POWER");
                    }
                } else {
                    if (locationManager.isGpsActive()) {
                        serviceState = ServiceState.ACTIVE_SEARCHING;
                    } else if (!nonStartManager.getNonStartReasons().isEmpty()) {
                        serviceState = ServiceState.SUSPENDED;
                    } else if (!env.getConfiguration().isNoLoEnabled() && !PermissionUtils.hasFullGpsPermissions(env.getContext())) {
                        serviceState = ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING;
                    } else if (!env.getConfiguration().isNoLoEnabled() && !PermissionUtils.isGpsEnabled(env.getContext())) {
                        serviceState = ServiceState.ACTIVE_IDLE_LOCATION_DISABLED;
                    } else if (!PermissionUtils.hasUserActivityPermissions(env.getContext())) {
                        serviceState = ServiceState.ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING;
                    } else if (standbyModeManager.isInStandby()) {
                        serviceState = ServiceState.ACTIVE_IDLE_TAG_MODE_STANDBY;
                    } else if (BatteryOptimizationUtils.isInPowerSave(env.getContext())) {
                        serviceState = ServiceState.ACTIVE_IDLE_TAG_MODE_POWER_SAVE;
                    } else if (!batteryMonitor.updateBatteryOk(false)) {
                        serviceState = ServiceState.ACTIVE_IDLE_TAG_MODE_LOW_BATTERY;
                    } else {
                        serviceState = ServiceState.ACTIVE_IDLE;
                    }
                }
                // impact has priority over the states above
                if (impactDetector.isBusy()) {
                    serviceState = ServiceState.ACTIVE_IMPACT;
                }
            }
            return serviceState;
        }

        /**
         * Broadcasts locally whether the service is running.
         */
        void broadcastServiceRunning(boolean serviceRunning) {
            // Sent with true at the end of initialization and with false from destroy.
            Intent intent = new Intent("com.talvario.action.ACTION_SERVICE_RUNNING");
            intent.putExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", serviceRunning);
            env.getLocalBroadcastManager().sendBroadcast(intent);
        }

        /**
         * Schedules the background timeout check; a later pending timeout is kept.
         */
        void scheduleServiceShutdown(long delayMs) {
            // A zero delay is ignored; above the cap the delay is clamped to
            // MAX_SHUTDOWN_DELAY_MS.
            if (delayMs == 0L) return;
            if (delayMs > MAX_SHUTDOWN_DELAY_MS) {
                delayMs = MAX_SHUTDOWN_DELAY_MS;
            }
            // Example: a 900000 ms request is clamped to 600000. With 40 s left on the current
            // deadline a 30000 ms request would land earlier and is ignored, while a 60000 ms
            // request replaces it.
            long newScheduledShutdownMs = Clock.elapsedRealtime() + delayMs;
            if (TelematicsServiceController.this.scheduledShutdownMs > newScheduledShutdownMs) {
                // no change: effectively discard repeated registrations for too-late timeouts
                CLog.v(TAG, "scheduleServiceShutdown " + delayMs + " ignored");
            } else {
                CLog.v(TAG, "scheduleServiceShutdown " + delayMs + " used");
                TelematicsServiceController.this.scheduledShutdownMs = newScheduledShutdownMs;
                // Removing before sending keeps a single pending timeout that matches
                // scheduledShutdownMs.
                removeMessages(EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                sendEmptyMessageDelayed(EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT, delayMs);
            }
        }

        /**
         * Handles local and system broadcasts as well as start commands.
         */
        private void handleIntent(final Intent intent) {
            // Stop-service and notify-listener actions are handled whether or not the user is
            // authenticated; every other action is dropped while unauthenticated.
            final String action = intent.getAction();
            CLog.d(TAG, "onReceiveIntent thread=" + Thread.currentThread().getName() + " action=" + action);
            if (action == null) {
                CLog.e(TAG, "onReceiveIntent: null action");
                return; // ignore null calls just in case
            }
            setEvent(action);

            if (action.equals("com.talvario.action.ACTION_STOP_SERVICE")) {
                // 0 is also the value when the extra is missing, and any value other than 0, 1 or
                // 2 matches no case and does nothing.
                int delayType = intent.getIntExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY", 0);
                CLog.i(TAG, "Received intent to stop service, delay=" + delayType);
                switch (delayType) {
                    case 1: // immediate stop
                        stopSelf("ACTION_STOP_SERVICE");
                        break;
                    case 2: // stop after a 30 second delay
                        serviceHandler.scheduleServiceShutdown(30000);
                        break;
                    case 0: // evaluate the background timeout right away
                        serviceHandler.removeMessages(EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        serviceHandler.sendEmptyMessage(EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        break;
                }
                return;
            }

            if (action.equals("com.talvario.action.ACTION_NOTIFY_LISTENER")) {
                CLog.d(TAG, "Notify Listener");
                notifyCurrentState();
                return;
            }

            // Everything below requires auth, so broadcasts arriving before login or after logout
            // are ignored.
            if (!authenticated) {
                CLog.di(TAG, "onReceiveIntent", "NOAUTH");
                return;
            }

            switch (action) {
                case "com.talvario.action.ACTION_BT_AUTO": {
                    // Only a parsable event leads to new initial distraction states; otherwise the
                    // intent is ignored.
                    BtAutoEvent btAutoEvent = BtAutoEvent.fromIntent(intent);
                    if (btAutoEvent != null) {
                        CLog.i(TAG, "BtAuto " + btAutoEvent);
                        activityMonitor.recordInitialStates();
                    }
                } break;
                case "com.talvario.action.ACTION_TRIP_START_DETECTED": {
                    // A missing belief extra defaults to AM's value, and an unknown value makes
                    // fromValue return null, which is logged below.
                    final int beliefValue = intent.getIntExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.AM.getValue());
                    DetectorBelief belief = DetectorBelief.fromValue(beliefValue);
                    if (belief != null) {
                        CLog.i(TAG, "Received ACTION_TRIP_START_DETECTED, belief="+belief);
                        long delay = -1L; // negative means the service shutdown is not rescheduled
                        // DR may start a phone-only trip, ND only logs, PB holds a wake lock for
                        // the configured belief duration, and any other belief holds 60 s,
                        // requests a GPS burst and extends the shutdown by 30 s.
                        switch (belief) {
                            case DR: {
                                if (CmtService.isInDrive()) {
                                    // Already driving: the delay stays -1, so the shutdown timer
                                    // is not extended.
                                    break;
                                }
                                // The start reason comes from a serializable extra; it is UNKNOWN
                                // when the extra is absent.
                                PhoneOnlyStartReason reason = intent.hasExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON")
                                        ? (PhoneOnlyStartReason) intent.getSerializableExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON") : PhoneOnlyStartReason.UNKNOWN;
                                boolean noLo = intent.getBooleanExtra("com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO", false);
                                // The auto-start is passed on only when trip recording is enabled;
                                // otherwise delay stays -1 and only a warning is logged.
                                if (nonStartManager.isTripRecordingEnabled()) {
                                    autoStartController.notifyAutoStart(reason, noLo);
                                    delay = 30000L;
                                } else {
                                    CLog.w(TAG, "notifyAutoStart: trip recording disabled " + reason);
                                }
                            } break;
                            case ND: {
                                CLog.w(TAG, "Received ACTION_TRIP_START_DETECTED with belief NOT_DRIVING");
                            } break;
                            case PB: {
                                // The same configured value sets both the wake lock timeout and
                                // the shutdown extension.
                                delay = env.getInternalConfiguration().getBeliefWakeLockDuration();
                                wakeLock.acquire(delay);
                            } break;
                            default : {
                                wakeLock.acquire(60000L);
                                locationManager.requestGpsBurst();
                                delay = 30000L;
                            } break;
                        }
                        // Only positive delays extend the timeout, so DR without a start and ND
                        // leave the deadline as it was.
                        if (delay > 0L) {
                            scheduleServiceShutdown(delay);
                        }
                    } else {
                        CLog.w(TAG, "Received ACTION_TRIP_START_DETECTED,  invalid EXTRA_TRIP_START_DETECTED_BELIEF=" + beliefValue);
                    }
                } break;
                case "com.talvario.action.ACTION_LOCATION_RECEIVED": {
                    // Only GPS fixes update the current drive and the phone-only detector; other
                    // providers are dropped.
                    Location androidLocation = intent.getParcelableExtra("location");
                    if (androidLocation != null) {
                        com.talvario.sdk.tuple.Location location = new com.talvario.sdk.tuple.Location(androidLocation);
                        CLog.v(TAG, "ACTION_LOCATION_RECEIVED " + location);
                        if (location.isGPS()) {
                            tripStateTracker.updateCurrentDriveLocation(location);
                            autoStartController.onLocation(location);
                        }
                    }
                } break;
                // A sensed tag with no drive in progress arms a 5 minute timeout and extends the
                // service by 60 s, then falls through to start a tag trip. A missing MAC or an
                // existing drive ends handling here.
                case "com.talvario.action.TAG_SENSED": {
                    CLog.d(TAG, "ACTION_TAG_SENSED");
                    // check if in drive
                    String tagConnectedMac = intent.getStringExtra("extra.TAG_CONNECTED_MAC");
                    if (tagConnectedMac == null) {
                        CLog.e(TAG, "ACTION_TAG_SENSED missing EXTRA_TAG_CONNECTED_MAC");
                        break;
                    }
                    // Any recording drive blocks the start, whether or not its tag matches; a
                    // different MAC is only logged.
                    RecordingDrive trip = tripStateTracker.getCurrentDrive();

                    // check if trip already exists
                    if (trip != null) {
                        CLog.i(TAG, "ACTION_TAG_SENSED: currently recording trip with "+trip.tagMacAddress +
                                (!tagConnectedMac.equals(trip.tagMacAddress)?" but sensed " + tagConnectedMac :""));
                        break;
                    }

                    // set timeout of 5 minutes to stop the tag trip if it doesn't connect
                    removeMessages(EVENT_ACTION_TAG_SENSED_TIMEOUT);
                    sendEmptyMessageDelayed(EVENT_ACTION_TAG_SENSED_TIMEOUT, 300000L);

                    // Extend background timeout because we don't want to stop yet
                    scheduleServiceShutdown(60000L);
                }
                // falls through: start a tag trip for the sensed tag
                case "com.talvario.action.START_STOP_CHANGE": {
                    // sanitize strings for later usage
                    String tagConnectedMac = VeracodeKt.stripCrlf(intent.getStringExtra("extra.TAG_CONNECTED_MAC"));
                    // For START_STOP_CHANGE the tuple comes from the parcelable extra, and a
                    // TAG_STATUS JSON extra overrides the MAC; after a fall-through from
                    // TAG_SENSED a tag start tuple is built from the trigger name.
                    StartStopTuple startStopTuple;
                    TagStatus tagStatus = null;
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action)) {
                        startStopTuple = intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                        if (intent.hasExtra("com.talvario.extra.TAG_STATUS")) {
                            // Gson parses the status JSON, and the MAC inside it replaces the one
                            // from the plain extra.
                            tagStatus = GsonHelper.getGson().fromJson(intent.getStringExtra("com.talvario.extra.TAG_STATUS"), new TypeToken<TagStatus>() {}.getType());
                            tagConnectedMac = tagStatus.getTagMacAddress();
                        }
                    } else {
                        String tagTriggerName = VeracodeKt.stripCrlf(intent.getStringExtra("extra.EXTRA_TAG_TRIP_START_TRIGGER"));
                        startStopTuple = StartStopTuple.getTagStart(tagTriggerName);
                    }

                    // A high-level tag start with neither a status nor a MAC is dropped before any
                    // state changes.
                    if (startStopTuple.getMethod() == DriveStartStopMethod.TAG && startStopTuple.getLevel() == RecordingLevel.HIGH && tagStatus == null && tagConnectedMac == null) {
                        CLog.e(TAG, "OOOPS! No tag status or address were available at trip start!");
                        break;
                    }

                    CLog.v(TAG, "START_STOP_CHANGE " + startStopTuple);

                    // HIGH means start and LOW means stop; every later step branches on this
                    // value.
                    RecordingLevel recordingLevel = startStopTuple.getLevel();
                    // A tag start that comes with a status is a connection report: it cancels the
                    // sensed timeout, and if the current drive already belongs to this MAC it only
                    // attaches the status, restarts the status tick and forwards the intent.
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action) && startStopTuple.getMethod() == DriveStartStopMethod.TAG && startStopTuple.getLevel() == RecordingLevel.HIGH && tagStatus != null) {
                        // 1f) cancel tag failure notification
                        removeMessages(EVENT_ACTION_TAG_SENSED_TIMEOUT);

                        // Special case: an in-progress trip for the same tag only gets the tag status.
                        if (tripStateTracker.getCurrentDrive() != null && tagConnectedMac.equals(tripStateTracker.getCurrentDrive().tagMacAddress)) {
                            CLog.i(TAG, "ACTION_START_STOP_CHANGE: trip for " + tagConnectedMac + " has connected");
                            tripStateTracker.onTagTripConnection(tagStatus);
                            removeMessages(EVENT_PUSH_TAG_STATUS_TICK);
                            sendMessage(obtainMessage(EVENT_PUSH_TAG_STATUS_TICK, tagStatus));
                            CLog.i(TAG, "Tag Status JSON: " + GsonHelper.getGson().toJson(tagStatus));
                            // The intent is forwarded explicitly to BgTripReceiver after its class
                            // is set, so it is delivered to that receiver as a plain broadcast.
                            intent.setClass(env.getContext(), BgTripReceiver.class);
                            env.getContext().sendBroadcast(intent);
                            break;
                        }
                        CLog.i(TAG, "ACTION_START_STOP_CHANGE: did not find existing trip for " + tagConnectedMac);
                    }

                    // 2a) check non-start condition if starting drive (auto/tag)
                    if (recordingLevel == RecordingLevel.HIGH && startStopTuple.getMethod() != DriveStartStopMethod.MANUAL) {
                        List<NonStartReasons> reasons = nonStartManager.getNonStartReasons();
                        if (!reasons.isEmpty()) {
                            DebugUtils.toast(env.getContext(), TAG, "start trip rejected: " + StringUtils.getString(reasons), false);
                            break;
                        }
                    }

                    // 2b) check if current current state == desired state
                    boolean startStopTrip = (startStopTuple.getMethod() == DriveStartStopMethod.AUTOMATIC || startStopTuple.getMethod() == DriveStartStopMethod.TAG);
                    // a manually started trip is not stopped by an automatic or tag stop
                    if (recordingLevel == RecordingLevel.LOW && startStopTrip && CmtService.getStartMethod() == DriveStartStopMethod.MANUAL) {
                        // Example: after a manual start an AUTOMATIC or TAG stop is ignored here,
                        // while a MANUAL stop goes on.
                        CLog.i(TAG, "last start was manual so not stopping");
                        break;
                    }
                    // if either the recordingLevel or activeTrip is different, we want to set it
                    if (recordingLevel == RecordingLevel.HIGH == CmtService.isInDrive()) {
                        CLog.w(TAG, "Received " + recordingLevel + " when already " + recordingLevel);
                        break;
                    } else {
                        // 2c) STARTING the trip or STOPPING the trip
                        tripSessionManager.notifyEvent("TelematicsManager", "START_STOP");
                        // Told the new state before the drive record changes; true means a trip is
                        // starting.
                        anomalyChecker.onTripStateChanged(recordingLevel == RecordingLevel.HIGH);
                        if (recordingLevel == RecordingLevel.HIGH) {
                            // A start carries the current battery drain rate; a stop discards the
                            // pending battery point instead.
                            startStopTuple.setBatteryDrainRate((float) batteryMonitor.getBatteryDrainRate());
                        } else {
                            batteryMonitor.discardBatteryPoint();
                        }

                        // 3a) update the tripStateTracker
                        startStopTuple.setDriveId(tripStateTracker.changeRecordingLevel(startStopTuple, tagConnectedMac));

                        // 3b) get the raw mode tuple from the tripStateTracker
                        // for LOW there is no rawModeTuple
                        RawModeTuple rawModeTuple = null;
                        if (recordingLevel == RecordingLevel.HIGH) {
                            // On a start the trip counter grows, and the raw-mode tuple for this
                            // drive id reconfigures the filter engine.
                            driveDb.incrementTripCount();
                            rawModeTuple = tripStateTracker.filterEngineRawMode(startStopTuple.getDriveId());
                            env.getFilterEngine().reconfigureFilterEngineIfNecessary(rawModeTuple.getRawMode());
                        }

                        // 3c) change service recording level
                        if (recordingLevel == RecordingLevel.HIGH) {
                            // The start method is set before activateRecordingLevel, which reads
                            // isInDrive, and tripStartCount is reset so this start tuple gets
                            // count 1.
                            CmtService.setStartMethod(startStopTuple.getMethod());
                            tripStartCount = 1;
                            // Analytics get the drive id without hyphens, so "ab-cd" becomes
                            // "abcd".
                            analytics.startDrive(startStopTuple.getDriveId().replaceAll("-", ""));
                        } else {
                            CmtService.clearStartMethod();
                            analytics.stopDrive(startStopTuple.getDriveId().replaceAll("-", ""));
                        }
                        // Applies the new level: a high rate and location trip on start, or a low
                        // rate and location stop with this method on stop.
                        activateRecordingLevel(startStopTuple.getMethod());

                        // 3d) push the startStopTuple and rawModeTuple
                        startStopTuple.setCount(tripStartCount++);
                        env.getTupleWriter().record(startStopTuple);
                        // On a stop rawModeTuple is still null and is passed to record as is.
                        env.getTupleWriter().record(rawModeTuple);

                        // 3ea) on start, schedule a repeated push of the start tick and tag status; on stop, unschedule
                        if (recordingLevel == RecordingLevel.HIGH) {
                            // The first start tick comes after the configured delay, and a delay
                            // of 0 disables it; later repeats use the tick interval.
                            long delay = env.getInternalConfiguration().getDriveStartTickDelay();
                            if (delay > 0L) {
                                sendMessageDelayed(obtainMessage(EVENT_PUSH_DRIVE_START_TICK, new TripStartPayload(startStopTuple, rawModeTuple)), delay);
                            }
                            // A start that came with a tag status attaches it at once and starts
                            // the status tick.
                            if (tagStatus != null) {
                                tripStateTracker.onTagTripConnection(tagStatus);
                                removeMessages(EVENT_PUSH_TAG_STATUS_TICK);
                                sendMessage(obtainMessage(EVENT_PUSH_TAG_STATUS_TICK, tagStatus));
                                CLog.i(TAG, "Tag Status JSON: " + GsonHelper.getGson().toJson(tagStatus));
                            }
                        } else {
                            // A stop cancels both tick chains so no start data is pushed after the
                            // trip ends.
                            removeMessages(EVENT_PUSH_DRIVE_START_TICK);
                            removeMessages(EVENT_PUSH_TAG_STATUS_TICK);
                        }

                        // 3l) show drive detection toast for testing purposes
                        DebugUtils.toast(env.getContext(), TAG,
                                (recordingLevel == RecordingLevel.HIGH ? "Starting " : "Stopping ") + startStopTuple.getMethod() + " trip! " +
                                        "driveid=" + StringUtils.getShortenedString(startStopTuple.getDriveId()) +
                                        (startStopTuple.getCannedTripIdentifier() != null ? " can=" + startStopTuple.getCannedTripIdentifier() + " " : "") +
                                        (startStopTuple.getTrigger() != null ? " " + startStopTuple.getTrigger() : ""), false);

                        // Computed after the level change, so the listener sees the
                        // post-transition state.
                        notifyCurrentState();

                        // 3r) notify local receivers
                        final Intent stateChanged = new Intent("com.talvario.action.RECORDING_STATE_CHANGE");
                        stateChanged.putExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA", (Parcelable) recordingLevel);
                        if (tagStatus!=null) {
                            stateChanged.putExtra("com.talvario.extra.EXTRA_RECORDING_TAG_MAC_ADDRESS", tagStatus.getTagMacAddress());
                            stateChanged.putExtra("com.talvario.extra.EXTRA_RECORDING_TAG_TRIP_NUMBER", tagStatus.getTripCount());
                        }
                        CLog.d(TAG, "sent ACTION_RECORDING_STATE_CHANGE broadcast mode=" + recordingLevel);

                        // Distraction tracking is reset on every transition, start or stop.
                        activityMonitor.reset();

                        if (recordingLevel == RecordingLevel.HIGH) {
                            env.getFilterEngineTimeLogger().logCurrentTime();

                            tickUploader.onTripStart();
                            env.getTupleWriter().clear();
                            batteryMonitor.publishBatteryStatus();
                            activityMonitor.recordInitialStates();
                            // A rooted device is recorded as an event at each trip start.
                            if (RootUtil.isDeviceRooted()) {
                                env.getEventsManager().record(DeviceEvent.DEVICE_IS_JAILBROKEN);
                            }
                            scheduleInTripPing();
                            locationPeriodicTask.resetSampling();
                            sensorPeriodicTask.resetSampling();
                            tripPolicy.onTripStart();
                            liveTracker.onTripStart(startStopTuple, tagConnectedMac);
                            // Listeners get the recording change only after the start-side setup
                            // above is done.
                            env.getLocalBroadcastManager().sendBroadcast(stateChanged);

                            // Starts the one-minute active trip ping chain that the stop branch
                            // removes.
                            Message msg = Message.obtain();
                            msg.what = EVENT_ACTIVE_TRIP_PING;
                            msg.obj = startStopTuple;
                            serviceHandler.sendMessageDelayed(msg, ACTIVE_TRIP_PING_INTERVAL_MS);
                        } else {
                            // Once the upload finishes, this broadcasts the state change and a
                            // trip list change. A failed upload requests a service stop, delayed
                            // 30 s for external detectors and evaluated at once otherwise. A
                            // successful one extends the service by 30 s.
                            tickUploader.onTripStop(startStopTuple, new TickUploadCallback() {
                                @Override void finished(boolean success) {
                                    env.getLocalBroadcastManager().sendBroadcast(stateChanged);
                                    final Intent localTripListChangedIntent = new Intent("com.talvario.action.LOCAL_TRIP_LIST_CHANGED");
                                    env.getLocalBroadcastManager().sendBroadcast(localTripListChangedIntent);
                                    if (!success) {
                                        Intent stopIntent = new Intent("com.talvario.action.ACTION_STOP_SERVICE");
                                        stopIntent.putExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY",
                                                (env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_ONLY ||
                                                 env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG) ? 2 : 0);
                                        env.getLocalBroadcastManager().sendBroadcast(stopIntent);
                                    } else {
                                        scheduleServiceShutdown(30000L);
                                    }
                                }
                            });

                            // Stop-side teardown of sensors, trip policy and live tracking,
                            // mirroring the start branch.
                            locationPeriodicTask.onTripStopped();
                            sensorPeriodicTask.onTripStopped();
                            tripPolicy.onTripStop();
                            liveTracker.onTripStop();

                            // Remove active trip ping messages
                            serviceHandler.removeMessages(EVENT_ACTIVE_TRIP_PING);
                        }
                        validCountry = true; //reset valid country so we trigger a country change in heartbeat
                        // heartbeat should be running regardless of the mode or good country
                        serviceHandler.removeMessages(EVENT_HEARTBEAT);
                        // The heartbeat chain restarts 30 s after every transition, whatever the
                        // trip state or country.
                        serviceHandler.sendEmptyMessageDelayed(EVENT_HEARTBEAT, TimeUnit.SECONDS.toMillis(30));
                        //only forward START_STOP_CHANGE intents
                        if ("com.talvario.action.START_STOP_CHANGE".equals(action)) {
                            //3s) forward broadcast to the BgTripReceiver
                            intent.setClass(env.getContext(), BgTripReceiver.class);
                            env.getContext().sendBroadcast(intent);
                        }
                    }
                } break;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED":
                    CLog.v(TAG, "Received ACTION_USER_ACTIVITY_DATA");
                    // The CMS provider extracts the activity from the intent and hands it straight
                    // to the phone-only detector.
                    UserActivity userActivity = cmsProvider.getUserActivity(intent);
                    autoStartController.onUserActivity(userActivity);
                    break;
                case Intent.ACTION_SCREEN_ON: {
                    CLog.v(TAG, "screen on received");
                    activityMonitor.recordScreenState();
                    break;
                }
                // Both plug and unplug republish the battery status.
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_POWER_DISCONNECTED:
                    batteryMonitor.publishBatteryStatus();
                    break;
                case Intent.ACTION_SCREEN_OFF: {
                    CLog.v(TAG, "screen off received");
                    activityMonitor.recordScreenState();
                } break;
                case Intent.ACTION_USER_PRESENT: {
                    CLog.v(TAG, "screen: user present received");
                    // Unlocking is also recorded as a device event, unlike screen on and off.
                    activityMonitor.recordScreenState();
                    env.getEventsManager().record(DeviceEvent.USER_PRESENT);
                } break;
                case "action.ACTION_BATTERY_STATUS": {
                    Bundle extras = intent.getExtras();
                    // The extra is only logged; the state is recomputed from live checks either
                    // way.
                    boolean isRecordingActive = extras.getBoolean("extra.EXTRA_IS_RECORDING_ACTIVE");
                    CLog.v(TAG, "Battery level change: ok=" + isRecordingActive);
                    notifyCurrentState();
                } break;

                case "com.talvario.action.CONFIGURATION_CHANGED": {
                    // Detector settings are re-applied before the state is recomputed, so the new
                    // state reflects them.
                    reinitializeDriveDetector();
                    notifyCurrentState();
                } break;
                case "com.talvario.action.ACTION_TAG_CONNECTION_CHANGED": {
                    CLog.d(TAG, "ACTION_TAG_CONNECTION_CHANGED");
                    // A missing extra counts as connected; a connection extends the service by 60
                    // s and a disconnect changes nothing here.
                    boolean isConnected = intent.getBooleanExtra("extra.TAG_CONNECTED_STATE", true);
                    if (isConnected) {
                        scheduleServiceShutdown(60000);
                    }
                } break;

                case "com.talvario.action.LOG_USER_ACTION": {
                    // Only QUOTE_REQUESTED is recorded as an event; any other value is logged as
                    // unknown.
                    String action_str = intent.getExtras().getString("com.talvario.extra.LOG_USER_ACTION");
                    if ("QUOTE_REQUESTED".equals(action_str)) {
                        env.getEventsManager().record(DeviceEvent.QUOTE_REQUESTED);
                        CLog.i(TAG, "QUOTE_REQUESTED");
                    } else {
                        CLog.w(TAG, "Log user action unknown=" + action_str);
                    }
                } break;

                case "com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED":
                case "com.talvario.action.ACTION_RECORDING_SCHEDULE_CHANGED": {
                    CLog.d(TAG, "Fleet recording schedule changed or ended");
                    // Re-sends the last published state rather than computing a new one.
                    postNotifyListener();
                } break;

                case "com.talvario.action.ACTION_UI_SETTING_CHANGED": {
                    // The flag lets the next background timeout ignore the grace period; unless
                    // the user prefers a foreground service, that check is queued at once.
                    postNotifyListener();
                    uiSettingChanged = true;
                    if (!env.getConfiguration().isUserPreferenceServiceForeground()) {
                        serviceHandler.removeMessages(EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        serviceHandler.sendEmptyMessage(EVENT_BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                    }
                } break;
                case Intent.ACTION_SHUTDOWN: {
                    //write shutdown point to tuples
                    env.getTupleWriter().record(new UITuple(UITuple.UIEvent.SHUTDOWN), true);
                } break;
                default: {
                    CLog.w(TAG, "received unknown action=" + action);
                }
            }
        }

        /**
         * Runs on the main thread and tells the listener only about real changes. An equal state
         * is suppressed, except SUSPENDED, whose reason lists are also compared; null reasons
         * count as unchanged. Example: SUSPENDED with one reason then SUSPENDED with two notifies,
         * while ACTIVE_IDLE twice does not.
         */
        private void notifyStateChange(final ServiceState serviceState, List<NonStartReasons> reasons) {
            final ServiceState lastState = listener.getServiceState();
            // SUSPENDED state is only unchanged when its reasons are unchanged too
            if (lastState == serviceState && (serviceState != ServiceState.SUSPENDED || reasons == null || NonStartReasons.equalLists(reasons, lastNonStartReasons))) {
                CLog.v(TAG, "notifyListener: " + serviceState + " (unchanged)");
            } else {
                CLog.i(TAG, "notifyListener: " + lastState + " (" + lastNonStartReasons + ")" + "->" + serviceState + " (" + reasons + ")");
                lastNonStartReasons = reasons;
                listener.onStateChanged(serviceState);
            }
        }

        // stops the service through the foreground controller, or destroys directly when not running in a Service
        private void stopSelf(@NonNull String why) {
            // The watchdog is told first. In a Service context the foreground controller stops it;
            // otherwise destroy runs here on the service thread.
            watchdog.onStopSelf();
            if (env.getContext() instanceof Service) {
                CLog.i(TAG, "stopSelf: " + why);
                foregroundController.stop();
            } else {
                CLog.w(TAG, "Cannot stopSelf because context is not a Service, trigger=" + why);
                destroy();
            }
        }

        /**
         * The level follows CmtService.isInDrive(): HIGH sets the fast rate and starts a 120 s
         * location trip, and LOW sets the slow rate and stops location with the given method,
         * which is null from deregisterDevice.
         */
        private void activateRecordingLevel(DriveStartStopMethod method) {
            RecordingLevel level = CmtService.isInDrive() ? RecordingLevel.HIGH : RecordingLevel.LOW;

            if (level == RecordingLevel.HIGH) {
                setHighRecordingLevel();
                locationManager.startTrip(120000L);
            } else {
                setLowRecordingLevel();
                locationManager.stopTrip(method);
            }
            // The anomaly check runs after every level change, whichever direction.
            anomalyChecker.checkNow("start_stop");
            CLog.i(TAG, "activateRecordingLevelChange level="+level + " importance=" + BatteryOptimizationUtils.getAppImportance() + " method=" + method);
        }

        private void postStateChange(@NonNull final ServiceState serviceState, final List<NonStartReasons> reasons) {
            // The state and reasons are captured on the service thread and compared on the main
            // thread.
            mainHandler.post(() -> notifyStateChange(serviceState, reasons));
        }

        private void notifyCurrentState() {
            // Both the state and the non-start reasons are read on the service thread at call
            // time.
            ServiceState serviceState = computeServiceState();
            postStateChange(serviceState, nonStartManager.getNonStartReasons());
        }

        // Re-sends the last known service state to the listener on the main thread.
        private void postNotifyListener() {
            mainHandler.post(this::notifyListenerRedisplay);
        }

    }

    /**
     * Callbacks from the filter engine; every method returns 0, and only phone impacts lead to
     * further work.
     */
    @VisibleForTesting
    class EngineEventHandler implements EngineEventListener {

        @Override
        public int onEngineEvent(int type, int param) {
            Log.v(TAG, "Engine event type: " + type + " value:" + param + " received.");
            if (type == 7) { // phone-only impact event
                CLog.i(TAG, "phone-only impact event " + param);
                return 0;
            }
            return 0;
        }

        @Override
        public int onPhoneImpactEvent(String message) {
            // With phone impact reporting off, the message is dropped unparsed.
            if (!env.getInternalConfiguration().isPhoneImpactReportingEnabled()) {
                CLog.i(TAG, "Received phone-only impact event, not sending data to server");
                return 0;
            }

            // Tag users may mute phone impacts depending on the crash policy
            boolean shouldMuteImpact = env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG ||
                    env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG;
            CrashDetectorSimultaneousCrashesPolicy policy = env.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();
            if (shouldMuteImpact && policy == CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts) {
                CLog.i(TAG, "Received phone-only impact event but muting because tag user with policy " + policy);

            } else {
                try {
                    Type messageType = new TypeToken<PhoneImpactData>() {
                    }.getType();
                    PhoneImpactData data = GsonHelper.getGson().fromJson(message, messageType);
                    CLog.i(TAG, "Received phone-only impact data: " + data.toString());

                    impactDetector.onReceivePhoneOnlyImpact(data);
                } catch (Exception e) {
                    CLog.e(TAG, "Received phone-only impact but failed to parse phone-only impact data", e);
                    return 0;
                }
            }

            return 0;
        }

        @Override
        public int onTagImpactEvent(String message) {

            // Tag impacts are only logged; nothing is parsed or forwarded.
            CLog.i(TAG,"onTagImpactEvent****");
            return 0;
        }
    }

}
