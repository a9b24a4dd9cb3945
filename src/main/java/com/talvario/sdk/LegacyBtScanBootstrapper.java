/*
 * Coordinates Bluetooth scanning for a tag device and for SVR by turning every request into a
 * message for a single handler thread, where evaluateScan decides which scans to start or stop.
 * The public entry points (ping, restart, restartIfElapsed, toggle, the linking calls, fail) and a
 * local broadcast receiver only post messages, so scan decisions run one at a time on that thread.
 * Registrars are created lazily and shared under the instance lock. The scan decisions, the
 * foreground flag and the registrars are read and written through synchronized methods because
 * callers and the handler thread run on different threads. Each scan start is announced to
 * subscribers through a publish subject.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import io.reactivex.rxjava3.subjects.PublishSubject;
import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.companion.CompanionDeviceState;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.rxjava3.core.Observer;
import java.util.List;

public class LegacyBtScanBootstrapper implements BtScanBootstrapper {
    private static final String TAG = "LegacyBtScanBootstrapper";

    private final CoreEnv env;
    private final TagEnv tagEnv;
    private final BtScan8WorkScheduler workScheduler;
    private final CompanionDeviceState companionDeviceState;

    /**
     * Uptime in milliseconds of the last accepted toggle; toggle compares against it to allow at
     * most one toggle per 30 seconds.
     */
    private long lastToggleTime = 0L;
    /**
     * Written from the broadcast receiver and read on the handler thread when deciding whether to
     * start the background service, so it is only touched through synchronized methods.
     */
    private boolean uiInForeground = false;

    private BroadcastReceiver receiver;
    /**
     * Created lazily by ensureHandler the first time a message is posted.
     */
    @VisibleForTesting ScanHandler scanHandler;
    private BtScan5SvrRegistrar svrRegistrar = null;
    private BtScan5TagRegistrar tagRegistrar = null;
    /**
     * Holds the last SVR scan decision made by evaluateScan, exposed by isTripRecordingEnabled.
     */
    private boolean tripRecordingEnabled = false;
    /**
     * Holds the last tag scan decision made by evaluateScan, exposed by isTagScanning.
     */
    private boolean tagScanning = false;
    /**
     * Receives BtScanVersion.MOCK whenever evaluateScan starts a scan or the service; subscribers
     * only see events emitted after they subscribe.
     */
    private final PublishSubject<BtScanVersion> scanStartSubject;

    public LegacyBtScanBootstrapper(CoreEnv env, TagEnv tagEnv, BtScan8WorkScheduler workScheduler) {
        CLog.start(env.getContext());
        this.env = env;
        this.tagEnv = tagEnv;
        this.workScheduler = workScheduler;
        this.companionDeviceState = tagEnv.getCompanionDeviceState();

        // Any value of zero or less from the user manager triggers a ping so scan state is
        // re-evaluated; positive values are ignored.
        env.getUserManager().subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long elapsedMillis) {
                if (elapsedMillis <= 0) {
                    ping();
                }
            }
        });

        // Registers the broadcast receiver, unless a companion device is active at this moment.
        registerReceiver4();
        scanStartSubject = PublishSubject.create();
    }

    synchronized boolean isUiInForeground() {
        return uiInForeground;
    }

    /**
     * The handler drops queued duplicate PINGs and skips a PING while a restart is in progress, so
     * repeated pings collapse into one evaluation.
     */
    @Override
    public synchronized void ping() {
        CLog.d(TAG, "ping");
        ensureHandler();
        scanHandler.sendEmptyMessage(ScanHandler.MSG_PING);
    }

    @Override
    public synchronized void restart(@NonNull BtScanRestart trigger) {
        CLog.d(TAG, "restart");
        ensureHandler();
        Message m = Message.obtain();
        m.what = ScanHandler.MSG_RESTART;
        // An arg1 of 0 marks a restart not caused by the service starting; only the receiver's
        // ACTION_SERVICE_RUNNING path sends 1, which later lets evaluateScan start the background
        // service.
        m.arg1 = 0;
        m.obj = trigger;
        scanHandler.sendMessage(m);
    }

    /**
     * Works like restart, but the handler drops the request unless two minutes have passed since
     * the last completed restart.
     */
    @Override
    public synchronized void restartIfElapsed(@NonNull BtScanRestart trigger){
        CLog.d(TAG, "restartIfElapsed");
        ensureHandler();
        Message m = Message.obtain();
        m.what = ScanHandler.MSG_RESTART_IF_ELAPSED;
        m.arg1 = 0;
        m.obj = trigger;
        scanHandler.sendMessage(m);
    }

    @Override
    public synchronized void toggle(String reason, long delay) {
        ensureHandler();
        long now = SystemClock.uptimeMillis();
        // Rate limit example: with lastToggleTime at 100000 ms, a call at 120000 ms is ignored (a
        // 20 s gap), while one at 130000 ms is accepted and becomes the new reference.
        if (now - lastToggleTime >= 30 * 1000) {
            lastToggleTime = now;
            CLog.i(TAG, "toggle: " + reason);

            // Removing the pending TOGGLE_OFF first keeps at most one scheduled toggle, timed by
            // the latest accepted delay.
            scanHandler.removeMessages(ScanHandler.MSG_TOGGLE_OFF);
            scanHandler.sendEmptyMessageDelayed(ScanHandler.MSG_TOGGLE_OFF, delay);
        } else {
            CLog.v(TAG, "toggle: " + reason + " (ignored)");
        }
    }

    @Override
    public synchronized void beginLinkingTag() {
        ensureHandler();
        // Both linking messages are cleared before posting, so when begin and finish are called in
        // quick succession only the latest one is handled.
        scanHandler.removeMessages(ScanHandler.MSG_LINKING_START);
        scanHandler.removeMessages(ScanHandler.MSG_LINKING_END);
        scanHandler.sendEmptyMessage(ScanHandler.MSG_LINKING_START);
    }

    @Override
    public synchronized void finishLinkingTag() {
        ensureHandler();
        scanHandler.removeMessages(ScanHandler.MSG_LINKING_START);
        scanHandler.removeMessages(ScanHandler.MSG_LINKING_END);
        scanHandler.sendEmptyMessage(ScanHandler.MSG_LINKING_END);
    }

    synchronized void setUiInForeground(boolean uiInForeground) {
        // Stores and logs only on a change; the handler thread reads the value through
        // isUiInForeground on its next evaluation.
        if (uiInForeground != this.uiInForeground) {
            CLog.i(TAG, "isUiInForeground " + this.uiInForeground + "->" + uiInForeground);
            this.uiInForeground = uiInForeground;
        }
    }


    /**
     * Look for Bluetooth scans that should be started, stopped, etc.
     */
    class ScanHandler extends Handler {
        /**
         * Message codes shared between the outer class's posting methods and handleMessage;
         * TOGGLE_ON and RESTART_COMPLETED are only posted by the handler itself.
         */
        static final int MSG_PING = 1000;
        static final int MSG_RESTART_IF_ELAPSED = 1001;
        static final int MSG_RESTART = 1002;
        static final int MSG_RESTART_COMPLETED = 1003;
        static final int MSG_TOGGLE_OFF = 1004;
        static final int MSG_TOGGLE_ON = 1005;
        static final int MSG_BT5_FAIL = 1006;
        static final int MSG_LINKING_START = 1007;
        static final int MSG_LINKING_END = 1008;
        /**
         * Two minutes, measured with Clock.now(), that must pass after a completed restart before
         * RESTART_IF_ELAPSED takes effect.
         */
        static final long INTERVAL_BEFORE_RESTART_ALLOWED = 2 * 60 * 1000;

        /**
         * Counter attached to each evaluation and passed to the registrars; it wraps from 255 back
         * to 0.
         */
        private int sequence = 0;
        /**
         * Set once the stillness idle job has been scheduled; this class only ever sets it to
         * true.
         */
        private boolean stillnessDetectorStarted = false;
        private boolean linkingActive = false;
        /**
         * True between a RESTART's stop phase and its RESTART_COMPLETED five seconds later; PING
         * and restart messages are dropped while it is set.
         */
        private boolean restarting = false;
        /**
         * Clock.now() time of the last RESTART_COMPLETED; starts at 0.
         */
        private long lastRestartTime = 0L;
        /**
         * The previous evaluation's log line, used to log at info level only when something
         * changed.
         */
        private String lastScanState = null;

        ScanHandler(Looper looper) {
            super(looper);
        }

        /**
         * All triggers pass when aggressive tag scan restarts are configured. Otherwise the listed
         * screen, audio, Wi-Fi and power triggers are dropped, DOZE_MODE_OFF passes only with the
         * stillness detector enabled, and any other trigger passes.
         */
        private boolean isTriggerEnabled(@NonNull BtScanRestart trigger) {
            boolean triggerAllowed;
            if (env.getInternalConfiguration().isAggressiveTagScanRestartsEnabled()) {
                triggerAllowed = true;
            } else {
                // Some triggers are ignored unless aggressive restarts are enabled.
                switch (trigger) {
                    case SCREEN_ON:
                    case BLUETOOTH_HEADSET:
                    case BLUETOOTH_A2DP:
                    case WIFI_LOST:
                    case BATTERY_CHARGING:
                    case POWER_CONNECTED:
                        CLog.v(TAG, "Ignoring trigger " + trigger);
                        triggerAllowed = false;
                        break;
                    case DOZE_MODE_OFF: {
                        // Only allowed when the stillness detector is enabled.
                        triggerAllowed = env.getInternalConfiguration().isStillnessDetectorEnabled();
                        if (!triggerAllowed) {
                            CLog.v(TAG, "Ignoring trigger " + trigger);
                        }
                        break;
                    }
                    default:
                        triggerAllowed = true;
                        break;
                }
            }
            return triggerAllowed;
        }

        /**
         * Takes the environment's non-start reasons and removes BACKGROUND_RESTRICTED from that
         * list when isTagMuleBackgroundRestricted is set, so that reason alone cannot block tag
         * scanning.
         */
        private List<NonStartReasons> getFilteredNonStartReasons() {
            List<NonStartReasons> reasons = env.getNonStartReasons();
            if (env.getInternalConfiguration().isTagMuleBackgroundRestricted()) {
                reasons.remove(NonStartReasons.BACKGROUND_RESTRICTED);
            }
            return reasons;
        }

        @Override
        @SuppressLint("MissingPermission")
        public void handleMessage(Message msg) {
            // One timestamp per message, used for the restart interval check and stored as
            // lastRestartTime.
            long now = Clock.now();
            switch (msg.what) {
                case MSG_PING:
                    CLog.v(TAG, "msg PING");
                    // Dropping queued PINGs collapses bursts, since one evaluation reflects the
                    // current state.
                    removeMessages(MSG_PING);

                    if (restarting) {
                        CLog.v(TAG, "Ignoring PING because currently restarting");
                        return;
                    }
                    evaluateScan(true, false, BtScanRestart.PING_SCAN);
                    break;

                case MSG_RESTART_IF_ELAPSED:
                    CLog.v(TAG, "msg RESTART_IF_ELAPSED");
                    removeMessages(MSG_RESTART_IF_ELAPSED);

                    if (restarting) {
                        CLog.v(TAG, "Ignoring RESTART_IF_ELAPSED because currently restarting");
                        return;
                    }
                    // We will treat MSG_RESTART_IF_ELAPSED as an no-op if
                    // sufficient time hasn't passed since the last completed restart.
                    if (now - lastRestartTime < INTERVAL_BEFORE_RESTART_ALLOWED) {
                        CLog.v(TAG, "Ignoring RESTART_IF_ELAPSED because not enough time elapsed");
                        return;
                    }
                    // falls through if we have elapsed enough without restarting
                case MSG_RESTART:
                    CLog.v(TAG, "msg RESTART isServiceStart=" + msg.arg1);
                    // A restart supersedes any queued restart, elapsed restart and ping, because
                    // RESTART_COMPLETED re-evaluates everything anyway.
                    removeMessages(MSG_RESTART);
                    removeMessages(MSG_RESTART_IF_ELAPSED);
                    removeMessages(MSG_PING);

                    if (restarting) {
                        CLog.v(TAG, "Ignoring RESTART because currently restarting");
                        return;
                    }

                    // Every sender of RESTART and RESTART_IF_ELAPSED puts a BtScanRestart in obj.
                    BtScanRestart trigger = (BtScanRestart) msg.obj;
                    if (isTriggerEnabled(trigger)) {
                        // The flag is set before stopping, so messages arriving during the next
                        // five seconds are ignored.
                        restarting = true;

                        // Stop scans now and re-evaluate once RESTART_COMPLETED arrives.
                        evaluateScan(false, false, trigger);
                        // arg1 is forwarded so RESTART_COMPLETED knows whether this restart came
                        // from the service starting; after 5000 ms scanning is re-evaluated with
                        // scans allowed.
                        Message m = Message.obtain();
                        m.what = MSG_RESTART_COMPLETED;
                        m.arg1 = msg.arg1;
                        m.obj = trigger;
                        sendMessageDelayed(m, 5000);
                    } else {
                        // After a fall-through, msg.what still reads RESTART_IF_ELAPSED, so the
                        // log names the original request.
                        CLog.i(TAG, (msg.what == MSG_RESTART_IF_ELAPSED ? "RESTART_IF_ELAPSED" :
                            "RESTART") + " trigger " + trigger + " is disabled");
                    }
                    break;

                case MSG_RESTART_COMPLETED: {
                    CLog.v(TAG, "msg RESTART_COMPLETED isServiceStart=" + msg.arg1);
                    // Clears the restart guard and stamps lastRestartTime, which opens the
                    // two-minute window that blocks RESTART_IF_ELAPSED.
                    restarting = false;
                    lastRestartTime = now;
                    // An arg1 of 1 comes only from ACTION_SERVICE_RUNNING and lets evaluateScan
                    // start the background service regardless of API level or foreground state.
                    boolean onServiceStart = msg.arg1 == 1;
                    BtScanRestart completedTrigger = (BtScanRestart) msg.obj;
                    evaluateScan(true, onServiceStart, completedTrigger);
                    break;
                }
                case MSG_TOGGLE_OFF: {
                    CLog.v(TAG, "msg TOGGLE_OFF");
                    CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                    if (adapter == null) {
                        CLog.w(TAG, "Toggle_off: no adapter");
                        return;
                    }
                    if (!tagEnv.hasBluetoothPermission()) {
                        CLog.w(TAG, "Toggle_off: no BLUETOOTH permission");
                        return;
                    }
                    // Turning Bluetooth off schedules TOGGLE_ON 5 seconds later; if it is already
                    // off, TOGGLE_ON runs right away, so a toggle that passes the adapter and
                    // permission checks always ends with an attempt to enable the adapter.
                    if (adapter.isEnabled()) {
                        CLog.i(TAG, "Toggle_off: turning BT off");
                        adapter.disable();
                        sendEmptyMessageDelayed(MSG_TOGGLE_ON, 5000);
                    } else {
                        // fast enable
                        sendEmptyMessage(MSG_TOGGLE_ON);
                    }
                    break;
                }
                case MSG_TOGGLE_ON: {
                    CLog.v(TAG, "msg TOGGLE_ON");
                    // Unlike TOGGLE_OFF, this step checks only that an adapter exists, and it
                    // enables the adapter only if it is off.
                    CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                    if (adapter == null) {
                        CLog.w(TAG, "Toggle_on: no adapter");
                        return;
                    }
                    CLog.i(TAG, "Toggle_on: turning BT on");
                    if (!adapter.isEnabled()) {
                        adapter.enable();
                    }
                    break;
                }
                case MSG_BT5_FAIL: {
                    CLog.v(TAG, "msg BT5_FAIL");
                    // Releases the tag registrar, creating it first through getTagRegistrar if it
                    // did not exist yet.
                    stopTagRegistrar();
                    break;
                }
                case MSG_LINKING_START: {
                    CLog.v(TAG, "msg LINKING_START");
                    // linkingActive blocks both tag and SVR scanning, and allowBtScan false makes
                    // canBtScan false, so this evaluation stops all scans while a tag is being
                    // linked.
                    linkingActive = true;
                    evaluateScan(false, false, BtScanRestart.TAG_LINKING_START);
                    break;
                }
                case MSG_LINKING_END: {
                    CLog.v(TAG, "msg LINKING_END");
                    // Clearing the flag and re-evaluating with scans allowed resumes scanning if
                    // the other conditions hold.
                    linkingActive = false;
                    evaluateScan(true, false, BtScanRestart.TAG_LINKING_END);
                    break;
                }
                default:
                    CLog.w(TAG, "Unhandled message ID: " + msg.what);
                    break;
            }
        }

        /**
         * Decides whether tag and SVR scans should run from authentication, configuration, tag
         * connection state, stillness, non-start reasons, linking and companion state. It then
         * records those decisions and starts or stops each registrar, and may start the background
         * service, schedule the stillness job and force Bluetooth on. Runs on the handler thread;
         * allowBtScan false forces every scan off.
         */
        @VisibleForTesting
        void evaluateScan(boolean allowBtScan, boolean onServiceStart, @NonNull BtScanRestart trigger) {
            // mySequence is the value before the increment; for example, at 255 this evaluation
            // uses 255 and the counter wraps to 0.
            int mySequence = sequence;
            sequence++;
            if (sequence >= 256) {
                sequence = 0;
            }

            // Every scan flag below is false when the user is not authenticated.
            boolean isAuthenticated = env.getUserManager().isAuthenticated();
            boolean isSvrEnabled = isAuthenticated && env.getConfiguration().isSvrEnabled();
            boolean canBtScan = isAuthenticated && allowBtScan && tagEnv.canBtScan();
            // Tag mode applies only when the active drive detector is TAG or EXTERNAL_WITH_TAG.
            DriveDetectorType driveDetectorType = env.getConfiguration().getActiveDriveDetector();
            boolean isTagEnabled = isAuthenticated &&
                (driveDetectorType == DriveDetectorType.TAG || driveDetectorType == DriveDetectorType.EXTERNAL_WITH_TAG);

            boolean isStill = tagEnv.getStillnessDetector().isStill();
            boolean hasNoNonStartReasons = hasNoNonStartReasons();
            // Start tag scanning if the following conditions are true
            // - Tag scanning is enabled
            // - Tag linking is not active
            // - Tag is disconnected
            // - User is moving
            // - There are no non-start reasons
            // - Companion device is not active
            TagConnectionState connectionState = tagEnv.getTagController().getConnectionState();
            boolean shouldTagScan = isTagEnabled
                && !linkingActive
                && (connectionState == TagConnectionState.DISCONNECTED)
                && !isStill
                && hasNoNonStartReasons
                && !companionDeviceState.isCompanionDeviceActive();

            // Start SVR scanning if the following conditions are true
            // - SVR is enabled
            // - Tag linking is not active
            // - Tag is not active
            // - User is moving
            boolean shouldScanForSvr = isSvrEnabled
                && !linkingActive
                && !TagController.isConnected()
                && !isStill;

            int bgServiceApi = env.getInternalConfiguration().getBtScanBgServiceMaxApiLevel();
            // The configured value is capped at 25, so the API-level rule for starting the service
            // can only match devices at API 25 or lower; a configured 30 becomes 25.
            bgServiceApi = Math.min(bgServiceApi, 25);
            boolean stillnessDetectorEnabled = env.getInternalConfiguration().isStillnessDetectorEnabled();
            boolean _isUiInForeground = isUiInForeground();

            String message = "onReceive"
                + " isAuth=" + isAuthenticated
                + " tagEnabled=" + isTagEnabled
                + " shouldSvrScan=" + shouldScanForSvr
                + " svrEnabled=" + isSvrEnabled
                + " allowBtScan=" + allowBtScan
                + " canBtScan=" + canBtScan
                + " shouldTagScan=" + shouldTagScan
                + " connectionState=" + connectionState
                + " isStill=" + isStill
                + " tripRecordingEnabled=" + hasNoNonStartReasons
                + " bgSrvApi=" + bgServiceApi
                + " stillDetector=" + stillnessDetectorEnabled
                + " isLinkingActive=" + linkingActive
                + " isUiInForeground=" + _isUiInForeground
                + " onServiceStart=" + onServiceStart
                + " trigger=" + trigger;

            // Logs at info when either scan decision changes or any logged field differs from the
            // previous evaluation, and at debug otherwise, which keeps repeated identical
            // evaluations quiet.
            if (shouldTagScan != isTagScanning()
                || shouldScanForSvr != isTripRecordingEnabled()
                || !message.equals(lastScanState)) {
                CLog.i(TAG, mySequence + " " + message);
            } else {
                CLog.d(TAG, mySequence + " " + message);
            }
            lastScanState = message;

            // The decisions are stored before the registrars are started or stopped, so
            // isTagScanning and isTripRecordingEnabled reflect them even if a registrar call is
            // interrupted.
            setTripRecordingEnabled(shouldScanForSvr);
            setTagScanning(shouldTagScan);

            if (!isSvrEnabled || !canBtScan) {
                // The SVR tag handler is stopped whenever SVR is disabled or scanning is not
                // allowed, in addition to the registrar stop below.
                tagEnv.getSvrTagHandler().stop();
            }

            try {
                boolean hasPermission = tagEnv.hasBluetoothPermissions();
                if (shouldScanForSvr && canBtScan) {
                    CLog.di(TAG, "startStopBtScanSvr", "Starting SVR Scans");
                    getSvrRegistrar().start(mySequence);
                    notifyScanStart(BtScanVersion.MOCK);
                } else {
                    // Stopping is skipped when no registrar exists, so stopping never creates one.
                    if (isSvrRegistrarInitialized()) {
                        CLog.di(TAG, "startStopBtScanSvr", "Stopping SVR Scans");
                        getSvrRegistrar().stop(mySequence, hasPermission);
                    } else {
                        CLog.di(TAG, "startStopBtScanSvr", "SVR never initialized");
                    }
                }

                // Tag scans only start while the tag is disconnected.
                if (canBtScan && shouldTagScan) {
                    CLog.di(TAG, "startStopBtScanTag", "Starting Tag Scans");
                    // Tag resume is enabled only while tag scanning runs, and disabled in every
                    // other case.
                    tagEnv.getTagController().setResumeEnabled(true);
                    getTagRegistrar().start(mySequence);
                    notifyScanStart(BtScanVersion.MOCK);
                } else {
                    tagEnv.getTagController().setResumeEnabled(false);
                    if (isTagRegistrarInitialized()) {
                        CLog.di(TAG, "startStopBtScanTag", "Stopping Tag Scans");
                        getTagRegistrar().stop(mySequence, hasPermission);
                    } else {
                        CLog.di(TAG, "startStopBtScanTag", "Tag never initialized");
                    }
                }
            } catch (InterruptedException e) {
                // An interrupted registrar call is logged, and the rest of the evaluation still
                // runs.
                CLog.e(TAG, "Unexpectedly interrupted", e);
            }

            // Start the background service on older API levels, while in the foreground,
            // or on service start.
            if (
                Build.VERSION.SDK_INT <= bgServiceApi ||
                _isUiInForeground ||
                onServiceStart
            ) {
                // The service is only started when some scan is wanted.
                if (shouldTagScan || shouldScanForSvr) {
                    CLog.v(TAG, "start service");
                    Intent service = new Intent(env.getContext(), BtScan4Service.class);
                    try {
                        env.getContext().startService(service);
                    } catch (IllegalStateException e) {
                        // startService can throw IllegalStateException when the app may not start
                        // a background service; returning here skips the TagController shutdown,
                        // stillness scheduling and Bluetooth force-on steps for this evaluation.
                        CLog.e(TAG, "Unable to launch service", e);
                        return;
                    }
                    notifyScanStart(BtScanVersion.MOCK);
                }
            }

            // TagController.shutdown is called on every evaluation in which tag mode is off.
            if (!isTagEnabled) {
                TagController.shutdown();
            }

            // Make sure the stillness detector is running
            if (stillnessDetectorEnabled) {
                // The idle job is scheduled the first time tag mode is enabled with the detector
                // on, and again on every evaluation where scans are not allowed, such as a
                // restart's stop phase or the start of linking.
                if ((!allowBtScan || !stillnessDetectorStarted) && isTagEnabled) {
                    tagEnv.getStillnessDetector().scheduleIdleJob();
                    stillnessDetectorStarted = true;
                }
            }

            // Bluetooth is forced on only when tag mode is on but scanning is blocked, the tag is
            // disconnected, the user is moving, and the configuration asks for it.
            if (isTagEnabled && !canBtScan
                && tagEnv.getTagController().getConnectionState() == TagConnectionState.DISCONNECTED
                && !isStill
                && env.getInternalConfiguration().isToggleBluetoothForceOn()) {
                List<NonStartReasons> reasons = getFilteredNonStartReasons();
                // BT_DISABLED is removed so a disabled adapter alone does not prevent the
                // force-on; any other remaining reason does.
                reasons.remove(NonStartReasons.BT_DISABLED);
                if (reasons.isEmpty()) {
                    CmtBluetoothAdapter bluetoothAdapter = tagEnv.getCmtBluetoothAdapter();
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() == false) {
                        // Goes through toggle, so the cycle starts 10 seconds later and happens at
                        // most once per 30 seconds; because the adapter is off, TOGGLE_OFF goes
                        // straight to TOGGLE_ON.
                        toggle("FORCE_BT_ON", 10 * 1000);
                    }
                }
            }
        }

        /**
         * Releases the tag registrar.
         */
        void stopTagRegistrar() {
            LegacyBtScanBootstrapper.this.getTagRegistrar().release();
        }

        /**
         * True only when no non-start reason remains after the BACKGROUND_RESTRICTED filter.
         */
        private boolean hasNoNonStartReasons() {
            return getFilteredNonStartReasons().isEmpty();
        }
    }

    /**
     * Lets the handler tell whether a registrar exists without creating one through the getters.
     */
    synchronized boolean isTagRegistrarInitialized() {
        return tagRegistrar != null;
    }

    synchronized boolean isSvrRegistrarInitialized() {
        return svrRegistrar != null;
    }

    private void notifyScanStart(BtScanVersion btScanVersion) {
        // Called on the handler thread; the subject delivers to observers on that thread unless
        // they switch schedulers.
        scanStartSubject.onNext(btScanVersion);
    }

    private synchronized void setTagScanning(boolean tagScanning) {
        this.tagScanning = tagScanning;
    }

    private synchronized void setTripRecordingEnabled(boolean tripRecordingEnabled) {
        this.tripRecordingEnabled = tripRecordingEnabled;
    }

    public synchronized boolean isTripRecordingEnabled() {
        return tripRecordingEnabled;
    }

    /**
     * Not synchronized itself, but every caller holds the instance lock, so only one handler
     * thread is ever created.
     */
    private void ensureHandler() {
        if (scanHandler == null) {
            CLog.v(TAG, "creating handler");
            ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread(TAG, false);
            thread.start();
            scanHandler = new ScanHandler(thread.getLooper());
        }
    }

    void registerReceiver4() {
        // Registers at most once; if a companion device is active at that moment, no receiver is
        // registered and none of these actions reach this class.
        if (receiver == null) {
            if (!companionDeviceState.isCompanionDeviceActive()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.talvario.ACTION_USER_ACTIVITY_STILL");
                filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
                filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
                filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
                filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND");
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        switch (intent.getAction()) {
                            case "com.talvario.action.ACTION_SERVICE_RUNNING":
                                boolean isRunning = intent.getBooleanExtra(
                                    "com.talvario.extra.EXTRA_IS_SERVICE_RUNNING",
                                    false
                                );
                                CLog.v(TAG, "Received ACTION_SERVICE_RUNNING isRunning=" + isRunning);
                                // Posts a RESTART directly instead of calling restart, so that
                                // arg1 can be 1 to mark a service start; the lock matches how the
                                // other posting methods guard ensureHandler.
                                if (isRunning) {
                                    synchronized (LegacyBtScanBootstrapper.this) {
                                        ensureHandler();
                                        Message m = Message.obtain();
                                        m.what = ScanHandler.MSG_RESTART;
                                        m.arg1 = 1;
                                        m.obj = BtScanRestart.SERVICE_START;
                                        scanHandler.sendMessage(m);
                                    }
                                }
                                break;
                            case "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND":
                                CLog.v(TAG, "onEnterForeground");
                                // The flag is set before pinging, so the resulting evaluation
                                // already sees the foreground state.
                                setUiInForeground(true);
                                ping();
                                break;
                            case "com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND":
                                CLog.v(TAG, "onEnterBackground");
                                // Going to the background only clears the flag; the next
                                // evaluation picks up the change.
                                setUiInForeground(false);
                                break;
                            case "com.talvario.ACTION_USER_ACTIVITY_STILL":
                                CLog.v(TAG, "Received ACTION_USER_ACTIVITY_STILL");
                                // Stillness triggers a full restart, which stops scans, waits five
                                // seconds and re-evaluates with the new stillness state.
                                restart(BtScanRestart.DEVICE_STILL);
                                break;
                            case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                                CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                                ping();
                                break;
                            default:
                                CLog.w(TAG, "Unhandled action: " + intent.getAction());
                                break;
                        }
                    }
                };
                // Registered with the local broadcast manager, so only broadcasts sent through it
                // are received.
                env.getLocalBroadcastManager().registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    @NonNull
    public synchronized BtScanRegistrar getSvrRegistrar() {
        // Created on first request under the instance lock, then reused by the handler and any
        // other caller.
        if (svrRegistrar == null) {
            svrRegistrar = BtScan5SvrRegistrar.create(env, tagEnv);
        }
        return svrRegistrar;
    }

    @Override
    @NonNull
    public synchronized BtScanRegistrar getTagRegistrar() {
        if (tagRegistrar == null) {
            // Created lazily in the same way; BT5_FAIL also goes through this getter before
            // releasing the registrar.
            tagRegistrar = BtScan5TagRegistrar.create(env, tagEnv);
        }
        return tagRegistrar;
    }

    @Override
    public synchronized void fail() {
        CLog.i(TAG, "trigger fail");
        ensureHandler();
        // The handler releases the tag registrar when it processes this message.
        scanHandler.sendEmptyMessage(ScanHandler.MSG_BT5_FAIL);
    }

    @Override
    public void subscribeToScanStartEvent(@NonNull Observer<BtScanVersion> observer) {
        scanStartSubject.subscribe(observer);
    }

    @Override
    public void run() {
        // Cancel any pending WorkManager scanner work
        workScheduler.cancelScannerWork(BtScanType.TAG);
        workScheduler.cancelScannerWork(BtScanType.SVR);
    }

    @Override
    public synchronized boolean isTagScanning() {
        return tagScanning;
    }
}
