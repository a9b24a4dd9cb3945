/*
 * Coordinates sensing of nearby tags, connecting to them, and starting and ending tag-driven
 * trips, with most of the work funnelled through one dedicated handler thread. Scan results,
 * companion-device events, Bluetooth state changes, callbacks from a lazily created
 * TagConnectionManager, and locally broadcast locations and activity transitions are turned into
 * Messages that handleMessage dispatches by their what code. validateTag decides whether a sensed
 * tag should be connected to, and startTagConnection opens the link. onTagConnected2 creates a
 * TagTrip and launches a start intent, while a disconnect arms a timed end-of-trip check driven by
 * recent GPS speed. The connectionManager reference is shared between the handler thread and
 * callers of the command methods under lock, and one process-wide instance is handed out by the
 * static get methods.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.CompletableObserver;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.cms.CmsProvider;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagSensed;
import com.talvario.sdk.internal.tag.TagSensedTripStatus;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagConnectedStats;
import com.talvario.sdk.internal.types.TagPanicNotification;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.TagException;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Coordinator and control point for enabling tag drives and
 * managing the connection state to a nearby tag
 */
class TagController extends ToggleState implements TagScanHandler {

    private static final String TAG = "TagController";

    /**
     * Message what codes understood by TagHandler.handleMessage; each value is distinct, so
     * removeMessages or hasMessages with a code affects exactly that kind of pending message, and
     * an unknown code falls to the default branch, which only logs it.
     */
    private static final short ON_TAG_CONNECTING = 1006;
    private static final short ON_TAG_CONNECTED = 1007;

    private static final short ON_IMPACT = 1005;
    private static final short ON_UAT_RECEIVED = 1014;
    private static final short ON_LOCATION_RECEIVED = 1004;
    private static final short ON_BT_ENABLED = 1002;
    private static final short ON_BT_DISABLED = 1003;
    private static final short CHECK_TRIP_END = 1011;
    private static final short ON_COMPANION_DEVICE_DELAY_COMPLETED = 1016;
    private static final short ON_COMPANION_DEVICE_APPEARED = 1015;
    private static final short ON_TAG_DISCONNECTING = 1008;
    private static final short ON_TAG_DISCONNECTED = 1009;

    private static final short TAG_SCAN_RECORD = 1001;
    private static final short RESUME_PHONE_CONNECTION = 1000;
    private static final short DISCONNECT = 1010;
    private static final short CLEAR_STATE = 1013;
    private static final short ON_DATA_RECEIVED = 1012;
    private static final short ON_SETUP_COMPLETED = 1017;

