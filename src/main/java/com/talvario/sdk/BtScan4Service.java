/*
 * Runs a repeating Bluetooth LE scan loop on its own handler thread, looking for SVR beacons and
 * tags. SCAN_START asks runScanCycle whether to scan. On success it schedules SCAN_STOP 17 s
 * later, which stops and flushes the scan and schedules SCAN_START 3 s after that. The loop ends
 * and the service stops itself when a cycle declines. A cycle declines when the user is
 * unauthenticated, scanning is not permitted, neither SVR nor tag scanning is wanted, the device
 * is still, or a tag is connecting or connected. SELF_STOP also ends the service ten minutes after
 * the latest start command. onCreate wires dependencies and posts the first message, and onDestroy
 * tears down the thread and any active scan.
 */
package com.talvario.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Behaviour/time sequence
 *
 * t=0: BT scan starts
 * t=17: BT scan stops for 3s
 * t=20: loop back to t=0
 */
public class BtScan4Service extends Service {
    /**
     * True from onCreate to onDestroy, guarded by the service monitor; a cycle that sees false
     * declines to scan.
     */
    private boolean running = false;
    /**
     * Non-null between startHandler and stopHandler, guarded by handlerLock.
     */
    private ScanLoopHandler scanHandler;
    private Context context;
    private UserManager userManager;
    private Configuration configuration;
    private TagController tagController;
    private SvrTagHandler svrManager;
    /**
     * The callback last passed to startLeScan; stopScan stops and flushes this same object.
     */
    private BtScanCallbackBase scanCallback;
    private StillnessDetector stillnessDetector;
    private CmtBluetoothAdapter bluetoothAdapter;
    private final Object handlerLock = new Object();
    /**
     * Set by the scan loop while a scan is started and its SCAN_STOP is pending.
     */
    private boolean scanActive = false;
    /**
     * Numbers instances in creation order so log lines from successive service lifetimes can be
     * told apart.
     */
    private final int instanceId = instanceCount++;
    private static int instanceCount = 0;
    private static final long selfStopMillis = TimeUnit.MINUTES.toMillis(10);

    public BtScan4Service() {
    }

    synchronized boolean isRunning() {
        return running;
    }

    @VisibleForTesting
    void startHandler() {
        // Creates the thread and handler once; repeated calls reuse the existing handler.
        synchronized (handlerLock) {
            if (scanHandler == null) {
                HandlerThread thread = new HandlerThread("CmtBtScan4");
                thread.start();
                Looper looper = thread.getLooper();

                scanHandler = new ScanLoopHandler(looper);
            }
        }
    }

    @VisibleForTesting
    void stopHandler() {
        synchronized (handlerLock) {
            if (scanHandler != null) {
                // Pending SCAN_START, SCAN_STOP and SELF_STOP messages are removed so none runs
                // after teardown; quitSafely lets a message already being handled finish.
                scanHandler.removeCallbacksAndMessages(null);
                scanHandler.getLooper().quitSafely();
                final String name = "CmtBtScan4";
                if (!name.equals(Thread.currentThread().getName())) {
                    // The handler thread cannot join itself
                    try {
                        // Waits for any message being handled to finish before the handler is
                        // cleared.
                        scanHandler.getLooper().getThread().join();
                    } catch (InterruptedException ex) {
                        CLog.e("BtScan4Service", "stopHandler", ex);
                    }
                }
                scanHandler = null;
            }
        }
    }

