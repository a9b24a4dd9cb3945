/*
 * Android service that hosts the telematics work. A subclass supplies a CmtServiceListener through
 * createListener, and onCreate builds a TelematicsServiceController around it. onStartCommand
 * settles a ServiceState, tells the listener, reports the start to the ServiceStarter and hands
 * the intent to the controller; onDestroy shuts the controller down and then informs the listener.
 * Static fields, each behind its own lock, let code without a service reference ask whether a
 * drive is in progress and whether the service is running.
 */
package com.talvario.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ServiceState;
import com.talvario.sdk.util.DebugUtils;

/**
 * Foreground service hosting the telematics controller; subclasses supply the
 * CmtServiceListener.
 */
public abstract class CmtService extends Service {

    private static final String TAG = "CmtService";

    private final IBinder binder = new LocalBinder();
    /**
     * Obtained from the SDK component singleton when the service object is constructed, before
     * onCreate.
     */
    private final ServiceStarter serviceStarter;

    // start method of the current drive:
    private static final Object startMethodLock = new Object();
    /**
     * Non-null while a drive is in progress; isInDrive is only a null check on it.
     */
    @Nullable private static DriveStartStopMethod startMethod;

    // overall life-cycle:
    private static final Object runningLock = new Object();
    /**
     * Taken from the listener in onCreate and kept after onDestroy; null until the first onCreate.
     */
    @Nullable private static String notificationChannelId;
    /**
     * True from onCreate until onDestroy has shut down the controller and the listener.
     */
    private static boolean running;

    // cache different implementations from client:
    private CmtServiceListener listener;
    private TelematicsServiceController controller;

    @VisibleForTesting
    class LocalBinder extends Binder {
    }

    public static @Nullable DriveStartStopMethod getStartMethod() {
        synchronized (startMethodLock) {
            return startMethod;
        }
    }

    public static boolean isInDrive() {
        synchronized (startMethodLock) {
            return startMethod != null;
        }
    }

    public static boolean isRunning() {
        synchronized (runningLock) {
            return running;
        }
    }

    /**
     * Figure out current service state from the intent, generally
     * used for the initial transition into one of the main states.
     *
     * @param intent the start intent, may be null
     * @return the state matching the trip start belief, else ACTIVE_IDLE
     */
    @VisibleForTesting(otherwise=VisibleForTesting.PRIVATE)
    ServiceState resolveStartState(@Nullable Intent intent) {
        DetectorBelief detectorBelief = null;
        if (intent != null) {
            // handle startup differently
            if ("com.talvario.action.ACTION_TRIP_START_DETECTED".equals(intent.getAction())) {
                if (intent.hasExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF")) {
                    detectorBelief = DetectorBelief.fromValue(intent.getIntExtra(
                            "com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF",
                            DetectorBelief.AM.getValue()));
                }
            }
        }

        ServiceState serviceState;
        if (detectorBelief != null) {
            // Example: a trip-start belief of DR gives ACTIVE_RECORDING and AM gives
            // ACTIVE_SEARCHING; any other belief, a missing extra or a null intent gives
            // ACTIVE_IDLE.
            switch (detectorBelief) {
                case AM:
                    serviceState = ServiceState.ACTIVE_SEARCHING;
                    break;
                case DR:
                    serviceState = ServiceState.ACTIVE_RECORDING;
                    break;
                default:
                    serviceState = ServiceState.ACTIVE_IDLE;
            }
        } else {
            serviceState = ServiceState.ACTIVE_IDLE;
        }
        return serviceState;
    }

    @NonNull
    public abstract CmtServiceListener createListener(CmtService service);

    public CmtServiceListener getListener() {
        return listener;
    }

    public CmtService() {
        serviceStarter = SdkComponentImpl.getInstance().getServiceStarter();
    }

    @Override @Nullable
    public IBinder onBind(Intent intent) {
        CLog.v(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.v(TAG, "onCreate");
        synchronized (runningLock) {
            running = true;
        }
        DebugUtils.toast(this, TAG, "Started driving monitor", false);

        // The listener must exist before the controller, which is created around it, and before
        // the channel id is read from it.
        listener = createListener(this);

        controller = TelematicsServiceController.create(this, listener);
        notificationChannelId = listener.getNotificationChannelId(this);

        final DeviceEventsManager eventsManager = DeviceEventsManager.getInstance(this);
        eventsManager.record(DeviceEvent.FOREGROUND_SERVICE_START);
    }

    @Override
    public void onDestroy() {
        CLog.v(TAG, "onDestroy");
        DebugUtils.toast(this, TAG, "Stopping foreground service", false);

        // The controller is shut down before the listener's onDestroy runs.
        controller.shutdown();
        listener.onDestroy();
        synchronized (runningLock) {
            running = false;
        }

        final DeviceEventsManager eventsManager = DeviceEventsManager.getInstance(this);
        eventsManager.record(DeviceEvent.FOREGROUND_SERVICE_STOP);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        CLog.v(TAG, "onRebind");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        CLog.d(TAG, "onStartCommand " + (intent != null? intent.getAction() : "") + " pid=" + android.os.Process.myPid());

        // The listener's own state wins, and the intent is decoded only when the listener reports
        // none; a sticky restart can deliver a null intent, which falls back to ACTIVE_IDLE.
        ServiceState serviceState = listener.getServiceState();
        if (serviceState == null) {
            serviceState = resolveStartState(intent);
        }
        listener.onStateChanged(serviceState);

        serviceStarter.onServiceStarted();

        controller.handleStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CLog.v(TAG, "onUnbind");
        // Returning true makes the system call onRebind, not onBind, when clients bind again.
        return true;
    }

    /**
     * A non-null method marks a drive as started, and isInDrive reports true until
     * clearStartMethod.
     */
    static void setStartMethod(DriveStartStopMethod m) {
        synchronized (startMethodLock) {
            startMethod = m;
        }
    }

    static void clearStartMethod() {
        synchronized (startMethodLock) {
            startMethod = null;
        }
    }

    @Nullable
    public static String getListenerNotificationChannelId() {
        return notificationChannelId;
    }

    @Override
    public void onTrimMemory(int level) {
        controller.handleTrimMemory(level);
    }
}