    /**
     * Maps a BluetoothProfile connection state to a readable label for the resume log lines; any
     * value outside the four listed states prints Unknown.
     */
    static String connectionStateName(int state) {
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "Connected";
            case BluetoothProfile.STATE_CONNECTING:
                return "Connecting";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "Disconnected";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "Disconnecting";
            default:
                return "Unknown";
        }
    }

    /**
     * Last MAC refused by validateTag as not connectable, with the uptime of that refusal. A
     * repeat sighting of the same MAC within 60 s keeps the old entry instead of replacing it.
     * Only one MAC is remembered, so two tags seen alternately keep overwriting each other.
     */
    @Nullable
    private TagRejection notConnectableTag = null;
    /**
     * Same one-entry memory as notConnectableTag, but for tags refused by
     * statusManager.isOkToConnect; it picks the debug log level for repeats within 60 s and the
     * info level otherwise.
     */
    @Nullable
    private TagRejection wrongCompanyTag = null;

    /**
     * Process-wide singleton, created by the static get methods under the class monitor; shutdown
     * leaves it in place, so a later get returns the same object.
     */
    @Nullable
    private static TagController instance = null;

    /**
     * Created on the first startTagConnection and reused for every later connection rather than
     * being rebuilt. The handler thread and callers of the command methods both reach it, which is
     * why most accessors read it while holding lock.
     */
    @Nullable
    private TagConnectionManager connectionManager;

    /**
     * Handler bound to the CmtTagController thread created in the constructor; messages posted to
     * it are processed one at a time in queue order, which serialises trip and connection
     * bookkeeping.
     */
    final TagHandler handler;

    private final TagEnv tagEnv;
    private final TagStatusManager statusManager;
    private final TagConnectionManagerFactory connectionManagerFactory;
    private final TagConnectionStatusObserver connectionStatusObserver;
    private final DriveStarter driveStarter;
    private final TagDb tagDb;
    private final TagMuleManager muleManager;

    /**
     * Receives each tag impact paired with a clone of the current trip; see onImpact2.
     */
    private final ImpactObservable tripImpactSink;

    private final DriveDb driveDb;
    private final BtScanBootstrapper scanBootstrapper;
    private final StillnessDetector stillnessDetector;
    final CoreEnv coreEnv;
    private final CmsProvider cmsProvider;

    /**
     * Monitor guarding connectionManager. Command methods copy the reference under it and call the
     * manager after releasing it, while handler code keeps it held across the state check and the
     * connect call.
     */
    private final Object lock = new Object();

    /**
     * BehaviorSubjects replay their most recent value to each new subscriber. These two are fed
     * straight from the listener callbacks, without passing through the handler thread.
     */
    private final BehaviorSubject<TagPanicNotification> panicSubject = BehaviorSubject.create();
    private final BehaviorSubject<byte[]> notifyStatusSubject = BehaviorSubject.create();

    /**
     * Callbacks from the connection manager. Connection lifecycle and impact events are copied
     * into Messages so they are handled on the handler thread, in order with scans and location
     * updates.
     */
    private final TagConnectionListener connectionListener = new TagConnectionListener() {

        // Counts audio packets for the current connection; it is reset to 0 whenever a tag reports
        // connected.
        final AtomicInteger audioPacketCount = new AtomicInteger(0);

        @Override
        public void onImpact(@NonNull TagConnectImpactData tagConnectImpactData) {
            Message msg = Message.obtain();
            msg.what = ON_IMPACT;
            msg.obj = tagConnectImpactData;
            handler.sendMessage(msg);
        }

        @Override
        public void onTagConnected(@NonNull TagConnectedData data) {
            audioPacketCount.set(0);

            Message msg = Message.obtain();
            msg.what = ON_TAG_CONNECTED;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onTagConnecting(@NonNull TagConnectData data) {
            Message msg = Message.obtain();
            msg.what = ON_TAG_CONNECTING;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onTagDisconnecting(@NonNull TagConnectData data) {
            Message msg = Message.obtain();
            msg.what = ON_TAG_DISCONNECTING;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onTagDisconnected(@NonNull TagConnectData data) {
            Message msg = Message.obtain();
            msg.what = ON_TAG_DISCONNECTED;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onSetupCompleted(@NonNull TagConnectData data) {
            Message msg = Message.obtain();
            msg.what = ON_SETUP_COMPLETED;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onAudioPacketReceived() {
            audioPacketCount.getAndIncrement();
        }

        @Override
        public void onDataReceived() {
            // An empty message is enough here, because the handler only forwards the event to
            // connectionStatusObserver.onDataReceived.
            handler.sendEmptyMessage(ON_DATA_RECEIVED);
        }

        @Override
        public void onNotifyStatus(@NonNull byte[] value) {
            // Status bytes go directly to subscribers of subscribeToTagNotifyStatus, which observe
            // them on ConcurrentUtils' scheduler rather than on the handler thread.
            notifyStatusSubject.onNext(value);
        }

        @Override
        public void onPanic(@NonNull TagPanicNotification data) {
            panicSubject.onNext(data);
        }

    };

    @VisibleForTesting
    TagController(CoreEnv coreEnv,
                  final TagEnv tagEnv,
                  final TagStatusManager statusManager,
                  final TagConnectionManagerFactory connectionManagerFactory,
                  final TagConnectionStatusObserver connectionStatusObserver,
                  final DriveStarter driveStarter,
                  final TagDb tagDb,
                  final TagMuleManager muleManager,
                  final ImpactObservable tripImpactSink,
                  final DriveDb driveDb,
                  final BtScanBootstrapper scanBootstrapper,
                  final StillnessDetector stillnessDetector,
                  final CmsProvider cmsProvider) {
        this.coreEnv = coreEnv;
        // The handler thread is started before its looper is fetched, because TagHandler must be
        // bound to that looper.
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtTagController", false);
        thread.start();
        Looper looper = thread.getLooper();
        this.handler = new TagHandler(looper);
        this.tagEnv = tagEnv;
        this.statusManager = statusManager;
        this.connectionManagerFactory = connectionManagerFactory;
        this.connectionStatusObserver = connectionStatusObserver;
        this.driveStarter = driveStarter;
        this.tagDb = tagDb;
        this.muleManager = muleManager;
        this.tripImpactSink = tripImpactSink;
        this.driveDb = driveDb;
        this.scanBootstrapper = scanBootstrapper;
        this.stillnessDetector = stillnessDetector;
        this.cmsProvider = cmsProvider;
    }

    /**
     * Guarded by the TagController instance monitor: setResumeEnabled is synchronized, and the
     * RESUME_PHONE_CONNECTION branch reads it inside synchronized (TagController.this).
     */
    private boolean resumeEnabled = false;

    /**
     * Lazily builds the singleton from default environments for the given context; both get
     * overloads synchronize on the class, so concurrent first calls create a single instance.
     */
    protected static synchronized TagController get(Context context) {
        if (instance == null) {
            instance = get(new DefaultCoreEnv(context),
                    new TagEnvImpl(context));
        }
        return instance;
    }

    /**
     * Reports false when no instance exists yet, instead of creating one; CONNECTED is judged
     * through currentConnectionState.
     */
    protected static synchronized boolean isConnected() {
        if (instance == null) {
            return false;
        }
        return instance.getConnectionState() == TagConnectionState.CONNECTED;
    }

    /**
     * Adapts the throwing overload to an observer: success calls onComplete, and any exception,
     * including Not connected, is delivered to onError instead of being thrown.
     */
    protected void changeWiFiAccessPointState(boolean state, CompletableObserver listener) {
        try {
            changeWiFiAccessPointState(state);
            listener.onComplete();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    protected void getImage(TagConstants.Camera opt, Observer<byte[]> subscriber) {
        TagConnectionManager connectionManager;
        synchronized (lock) {
            // The reference is copied under lock, and requestImage is called after the lock is
            // released, so a long image transfer does not hold lock.
            connectionManager = this.connectionManager;
        }
        if (connectionManager != null) {
            connectionManager.requestImage(opt, subscriber);
        } else {
            // Without a manager the subscriber still gets a terminal event, a TagException, rather
            // than waiting forever.
            CLog.w(TAG, "tag_image_response camera=" + opt + " transport=bt Not connected");
            subscriber.onError(new TagException("Not connected"));
        }
    }

    @Override
    public void handleTag(@NonNull BtScanRecord btScanRecord) {
        CLog.d(TAG, "handleTag begin with BtScanRecord " + btScanRecord);

        Message msg = Message.obtain();
        msg.what = TAG_SCAN_RECORD;
        msg.obj = btScanRecord;
        handler.sendMessage(msg);
    }

    protected void sendBleCommand(byte[] value) throws Exception {
        TagConnectionManager connectionManager;
        synchronized (lock) {
            connectionManager = this.connectionManager;
        }
        // Throws instead of returning a flag, so callers must be prepared for TagException when no
        // connection manager has been created.
        if (connectionManager == null) {
            throw new TagException("Not connected");
        }
        connectionManager.sendBleCommand(value);
    }

    protected boolean sendPanicCommand(final boolean enable,
                                       final String name,
                                       final TagConstants.TriggerSource triggerSource,
                                       final short severity) {
        // A true result only means the command was queued on the handler thread; a false result
        // means no connection manager had been created yet.
        synchronized (lock) {
            if (connectionManager == null) {
                return false;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The manager is checked again on the handler thread, because the command runs
                // some time after the first check.
                synchronized (lock) {
                    if (connectionManager != null) {
                        connectionManager.sendPanicCommand(enable, name, triggerSource, severity);
                    }
                }
            }
        });
        return true;
    }

    static synchronized boolean isConnecting() {
        if (instance == null) {
            return false;
        }
        return instance.getConnectionState() == TagConnectionState.CONNECTING;
    }

    /**
     * Reads the instance under the class monitor, then works outside it. DISCONNECT is queued
     * before clearState queues CLEAR_STATE, so the handler asks the manager to disconnect before
     * it unregisters the broadcast receiver. First-seen times are cleared at the end.
     */
    static void shutdown() {
        TagController instance;
        synchronized (TagController.class) {
            instance = TagController.instance;
        }

        if (instance != null) {
            instance.handler.sendEmptyMessage(DISCONNECT);
            CLog.v(TAG, "shutdown");
            instance.clearState();
            instance.statusManager.clearFirstSeenTimes();
        } else {
            CLog.v(TAG, "already shutdown");
        }
    }

    void requestDisconnect() {
        handler.sendEmptyMessage(DISCONNECT);
    }

    /**
     * Does nothing if the flag is unchanged. Otherwise any pending resume is cancelled, and
     * enabling queues one at once; the handler then re-queues itself every 60 s for as long as the
     * flag stays true.
     */
    synchronized void setResumeEnabled(boolean enabled) {
        if (resumeEnabled == enabled) {
            return;
        }
        resumeEnabled = enabled;

        handler.removeMessages(RESUME_PHONE_CONNECTION);
        if (enabled) {
            handler.sendEmptyMessage(RESUME_PHONE_CONNECTION);
        }
    }

    /**
     * Builds the singleton with its collaborators, after Sdk.throwIfNotInitialized. The same
     * TagStatusManager, TagDb, mule manager and ImpactObservable are handed both to the connection
     * manager factory and to the controller, so both sides share that state.
     */
    protected static synchronized TagController get(CoreEnv coreEnv, final TagEnv tagEnv) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();

            final TagStatusManager statusManager = TagStatusManager.get(coreEnv);

            TagConnectionManagerFactory connectionManagerFactory =
                    new TagConnectionManagerFactoryImpl(
                            coreEnv,
                            tagEnv,
                            statusManager,
                            TagDb.get(coreEnv.getContext()),
                            SdkComponentImpl.getInstance().getTagMuleManager(),
                            ImpactObservable.getInstance(),
                            PassThruRequester.get(coreEnv.getContext()));

            instance = new TagController(
                    coreEnv,
                    tagEnv,
                    statusManager,
                    connectionManagerFactory,
                    TagConnectionStatusObserver.get(),
                    ServiceManager.getInstance(coreEnv),
                    TagDb.get(coreEnv.getContext()),
                    SdkComponentImpl.getInstance().getTagMuleManager(),
                    ImpactObservable.getInstance(),
                    DriveDb.get(coreEnv.getContext()),
                    BtScanBootstrapper.get(),
                    StillnessDetector.get(coreEnv.getContext()),
                    new CmsProvider(coreEnv.getContext()));
        }
        return instance;
    }

    /**
     * The enabled and disabled events become separate message codes; only the disabled one
     * triggers work, a disconnect request when a link is not DISCONNECTED.
     */
    void onBluetoothStateChanged(boolean enabled) {
        handler.sendEmptyMessage(enabled ? ON_BT_ENABLED : ON_BT_DISABLED);
    }

    /**
     * Same snapshot-then-call pattern as getImage; with no manager it throws TagException, which
     * the observer overload turns into onError.
     */
    protected void changeWiFiAccessPointState(boolean state) throws Exception {
        TagConnectionManager connectionManager;
        synchronized (lock) {
            connectionManager = this.connectionManager;
        }
        if (connectionManager == null) {
            throw new TagException("Not connected");
        }
        connectionManager.setWiFiAccessPointState(state);
    }

    /**
     * Owns trip state and the end-of-trip timer. Its fields are read and written from message
     * handling on the handler thread, so they carry no locking of their own.
     */
    @VisibleForTesting
    class TagHandler extends ConcurrentUtils.MonitoredHandler {

        /**
         * Non-null from a non-mule connection made while the active drive detector is TAG, until
         * endTrip clears it; a non-null trip at disconnect is what arms the end-of-trip check.
         */
        @Nullable
        @VisibleForTesting
        TagTrip trip;

        /**
         * Bookkeeping for the end-of-trip wait; reset whenever a connection returns or a trip
         * ends.
         */
        final TripEndState tripEnd = new TripEndState();
        /**
         * Time of the last accepted TagSensed broadcast, used for the 5 s debounce in
         * broadcastTagSensed.
         */
        private long lastSensedMillis = 0;

        /**
         * How the current connection was triggered, set in startTagConnection and cleared on
         * disconnect; onTagConnected2 turns it into the trip's start trigger, or null if it was
         * never set.
         */
        @Nullable
        private BtScanVersion scanVersion = null;

        /**
         * Non-null only while registered, which makes registerReceiver2 and unregisterReceiver2
         * safe to call repeatedly.
         */
        @Nullable
        private BroadcastReceiver receiver = null;

        TagHandler(Looper looper) {
            super("CmtTagController", looper);
        }

        private void logConnection(TagConnectedData data) {
            String macAddress = data.getConnectData().getMac();
            // Time since first seen is logged in seconds; for example 2500 ms becomes 2.5.
            CLog.i(TAG, "Connected to tag " + macAddress, new TagConnectedStats(
                   macAddress,
                   data.getConnectData().isMule(),
                   statusManager.getTimeSinceFirstSeen(macAddress) / 1000.0));
        }

        /**
         * Used for mule connections instead of onTagConnected2: no trip is created and no
         * connection-changed broadcast is sent, but a pending trip end is cancelled and the tag
         * status is pushed to the filter engine.
         */
        void onMuleTagConnected(TagStatus tagStatus) {
            CLog.i(TAG, "onTagConnected: starting mule connection to " + tagStatus.getTagMacAddress());
            cancelEndTrip();

            try {
                // A failure while serialising or pushing the status is only logged, so the
                // bootstrapper ping below still runs.
                coreEnv.getFilterEngine().pushJSON("tag_status", GsonHelper.getGson().toJson(tagStatus));
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to push tag_status json entry to filterengine: " + e.getMessage());
            }
            scanBootstrapper.ping();
        }

        void onTagDisconnecting2(TagConnectData data) {
            // Mule links stay invisible to connectionStatusObserver; the same rule applies to
            // connecting, connected and disconnected events.
            if (!data.isMule()) {
                connectionStatusObserver.onDisconnecting();
            }
        }

        /**
         * Registered after each non-mule connection and unregistered only by CLEAR_STATE. The null
         * check stops a reconnect from registering a second receiver for the same actions.
         */
        void registerReceiver2() {
            if (receiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
                filter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED");

                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();

                        switch (action) {
                            case "com.talvario.action.ACTION_LOCATION_RECEIVED":
                                // A location intent without a location extra is dropped silently;
                                // a present one is wrapped in the SDK Location tuple and handed to
                                // the handler thread.
                                Location gps = intent.getParcelableExtra("location");

                                if (gps != null) {
                                    com.talvario.sdk.tuple.Location loc = new com.talvario.sdk.tuple.Location(gps);
                                    CLog.v(TAG, "received gps=" + gps);
                                    Message msg = Message.obtain();
                                    msg.what = ON_LOCATION_RECEIVED;
                                    msg.obj = loc;
                                    handler.sendMessage(msg);
                                }
                                break;
                            case "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED": {
                                CLog.v(TAG, "received UAT");
                                // cmsProvider extracts the transition from the intent; a null
                                // result is only logged, so the handler never receives a null
                                // transition.
                                UserActivityTransition userActivityTransition =
                                        cmsProvider.getUserActivityTransition(intent);

                                if (userActivityTransition != null) {
                                    Message msg = Message.obtain();
                                    msg.what = ON_UAT_RECEIVED;
                                    msg.obj = userActivityTransition;
                                    handler.sendMessage(msg);
                                } else {
                                    CLog.w(TAG, "Received empty UAT");
                                }
                                break;
                            }
                            default:
                                CLog.w(TAG, "Unhandled action: " + intent.getAction());
                                break;
                        }
                    }
                };
                // The receiver listens on the local broadcast manager, so only broadcasts sent
                // inside this app reach it, and each event is re-posted to the handler before any
                // trip state is touched.
                coreEnv.getLocalBroadcastManager().registerReceiver(receiver, filter);
            }
        }

        @Nullable
        String resumePhoneConnection() {
            // Runs only when no link is active. It looks for a tag that is already GATT-connected
            // at the system level and adopts it, and returns its MAC so a TagSensed broadcast can
            // follow; otherwise it returns null.
            CLog.v(TAG, "ResumePhoneConnection");

            if (currentConnectionState() == TagConnectionState.DISCONNECTED) {
                CmtBluetoothManager cmtBluetoothManager = tagEnv.getCmtBluetoothManager();
                if (cmtBluetoothManager == null) {
                    return null;
                }
                int profile = BluetoothProfile.GATT;
                List<CmtBluetoothDevice> gatts;
                try {
                    // From Android 12 (API level S), listing connected devices needs the Bluetooth
                    // permission, so the attempt is skipped without it; a SecurityException is
                    // also caught and treated as nothing to resume.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            && !tagEnv.hasBluetoothPermission()) {
                        CLog.w(TAG, "getConnected devices :Missing BLUETOOTH permission");
                        return null;
                    } else {
                        gatts = cmtBluetoothManager.getConnectedDevices(profile);
                    }
                } catch (SecurityException e) {
                    CLog.e(TAG, "resumePhoneConnection", e);
                    return null;
                }
                for (CmtBluetoothDevice gatt : gatts) {
                    int state = cmtBluetoothManager.getConnectionState(gatt, profile);
                    // MACs are lower-cased with Locale.US before lookup, matching the lower-cased
                    // form used for companion device messages, so the same tag maps to the same
                    // status entries.
                    String mac = gatt.getAddress().toLowerCase(Locale.US);
                    boolean canResume = statusManager
                            .canResumeConnection(mac);
                    TagSummary status = statusManager.getTagSummary(mac);
                    boolean isKnownTag = status != null;
                    String logMsg = "[mac=" + mac +
                            " state=" + connectionStateName(state) +
                            " isKnownTag=" + isKnownTag +
                            " typeOK=" + (gatt.getType() == BluetoothDevice.DEVICE_TYPE_LE) + "]";
                    if (isKnownTag) {
                        CLog.di(TAG, "ResumePhoneConnection", logMsg);
                    } else {
                        CLog.d(TAG, "ResumePhoneConnection: " + logMsg);
                    }
                    // A device is adopted only if statusManager already knows it, allows resuming
                    // it, and it is in the CONNECTED state; the first such device wins and the
                    // rest of the list is not checked.
                    if (isKnownTag && canResume && state == BluetoothProfile.STATE_CONNECTED) {
                        short companyId = tagDb.getCompanyId(mac);
                        CLog.i(TAG, "ResumePhoneConnection: connecting " + mac +
                                " companyId=" + companyId);
                        startTagConnection(mac, BtScanVersion.RESUMED, muleManager.isMuleTag(mac));
                        return mac;
                    }
                }
            }
            return null;
        }

        /**
         * Idempotent while an end is pending: a second disconnect during the wait keeps the
         * original hard stop instead of extending it.
         */
        void scheduleEndTrip() {
            if (tripEnd.ending) {
                CLog.w(TAG, "EndTrip: already in process of ending");
                return;
            }
            tripEnd.ending = true;
            long now = Clock.now();
            long maxWaitMs = Sp.getPreferenceAsLong(
                    Sp.get(), 600000,
                    "tag_trip_wait_end_max_delay",
                    "600000");
            // The hard stop caps the wait. With the value 600000 under tag_trip_wait_end_max_delay
            // and now = 1,000,000, hardStopTime becomes 1,600,000, ten minutes later.
            tripEnd.hardStopTime = now + maxWaitMs;
            CLog.i(TAG, "EndTrip start ts=" + now + " hardStop=" + tripEnd.hardStopTime);

            handler.removeMessages(CHECK_TRIP_END);
            // The first check comes 2 minutes (120000 ms) after the disconnect, and checkTripEnd
            // re-arms itself every 60 s after that; removing first keeps a single check pending.
            handler.sendEmptyMessageDelayed(CHECK_TRIP_END, 2 * 60 * 1000);
        }

        void unregisterReceiver2() {
            Log.v(TAG, "unregisterReceiver " + receiver);
            if (receiver != null) {
                coreEnv.getLocalBroadcastManager().unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case RESUME_PHONE_CONNECTION:
                    setEvent("RESUME_PHONE_CONNECTION");
                    // Clears any duplicate queued by setResumeEnabled, so only the 60 s re-arm
                    // below stays pending.
                    handler.removeMessages(RESUME_PHONE_CONNECTION);
                    String mac = resumePhoneConnection();
                    if (mac != null) {
                        broadcastTagSensed(mac, BtScanVersion.RESUMED);
                    }
                    // Uses the same monitor as setResumeEnabled, so disabling between the removal
                    // above and this check stops the re-arm.
                    synchronized (TagController.this) {
                        if (resumeEnabled) {
                            handler.sendEmptyMessageDelayed(RESUME_PHONE_CONNECTION, 60 * 1000);
                        }
                    }
                    break;
                case TAG_SCAN_RECORD:
                    setEvent("TAG_SCAN_RECORD");
                    BtScanRecord btScanRecord = (BtScanRecord) msg.obj;
                    // A scan becomes a TagSensed broadcast only when validateTag returns a MAC,
                    // that is for non-mule connections it started or for a re-sighting of the tag
                    // whose drive is recording.
                    String tagMacAddress = validateTag(btScanRecord);
                    if (tagMacAddress != null) {
                        broadcastTagSensed(tagMacAddress, btScanRecord.getBtScanVersion());
                    }
                    break;

                case ON_BT_ENABLED:
                    setEvent("ON_BT_ENABLED");
                    break;

                case ON_BT_DISABLED:
                    setEvent("ON_BT_DISABLED");
                    // Bluetooth going off while connecting or connected leads to a disconnect
                    // request; the manager's own callbacks then drive the disconnect handling.
                    TagConnectionState state = currentConnectionState();
                    if (state != TagConnectionState.DISCONNECTED) {
                        CLog.w(TAG, "Bluetooth switched off while " + state);
                        requestDisconnect();
                    }
                    break;

                case ON_LOCATION_RECEIVED:
                    setEvent("ON_LOCATION_RECEIVED");
                    com.talvario.sdk.tuple.Location loc = (com.talvario.sdk.tuple.Location) msg.obj;
                    onLocationReceived(loc);
                    break;

                case ON_COMPANION_DEVICE_DELAY_COMPLETED:
                case ON_COMPANION_DEVICE_APPEARED:
                    if (msg.what == ON_COMPANION_DEVICE_APPEARED) {
                        setEvent("ON_COMPANION_DEVICE_APPEARED");
                    } else {
                        setEvent("ON_COMPANION_DEVICE_DELAY_COMPLETED");
                    }

                    // Only the appearance event unblocks foreground service start; a delay
                    // completing goes straight to validation.
                    if (msg.what == ON_COMPANION_DEVICE_APPEARED) {
                        driveStarter.unblockStartForegroundService("ON_COMPANION_DEVICE_APPEARED");
                    }

                    // A synthetic scan record with an empty byte array, RSSI -1 and
                    // COMPANION_DEVICE lets validateTag skip the scanning, length and connectable
                    // checks for companion devices.
                    btScanRecord = new BtScanRecord((String) msg.obj, new byte[0], -1, BtScanVersion.COMPANION_DEVICE);
                    tagMacAddress = validateTag(btScanRecord);

                    if (tagMacAddress != null) {
                        broadcastTagSensed(tagMacAddress, btScanRecord.getBtScanVersion());
                    }
                    break;

                case ON_IMPACT:
                    setEvent("ON_IMPACT");
                    TagConnectImpactData tagData = (TagConnectImpactData) msg.obj;
                    onImpact2(tagData);
                    break;

                case CHECK_TRIP_END:
                    setEvent("CHECK_TRIP_END");
                    checkTripEnd();
                    break;

                case ON_TAG_CONNECTING:
                    setEvent("ON_CONNECTING");
                    TagConnectData connectData = (TagConnectData) msg.obj;
                    onConnecting(connectData);
                    break;

                case ON_TAG_CONNECTED:
                    setEvent("ON_CONNECTED");
                    TagConnectedData connectedData = (TagConnectedData) msg.obj;
                    logConnection(connectedData);
                    if (connectedData.getConnectData().isMule()) {
                        this.onMuleTagConnected(connectedData.getTagStatus());
                    } else {
                        onTagConnected2(connectedData.getTagStatus());
                    }
                    break;

                case ON_SETUP_COMPLETED:
                    setEvent("ON_SETUP_COMPLETED");
                    TagConnectData setupCompletedData = (TagConnectData) msg.obj;
                    onSetupCompleted2(setupCompletedData);
                    break;

                case ON_TAG_DISCONNECTING:
                    setEvent("ON_DISCONNECTING");
                    TagConnectData connectDataDisconnecting = (TagConnectData) msg.obj;
                    onTagDisconnecting2(connectDataDisconnecting);
                    break;

                case ON_TAG_DISCONNECTED:
                    setEvent("ON_DISCONNECTED");
                    TagConnectData connectedData2 = (TagConnectData) msg.obj;
                    onTagDisconnected2(connectedData2);
                    break;

                case ON_UAT_RECEIVED:
                    setEvent("ON_UAT_RECEIVED");

                    UserActivityTransition userActivityTransition =
                            (UserActivityTransition) msg.obj;

                    CLog.i(TAG, "ON_UAT_RECEIVED " + userActivityTransition);

                    // Only an exit from IN_VEHICLE is considered; other transitions are logged and
                    // ignored.
                    if (userActivityTransition.activityType == DetectedActivityType.IN_VEHICLE &&
                            userActivityTransition.transitionType == UserActivityTransitionType.EXIT) {
                        boolean enableUATStop = coreEnv.getSp().getBoolean(
                                "tag_trip_enable_uat_stop",
                                AppConfiguration.PREF_TAG_TRIP_UAT_STOP_DEFAULT);
                        // A pending CHECK_TRIP_END stands in for the trip-ending state. When the
                        // tag_trip_enable_uat_stop setting is on, the timed checks are skipped and
                        // the trip ends immediately.
                        if (enableUATStop && hasMessages(CHECK_TRIP_END)) {
                            // if current state is endingTrip
                            CLog.i(TAG, "EndTrip: UAT Exit IN_VEHICLE");
                            // Remove any check end trip callback and force the endTrip routine directly
                            removeMessages(CHECK_TRIP_END);
                            endTrip(false);
                        }
                    }
                    break;

                case ON_DATA_RECEIVED:
                    setEvent("ON_DATA_RECEIVED");
                    connectionStatusObserver.onDataReceived();
                    break;

                case CLEAR_STATE:
                    unregisterReceiver2();
                    break;

                // The disconnect is only requested here; the state change arrives later through
                // onTagDisconnected. With no manager yet, there is nothing to disconnect.
                case DISCONNECT: {
                    setEvent("DISCONNECT");
                    synchronized (lock) {
                        if (connectionManager == null) {
                            CLog.v(TAG, "TagConnectionManager never started");
                        } else {
                            connectionManager.requestDisconnect();
                        }
                    }
                    break;
                }
                default:
                    CLog.w(TAG, "handleMessage: unexpected message " + msg.what);
                    break;
            }
        }

        /**
         * Maps INITIALIZING and DISCOVERING to CONNECTING, so callers see four outward states; no
         * manager counts as DISCONNECTED.
         */
        TagConnectionState currentConnectionState() {
            synchronized (lock) {
                if (connectionManager != null) {
                    TagConnectionState state = connectionManager.getState();
                    switch (state) {
                        case INITIALIZING:
                        case DISCOVERING:
                            return TagConnectionState.CONNECTING;
                        default:
                            return state;
                    }
                }
            }
            return TagConnectionState.DISCONNECTED;
        }

        private void broadcastTagSensed(String mac, BtScanVersion btScanVersion) {
            long now = Clock.now();
            // Debounces all MACs together: with a broadcast accepted at now = 10,000, a sighting
            // at 13,000 is ignored, and the next broadcast is accepted after 15,000.
            if (now - lastSensedMillis > 5000) {
                CLog.i(TAG, "TagSensed: " + (CmtService.isRunning() ?
                        "Service already running " : "Starting Service ") + mac);
                lastSensedMillis = now;
                connectionStatusObserver.onSensed(mac);

                Intent intent = new Intent("com.talvario.action.TAG_SENSED");

                intent.putExtra("extra.TAG_CONNECTED_MAC", mac);
                // The trigger extra carries the scan version name, for example RESUMED or
                // COMPANION_DEVICE, so the launched service knows what started it.
                intent.putExtra("extra.EXTRA_TAG_TRIP_START_TRIGGER", btScanVersion.toString());

                driveStarter.launch(intent);
            } else {
                CLog.v(TAG, "Ignoring sensedTagMacAddress " + mac);
            }
        }

        private void onSetupCompleted2(TagConnectData data) {
            // A mule link is closed as soon as its setup finishes; a non-mule link stays open.
            if (data.isMule()) {
                CLog.i(TAG, "onSetupCompleted: disconnecting due to mule-only connection");
                requestDisconnect();
            } else {
                CLog.i(TAG, "onSetupCompleted: continuing non-mule connection");
            }
        }

        /**
         * Clears scanVersion so a later connection cannot inherit this trigger. A trip in progress
         * is not ended at once but enters the timed end wait, which a reconnect cancels.
         */
        void onTagDisconnected2(TagConnectData data) {
            CLog.v(TAG, "onTagDisconnected: " + data.getMac());
            scanVersion = null;

            if (trip != null) {
                scheduleEndTrip();
            } else {
                CLog.v(TAG, "onTagDisconnected: skipping EndTrip because no trip started");
            }

            if (!data.isMule()) {
                connectionStatusObserver.onDisconnected();
                broadcastConnectionChanged(false, data.getMac());
            }
            // Marking the device as not still and pinging the bootstrapper run for mule and
            // non-mule disconnects alike.
            stillnessDetector.setNotStill(StillnessDetector.Trigger.TAG_DISCONNECT);
            scanBootstrapper.ping();
        }

        /**
         * Shared by the local broadcast and by the driveStarter launch in onTagConnected2, so both
         * carry the same action and extras.
         */
        private Intent buildConnectionChangedIntent(boolean connected, String mac) {
            Intent intent = new Intent("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
            intent.putExtra("extra.TAG_CONNECTED_STATE", connected);
            intent.putExtra("extra.TAG_CONNECTED_MAC", mac);
            return intent;
        }

        void onImpact2(TagConnectImpactData tagConnectImpactData) {
            // Impacts from a mule tag are not recorded; the link is dropped instead.
            if (tagConnectImpactData.getConnectData().isMule()) {
                CLog.w(TAG, "Received Impact Alert message from mule tag. Cannot process." +
                        " Disconnecting from tag mac: " + tagConnectImpactData.getConnectData().getMac());
                requestDisconnect();
                return;
            }
            if (trip == null) {
                CLog.w(TAG, "Received impact message without tag trip in progress, dropping");
                return;
            }

            if (tagConnectImpactData.getImpact() != null) {
                // The sink gets a clone of the trip paired with the impact, so later trip updates
                // on this thread are not shared with the impact data.
                tripImpactSink.onReceiveTagImpact(new TagTripAndImpactData(trip.clone(), tagConnectImpactData.getImpact()));
            } else {
                CLog.w(TAG, "Received impact message with null impact data, dropping");
            }
        }

        /**
         * Decides whether the trip can end. It ends past the hard stop, when there is no trip,
         * when no location arrived since the wait began, when the last fix is more than 30 s old,
         * or when the highest speed seen is below the threshold; otherwise it checks again in 60
         * s.
         */
        void checkTripEnd() {
            CLog.i(TAG, "EndTrip run");
            CLog.v(TAG, "EndTrip run: maxSpeed=" + tripEnd.maxSpeed);

            boolean end = false;
            long now = Clock.now();
            if (now >= tripEnd.hardStopTime) {
                CLog.i(TAG, "EndTrip: past hard stop");
                end = true;
            } else {
                if (trip == null) {
                    CLog.w(TAG, "EndTrip: TagTrip was null");

                    end = true;
                } else if (tripEnd.lastLocationTime <= 0) {
                    CLog.i(TAG, "EndTrip: no location");

                    end = true;
                } else if (now - tripEnd.lastLocationTime > 30000) {
                    CLog.i(TAG, "EndTrip: no recent location");

                    end = true;
                } else {
                    // Threshold read under tag_trip_wait_end_min_speed, with 9 passed as the
                    // default. maxSpeed is the highest filtered speed since the wait began and is
                    // not reset between checks: fixes of 4 and 7 end the trip at 7 < 9, but one
                    // fix at 12 blocks this rule until the end state is reset.
                    float minSpeed = Sp.getPreferenceAsFloat(
                            Sp.get(), 9,
                            "tag_trip_wait_end_min_speed",
                            "9");
                    if (tripEnd.maxSpeed < minSpeed) {
                        CLog.i(TAG, "EndTrip: too slow " + tripEnd.maxSpeed);

                        end = true;
                    }
                }
            }

            if (end) {
                endTrip(false);
            } else {
                CLog.i(TAG, "EndTrip delayEnd");

                handler.removeMessages(CHECK_TRIP_END);
                handler.sendEmptyMessageDelayed(CHECK_TRIP_END, 60 * 1000);
            }
        }

        void onConnecting(TagConnectData data) {
            if (!data.isMule()) {
                connectionStatusObserver.onConnecting(data.getMac());
            }
        }

        /**
         * Called for non-mule connections. Cancels a pending trip end, then either continues the
         * current trip or starts a new one, records connection counts in driveDb, notifies
         * observers and broadcasts the connection, and launches either a start intent or a
         * connection-changed intent.
         */
        void onTagConnected2(TagStatus tagStatus) {
            CLog.v(TAG, "onTagConnected: " + tagStatus.getTagMacAddress());
            cancelEndTrip();

            boolean startTrip = false;
            if (coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG) {
                // A reconnect continues the trip only if matchesConnection accepts the tag's trip
                // count and MAC; otherwise the old trip is ended before a new one replaces it.
                if (this.trip == null ||
                    !this.trip.matchesConnection(tagStatus.getTripCount(),
                                                 tagStatus.getTagMacAddress())) {
                    if (this.trip != null) {
                        // endTrip(true) sleeps 3 s on the handler thread, so queued messages wait
                        // until the stop broadcast has had that time before the new trip starts.
                        endTrip(true);
                    }
                    this.trip = new TagTrip(tagStatus.getTagMacAddress(), tagStatus.getTripCount(), tagStatus.getCountConnections());
                    CLog.i(TAG, "onTagConnected: created tag trip " + this.trip);
                    startTrip = true;
                } else {
                    // Only the connection count is refreshed on a continued trip; the MAC and trip
                    // count already match.
                    this.trip.tagConnectionCount
                            = tagStatus.getCountConnections(); //updating every connection
                    CLog.i(TAG, "onTagConnected: Reconnected to tag, continuing existing trip " + this.trip);
                }
            } else {
                CLog.i(TAG, "Not starting trip because shouldStartTripsOnTagConnection = false");
            }

            driveDb.updateTagConnectionCount(tagStatus.getTagMacAddress(),
                                             tagStatus.getTripCount(),
                                             tagStatus.getCountConnections());

            connectionStatusObserver.onConnected();

            broadcastConnectionChanged(true, tagStatus.getTagMacAddress());

            if (startTrip) {
                CLog.d(TAG, "onTagConnected: Starting a drive.");
                // The start trigger names the scan version that started this connection; if it was
                // cleared, the trigger gets null.
                StartStopTuple startTrigger = StartStopTuple.getTagStart(scanVersion != null ? scanVersion.toString() : null);

                Intent startStopIntent = new Intent("com.talvario.action.START_STOP_CHANGE");
                startStopIntent.putExtra("com.talvario.extra.START_STOP_CHANGE", startTrigger);
                startStopIntent.putExtra("com.talvario.extra.TAG_STATUS", GsonHelper.getGson().toJson(tagStatus));

                driveStarter.launch(startStopIntent);
            } else {
                // Without a new trip the drive starter still receives the connection-changed
                // intent, in addition to the local broadcast above.
                driveStarter.launch(buildConnectionChangedIntent(true, tagStatus.getTagMacAddress()));
            }

            // Location and activity transition receivers are only needed once connected: locations
            // feed the trip and the end wait, and transitions can end a pending trip.
            registerReceiver2();

            scanBootstrapper.ping();
        }

        private void broadcastConnectionChanged(boolean connected, String mac) {
            coreEnv.getLocalBroadcastManager()
                    .sendBroadcast(buildConnectionChangedIntent(connected, mac));
        }

        // Decides whether a sensed tag should be connected to; returns its MAC address
        // when a drive may be started for it, otherwise null.

        @Nullable
        @VisibleForTesting
        String validateTag(BtScanRecord btScanRecord) {
            // Checks run in a fixed order: Bluetooth usable, existing link, scanner state,
            // recording blockers, scan record shape, connectable flag, blacklist, company, then
            // the connection decision. The first failing check returns null.
            if (!tagEnv.canBtScan()) {
                CLog.di(TAG, "validateTag", "BT is off");
                return null;
            }

            // Trip status compares the recording drive's tag MAC with this one: no recording drive
            // gives NOT_RECORDING, a match gives RECORDING, and any other recording drive gives
            // RECORDING_NOT_THIS_TAG.
            TagSensedTripStatus tripStatus = tripStatusFor(btScanRecord.getTagMacAddress());
            synchronized (lock) {
                if (connectionManager != null && connectionManager.getState() != TagConnectionState.DISCONNECTED) {
                    CLog.di(TAG, "validateTag",
                            "connectionState=" +
                                    connectionManager.getState() + " tripStatus=" + tripStatus);
                    // While a link is active or being set up, nothing new is started, but a
                    // re-sighted tag whose drive is recording still yields its MAC, so the sensed
                    // broadcast is repeated.
                    return tripStatus == TagSensedTripStatus.RECORDING ? btScanRecord.getTagMacAddress() : null;
                }
            }

            boolean isCompanionDevice = btScanRecord.getBtScanVersion() == BtScanVersion.COMPANION_DEVICE;
            // A scan result arriving while the bootstrapper says tags should not be scanned
            // restarts the scanner with the SCAN_RESULT reason. Companion devices bypass this
            // check because they do not come from scanning.
            if (!isCompanionDevice && !scanBootstrapper.isTagScanning()) {
                CLog.di(TAG, "validateTag", "Should not be scanning");

                scanBootstrapper.restart(BtScanRestart.SCAN_RESULT);

                return null;
            }

            List<NonStartReasons> nonStartReasons = coreEnv.getNonStartReasons();
            // A configuration that ignores background restriction drops only that reason; any
            // other remaining reason, such as a missing permission, still blocks the connection.
            if (coreEnv.getInternalConfiguration().ignoresBackgroundRestriction()) {
                nonStartReasons.remove(NonStartReasons.BACKGROUND_RESTRICTED);
            }
            if (!nonStartReasons.isEmpty()) {
                CLog.di(TAG, "validateTag", "Cannot record: " + StringUtils.getString(nonStartReasons));
                return null;
            }

            CLog.v(TAG, "validateTag begin " + btScanRecord.getTagMacAddress());

            if (btScanRecord.getScanRecord() == null) {
                CLog.di(TAG, "validateTag", "Scan record is null");
                return null;
            }
            // Companion records have an empty array, so they skip the length check and the
            // connectable test below, which would otherwise read index 2.
            if (btScanRecord.getScanRecord().length < 3 && !isCompanionDevice) {
                CLog.di(TAG, "validateTag", "Too short scan record " + Arrays.toString(btScanRecord.getScanRecord()));
                return null;
            }
            // Connectable when either of the low two bits of the third byte is set: 0x06 & 0x03 =
            // 0x02 passes, while 0x04 & 0x03 = 0 is refused.
            boolean isConnectable = isCompanionDevice || (btScanRecord.getScanRecord()[2] & 0x03) != 0;

            if (!isConnectable) {

                // Refreshes the rejection entry only for a new MAC or after 60 s, so a tag
                // advertising repeatedly keeps its first rejection time within each minute.
                TagRejection lastNotConnectable = notConnectableTag;
                if (lastNotConnectable != null
                        && lastNotConnectable.mac.equals(btScanRecord.getTagMacAddress())
                        && SystemClock.uptimeMillis() - lastNotConnectable.timestamp <= 60 * 1000) {
                    CLog.di(TAG, "validateTag", "not connectable " + btScanRecord.getTagMacAddress());
                } else {
                    CLog.di(TAG, "validateTag", "not connectable " + btScanRecord.getTagMacAddress());

                    notConnectableTag = new TagRejection(btScanRecord.getTagMacAddress(), SystemClock.uptimeMillis());
                }
                return null;
            }

            if (tagDb.isTagBlacklisted(btScanRecord.getTagMacAddress())) {
                CLog.di(TAG, "validateTag", "tag in blacklist " + btScanRecord.getTagMacAddress());
                return null;
            }

            // The company id comes from the raw scan record; for a companion device that array is
            // empty.
            TagSensed tagSensed = new TagSensed(
                    btScanRecord.getTagMacAddress(),
                    btScanRecord.getRssi(),
                    tagEnv.getCompanyIdFromBeacon(btScanRecord.getScanRecord()),
                    tripStatus
            );

            // A refusal logs at info level at most once per minute per remembered MAC; repeats
            // within 60 s log at debug level.
            if (!statusManager.isOkToConnect(tagSensed)) {
                TagRejection lastWrongCompany = wrongCompanyTag;
                if (lastWrongCompany != null
                        && lastWrongCompany.mac.equals(btScanRecord.getTagMacAddress())
                        && SystemClock.uptimeMillis() - lastWrongCompany.timestamp <= 60 * 1000) {
                    // Don't repeatedly spam about not being able to connect to this tag too often.
                    // Only report that the tag is not the right company every minute
                    CLog.di(TAG, "validateTag", "not right company " + btScanRecord.getTagMacAddress() + " companyId=" + tagSensed.getCompanyId());
                } else {
                    CLog.i(TAG, "validateTag", "not right company " + btScanRecord.getTagMacAddress() + " companyId=" + tagSensed.getCompanyId());

                    wrongCompanyTag = new TagRejection(btScanRecord.getTagMacAddress(), SystemClock.uptimeMillis());
                }
                return null;
            }

            // The connection decision is consulted even while recording with this tag, because its
            // mule flag picks the connection type and the return value below.
            TagConnectionDecision initialDecision = statusManager.shouldDelayConnection(tagSensed);

            if (tripStatus == TagSensedTripStatus.RECORDING) {
                CLog.di(TAG, "validateTag", "actively recording trip with " + btScanRecord.getTagMacAddress() + " that we have just spotted");
            } else if (!initialDecision.shouldConnectNow()) {
                // For a delay, non-mule tags get a companion-device delay message, which re-runs
                // validation once delayMs has elapsed if the feature is enabled; a delayed mule
                // tag is only logged and waits for the next sighting.
                if (initialDecision.shouldNotConnect()) {
                    CLog.di(TAG, "validateTag", "ignoring " + btScanRecord.getTagMacAddress() + " because we will not connect to it");
                } else if (initialDecision.shouldDelayConnection()) {
                    if (!initialDecision.isMule()) {
                        CLog.di(TAG, "validateTag", "delaying connection to " + btScanRecord.getTagMacAddress());
                        delayCompanionDevice(btScanRecord.getTagMacAddress(), initialDecision.getDelayMs());
                    } else {
                        CLog.di(TAG, "validateTag", "delaying mule connection to " + btScanRecord.getTagMacAddress());
                    }
                }
                return null;
            } else {
                CLog.di(TAG, "validateTag", "not delaying connection to " + btScanRecord.getTagMacAddress());
            }

            // The link state is checked again before connecting; if a link exists, the sighting is
            // still treated as valid but no second connection is started.
            synchronized (lock) {
                if (connectionManager != null && connectionManager.getState() != TagConnectionState.DISCONNECTED) {
                    CLog.d(TAG, "handleTag: " + connectionManager.getState());
                } else {
                    startTagConnection(btScanRecord.getTagMacAddress(), btScanRecord.getBtScanVersion(), initialDecision.isMule());
                }
            }

            // Mule connections never return a MAC, so they produce no TagSensed broadcast and no
            // drive start.
            if (!initialDecision.isMule()) {
                return btScanRecord.getTagMacAddress();
            } else {
                return null;
            }
        }

        /**
         * Does nothing if a link is already active. Otherwise it creates the manager on first use,
         * records the trigger for the trip's start reason and starts the connect; the bootstrapper
         * restart happens after lock is released.
         */
        void startTagConnection(String mac, BtScanVersion btScanVersion, boolean isMule) {
            synchronized (lock) {
                if (connectionManager != null && connectionManager.getState() != TagConnectionState.DISCONNECTED) {
                    CLog.w(TAG, "startTagConnection: existing connection " +
                            connectionManager.getState());
                    return;
                }
                CLog.i(TAG, "startTagConnection starting connection to " + mac +
                        " using btScanVersion " + btScanVersion +
                        " isMule=" + isMule);
                if (connectionManager == null) {
                    connectionManager = connectionManagerFactory
                            .create(
                                    connectionListener,
                                    new TagSynchronousAccess()
                            );
                }
                scanVersion = btScanVersion;
                connectionManager.connect(new TagConnectData(mac, isMule));
            }
            scanBootstrapper.restart(BtScanRestart.START_TAG_CONNECTION);
        }

        @VisibleForTesting
        void onLocationReceived(com.talvario.sdk.tuple.Location location) {
            // Every location is handed to the connection manager first, before the quality filter
            // below.
            CLog.v(TAG, "onLocationReceived " + location);

            synchronized (lock) {
                if (connectionManager != null) {
                    connectionManager.onLocationReceived(location);
                }
            }

            // Only fixes with speed >= 0 and accuracy strictly between 0 and 250 update the trip
            // or the end wait; for example, accuracy 300 or speed -1 is ignored here.
            if (!(location.getSpeed() >= 0f &&
                  location.getHorizontalAccuracy() > 0f &&
                  location.getHorizontalAccuracy() < 250)) {
                return;
            }

            if (trip != null) {
                trip.setLocation(location);
            }

            // Location time and peak speed are tracked only while an end is pending; that is what
            // checkTripEnd reads.
            if (tripEnd.ending) {
                tripEnd.lastLocationTime = Clock.now();

                if (tripEnd.maxSpeed < location.getSpeed()) {
                    CLog.v(TAG, "onLocationReceived " + tripEnd.maxSpeed + "->" + location.getSpeed());
                } else {
                    CLog.v(TAG, "onLocationReceived " + tripEnd.maxSpeed + " (no change)");
                }
                tripEnd.maxSpeed = Math.max(location.getSpeed(), tripEnd.maxSpeed);
            }
        }

        TagSensedTripStatus tripStatusFor(@NonNull String tagMacAddress) {
            TripSummary recordingDriveSummary = driveDb.getRecordingDriveSummary();
            if (recordingDriveSummary == null) {
                return TagSensedTripStatus.NOT_RECORDING;
            } else if (recordingDriveSummary.tagMacAddress != null &&
                    recordingDriveSummary.tagMacAddress.equals(tagMacAddress)) {
                return TagSensedTripStatus.RECORDING;
            } else {
                return TagSensedTripStatus.RECORDING_NOT_THIS_TAG;
            }

        }

        /**
         * Sends the stop as a local START_STOP_CHANGE broadcast and clears the trip; with no trip
         * it only logs. The end state is reset in both cases.
         */
        void endTrip(boolean sleep) {
            if (trip != null) {
                CLog.i(TAG, "endTrip " + trip);

                Intent end = new Intent("com.talvario.action.START_STOP_CHANGE");
                end.putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getTagStop(false));
                coreEnv.getLocalBroadcastManager().sendBroadcast(end);
                trip = null;
            } else {
                CLog.w(TAG, "TagTrip was null");
            }

            if (sleep) {
                try {
                    // Blocks the handler thread for 3 s, delaying every queued message; an
                    // interruption is logged and the method continues.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    CLog.e(TAG, "endTrip", e);
                }
            }

            tripEnd.reset();
        }

        /**
         * Called on every connection, so a tag that returns within the wait cancels both the
         * pending check and the hard stop.
         */
        void cancelEndTrip() {
            if (tripEnd.ending) {
                CLog.i(TAG, "EndTrip cancel");
            }

            tripEnd.reset();
            handler.removeMessages(CHECK_TRIP_END);
        }
    }

    /**
     * A MAC and the uptime at which validateTag refused it, used for once-a-minute rate limiting.
     */
    private class TagRejection {
        final String mac;
        final long timestamp;

        TagRejection(String mac, long timestamp) {
            this.mac = mac;
            this.timestamp = timestamp;
        }
    }

    /**
     * End-of-trip wait state: a hard stop deadline, whether a wait is in progress, the peak
     * filtered speed and the time of the last accepted fix.
     */
    @VisibleForTesting
    class TripEndState {
        long hardStopTime;
        boolean ending;
        float maxSpeed;
        long lastLocationTime;

        TripEndState() {
            reset();
        }

        void reset() {
            hardStopTime = 0;
            ending = false;
            lastLocationTime = 0;
            // -1 is below any accepted speed, since onLocationReceived only keeps speeds >= 0, so
            // the first fix always becomes the maximum.
            maxSpeed = -1;
        }
    }

    /**
     * An override UUID replaces the whole list. Otherwise the list holds the generic UUID plus one
     * UUID per configured company id, in order. With ids [5, 5], three entries result, because
     * duplicates are kept and the HashSet only deduplicates the log line.
     */
    static List<byte[]> getScanUuids(Context context, String logTag) {
        List<byte[]> uuids = new ArrayList<>();

        Configuration configuration = AppConfiguration.getConfiguration(context);
        byte[] scanUuid = configuration.getOverrideTagUuid();
        if (scanUuid != null) {
            CLog.v(logTag, "startScanning: " + StringUtils.getHex(scanUuid));
            uuids.add(scanUuid);
        } else {
            uuids.add(TagConstants.DRIVEWELL_GENERIC_UUID);

            List<Short> tagCompanyIds = configuration.getTagCompanyIds();
            if (!tagCompanyIds.isEmpty()) {
                for (Short tagCompanyId : tagCompanyIds) {
                    byte[] tagCompanyUuid = TagUtils.getCompanyUuid(tagCompanyId);
                    uuids.add(tagCompanyUuid);
                    CLog.d(logTag, "startScanning: tag_company_id=" + tagCompanyId
                            + " uuid=" + StringUtils.getHex(tagCompanyUuid));
                }

                CLog.di(logTag, "startScanning",
                        new HashSet<>(tagCompanyIds).toString());
            } else {
                CLog.di(logTag, "startScanning", "no tag company ids");
            }
        }
        return uuids;
    }

    /**
     * One manufacturer data entry per scan UUID, in the same order as getScanUuids.
     */
    static List<byte[]> getManufacturerData(Context context, String logTag) {
        List<byte[]> data = new ArrayList<>();

        for (byte[] uuid: getScanUuids(context, logTag)) {
            data.add(TagUtils.getManufactureData(uuid));
        }
        return data;
    }


    /**
     * The rejection memories are cleared at once from the caller's thread, while the receiver is
     * unregistered later on the handler thread through CLEAR_STATE.
     */
    @VisibleForTesting
    void clearState() {
        notConnectableTag = null;
        wrongCompanyTag = null;

        handler.sendEmptyMessage(CLEAR_STATE);
    }

    void cancelCompanionDeviceDelay(String macAddress) {
        CLog.d(TAG, "cancelCompanionDeviceDelays of " + macAddress);
        // Removes every pending delay message whatever its MAC; the argument is used only in the
        // log line.
        handler.removeMessages(ON_COMPANION_DEVICE_DELAY_COMPLETED);
    }

    void handleCompanionDevice(String macAddress) {

        CLog.d(TAG, "handleCompanionDevice begin with macAddress " + macAddress);
        Message msg = Message.obtain();
        msg.what = ON_COMPANION_DEVICE_APPEARED;
        // Lower-cased so it matches the MAC form used by resumePhoneConnection and the status
        // lookups.
        msg.obj = macAddress.toLowerCase(Locale.US);
        handler.sendMessage(msg);
    }

    void delayCompanionDevice(String macAddress, long delayMillis) {

        // When the delay feature is off, no re-check is scheduled, so a delayed tag waits for a
        // later sighting.
        if (!coreEnv.getInternalConfiguration().isCompanionDeviceDelayEnabled()) {
            return;
        }

        CLog.d(TAG, "delayCompanionDevice with macAddress " + macAddress + " and delayMillis " + delayMillis);
        Message msg = Message.obtain();
        msg.what = ON_COMPANION_DEVICE_DELAY_COMPLETED;
        msg.obj = macAddress.toLowerCase(Locale.US);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Static wrapper that forwards directly to the private activateConnection on the caller's
     * thread.
     */
    public static void activateTag(TagController tagController, boolean enabled, CompletableObserver tagConnectListener){
        tagController.activateConnection(enabled, tagConnectListener);
    }

    /**
     * Sends the activate command, and when deactivating also asks the manager to disconnect after
     * 3000 ms; an exception is logged and reported through onError.
     */
    private void activateConnection(boolean enabled, CompletableObserver tagConnectListener) {
        try {
            connectionManager.sendActivateCommand(enabled, tagConnectListener);
            if (!enabled){
                connectionManager.disconnectDelayed(3000);
            }

        } catch (Exception e) {
            CLog.w(TAG, "sendActivateCommand failed: " + e.getLocalizedMessage());
            tagConnectListener.onError(e);
        }

    }

    /**
     * Delegates to the handler's state mapping, which reads connectionManager under lock, so it
     * can be called from any thread.
     */
    protected TagConnectionState getConnectionState() {
        return handler.currentConnectionState();
    }

    protected void sendActivateCommand(boolean action, CompletableObserver observer) {
        // Unlike activateTag, this queues the work on the handler thread, so it runs in order with
        // connection events.
        handler.post(new TagConnectRunnable(this, action, observer));
    }

    protected void subscribeToTagNotifyStatus(Observer<byte[]> subscriber) {
        // Each subscriber receives the latest status bytes first, then later ones, on
        // ConcurrentUtils' scheduler.
        notifyStatusSubject.observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }

    protected void subscribeToTagPanicNotifications(Observer<TagPanicNotification> subscriber) {
        // Panic notifications follow the same replay-latest rule as notify status.
        panicSubject.observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }
}