    @VisibleForTesting
    boolean stopScan() {
        // On a null adapter or a permission failure this returns false and the callback is not
        // flushed.
        try {
            bluetoothAdapter.stopLeScan(scanCallback);
        } catch (NullPointerException npe) {
            CLog.w("BtScan4Service", "Null adapter in Bt4Scan: " + npe.getMessage());
            return false;
        } catch (SecurityException se) {
            CLog.w("BtScan4Service", "Security error in Bt4Scan: " + se.getMessage());
            return false;
        }
        releaseScanCallback(scanCallback);
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (this) {
            running = true;
        }
        startHandler();
        // A context set by the test constructor keeps its injected dependencies; only the
        // system-created instance looks them up.
        if (context == null) {
            context = getApplicationContext();
            userManager = UserManager.get(context);
            configuration = AppConfiguration.getConfiguration(context);
            stillnessDetector = StillnessDetector.get(context);
            tagController = TagController.get(context);
            svrManager = SvrTagHandler.getInstance(context);
        }
        bluetoothAdapter = getBluetoothAdapter();
        // Without an adapter or the Bluetooth permissions, SELF_STOP is queued at once, so the
        // service stops without ever scanning.
        if (bluetoothAdapter == null) {
            CLog.w("BtScan4Service", "Cannot access Bt adapter");
            scanHandler.sendEmptyMessage(ScanLoopHandler.SELF_STOP);
        } else if (!TagUtils.hasTagBluetoothPermissions(context)) {
            CLog.w("BtScan4Service", "Missing permissions");
            scanHandler.sendEmptyMessage(ScanLoopHandler.SELF_STOP);
        } else {
            scanHandler.sendEmptyMessage(ScanLoopHandler.SCAN_START);
        }
        CLog.i("BtScan4Service", "created id=" + instanceId);
    }

    @Override
    public void onDestroy() {
        stopHandler();
        if (scanActive) {
            stopScan();
            scanActive = false;
        }
        synchronized (this) {
            running = false;
        }
        CLog.i("BtScan4Service", "destroyed id=" + instanceId);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        long millis = selfStopMillis;
        CLog.v("BtScan4Service", "scheduling SELF_STOP for " + millis);
        // Each start command pushes the timeout back. Example: starts at 0 and at 4 min give a
        // self-stop at 14 min. START_STICKY asks the system to recreate the service if it is
        // killed.
        scanHandler.removeMessages(ScanLoopHandler.SELF_STOP);
        scanHandler.sendEmptyMessageDelayed(ScanLoopHandler.SELF_STOP, millis);
        CLog.v("BtScan4Service", "onStartCommand " + (intent != null ? intent.getAction() : "") + " pid=" + Process.myPid());
        return START_STICKY;
    }

    @VisibleForTesting
    boolean runScanCycle(int counter) {
        if (!isRunning()) {
            return false;
        }
        final int logCounts = 6;

        // Counters 0, 6, 12 and so on log at info level, and the rest at verbose.
        if (counter % logCounts == 0) {
            CLog.i("BtScan4Service", "ScanLoopHandler id=" + instanceId + " " + counter);
        } else {
            CLog.v("BtScan4Service", "ScanLoopHandler id=" + instanceId + " " + counter);
        }

        DriveDetectorType detector = configuration.getActiveDriveDetector();
        boolean authenticated = userManager.isAuthenticated();
        boolean bgAllowed = authenticated && TagUtils.canBtScan(context);
        boolean doSvrScan = authenticated && configuration.isSvrEnabled();
        boolean doTagScan = authenticated && (detector == DriveDetectorType.TAG || detector == DriveDetectorType.EXTERNAL_WITH_TAG);
        // Scanning needs authentication and scan permission, then SVR or tag detection enabled,
        // then a device that is not still.
        if (bgAllowed && (doSvrScan || doTagScan) && !stillnessDetector.isStill()) {
            // only allow if we are SDK-authenticated, BT-permitted, SVR or TAG enabled and not stationary
            if (isTagConnecting()) {
                CLog.i("BtScan4Service", "skipping scan while connecting");
                return false;
            }
            // Example: SVR off, tag detection on and a tag already connected returns false, which
            // ends the loop and stops the service.
            if (!doSvrScan && (!doTagScan || isTagConnected())) {
                // SVR must be disabled AND
                // TAG must be disabled or already connected
                CLog.i("BtScan4Service", "terminating scan: connected");
                return false;
            }
            // Tags are targeted only while not connected, and SVR whenever enabled. Example: SVR
            // on with a connected tag scans for SVR only.
            return startScan(doTagScan && !isTagConnected(),
                    doSvrScan);
        }
        return false;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean startScan(boolean doTag, boolean doSvr) {
        BtScanCallbackBase scanCallback2;
        // In service-beacon mode the callback matches configured company ids, and doTag and doSvr
        // are not consulted.
        if (TagUtils.isServiceBeaconEnabled(context)) {
            scanCallback2 = new BtScan4ServiceBeaconCallback(configuration.getTagCompanyIds(), tagController);
        } else {
            List<PendingTagScan> pendingTagScans = buildScanTargets(doTag, doSvr);
            scanCallback2 = new BtScan4Callback(pendingTagScans);
        }
        // Stored before starting so the matching SCAN_STOP stops and flushes this exact callback.
        scanCallback = scanCallback2;
        try {
            bluetoothAdapter.startLeScan(scanCallback);
            return true;
        } catch (NullPointerException npe) {
            CLog.w("BtScan4Service", "Null adapter in Bt4Scan: " + npe.getMessage());
            return false;
        } catch (SecurityException se) {
            CLog.w("BtScan4Service", "Security error in Bt4Scan: " + se.getMessage());
            return false;
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    BtScan4Service(@NonNull Context context, @NonNull UserManager userManager, @NonNull Configuration configuration, @NonNull StillnessDetector stillnessDetector, @NonNull TagController tagController, @NonNull SvrTagHandler svrManager) {
        this.context = context;
        this.userManager = userManager;
        this.configuration = configuration;
        this.stillnessDetector = stillnessDetector;
        this.tagController = tagController;
        this.svrManager = svrManager;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    List<PendingTagScan> buildScanTargets(boolean doTag, boolean doSvr) {
        List<PendingTagScan> list = new ArrayList<>();
        // SVR scanning targets three fixed UUIDs handled by the SVR manager. Tag UUIDs come from
        // the tag controller, and no flags give an empty list.
        if (doSvr) {
            List<byte[]> uuids = new ArrayList<>();
            uuids.add(TagConstants.SVR_UUID_ACTIVE);
            uuids.add(TagConstants.SVR_UUID_PARKED);
            uuids.add(TagConstants.SVR_UUID_INACTIVE);
            list.add(new PendingTagScan("svr", svrManager, uuids));
        }
        if (doTag) {
            List<byte[]> uuids = TagController.getScanUuids(context, "BtScan4Service");
            list.add(new PendingTagScan("tag", tagController, uuids));
        }
        return list;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    CmtBluetoothAdapter getBluetoothAdapter() {
        return TagUtils.getCmtBluetoothAdapter(context);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void releaseScanCallback(BtScanCallbackBase btCallback) {
        // Flushing hands whatever the callback collected to its handlers once the scan has
        // stopped.
        btCallback.flush();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean isTagConnected() {
        return TagController.isConnected();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean isTagConnecting() {
        return TagController.isConnecting();
    }

    @VisibleForTesting
    class ScanLoopHandler extends Handler {
        static final int SCAN_START = 1000;
        static final int SCAN_STOP = 1001;
        static final int SELF_STOP = 1002;

        /**
         * Counts successful scan starts; it only selects the log level in runScanCycle.
         */
        int cycleCount = 0;

        ScanLoopHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CLog.v("BtScan4Service", "handleMessage " + msg.what);
            switch (msg.what) {
                case SCAN_START:
                    // A declined cycle stops the service. Example timeline: start at 0 s, stop at
                    // 17 s, restart at 20 s.
                    if (runScanCycle(cycleCount)) {
                        cycleCount++;
                        scanActive = true;
                        sendEmptyMessageDelayed(SCAN_STOP, 17000);
                    } else {
                        CLog.i("BtScan4Service", "ScanLoopHandler: stopping id=" + instanceId);
                        stopSelf();
                    }
                    break;
                case SCAN_STOP:
                    // The loop continues whether or not the stop succeeded.
                    stopScan();
                    scanActive = false;
                    sendEmptyMessageDelayed(SCAN_START, 3000);
                    break;
                case SELF_STOP:
                    CLog.i("BtScan4Service", "Exiting id=" + instanceId + " due to timeout");
                    // stopSelf leads to onDestroy, which removes remaining messages and quits the
                    // thread.
                    stopSelf();
                    break;
                default:
                    CLog.w("BtScan4Service", "Unexpected message type " + msg.what);
                    break;
            }
        }
    }
}
