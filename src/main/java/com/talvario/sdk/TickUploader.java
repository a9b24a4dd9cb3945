/*
 * Records trip tick files and uploads them, serialising every disk and network step onto one
 * background handler thread. Public entry points only post messages (ROTATE, START_TRIP, END_TRIP,
 * INTERRUPTED_TRIP, SYNC), so all work runs in the order it was requested and the trip flag is
 * touched on that thread alone. A trip start rotates the current file and then blocks plain
 * rotations until the trip ends. A trip end or interruption rotates again, registers the closed
 * file with the tick store under its drive id, and then syncs or schedules a sync. Failed or
 * deferred syncs can be retried through WorkManager unique work.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.NetworkActivityTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.util.ConcurrentUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Disk and network IO manager for tick files
 */
class TickUploader {
    static final String TAG = "TickUploader";

    /**
     * Message codes for TickHandler's switch; any other value is only logged as a warning.
     */
    @VisibleForTesting static final int ROTATE = 1000;
    @VisibleForTesting static final int END_TRIP = 1001;
    @VisibleForTesting static final int SYNC = 1002;
    @VisibleForTesting static final int START_TRIP = 1003;
    @VisibleForTesting static final int INTERRUPTED_TRIP = 1004;

    /**
     * Process-wide singleton, created lazily by get() or replaced through set().
     */
    private static @Nullable TickUploader instance;

    private final TickNotifier tickStore;
    private final @NonNull CoreEnv env;
    /**
     * Guards the lazy creation of handler, so concurrent callers share a single thread and
     * handler.
     */
    private final Object lock = new Object();
    private @Nullable TickHandler handler;
    private final SensorEngineTickFileUploadManagerWrapper tickFileUploader;

    /**
     * Carries both the trip's stop tuple and its callback through Message.obj, which holds only
     * one object.
     */
    private static class TripStopMessage {
        final StartStopTuple tuple;
        final TickUploadCallback callback;

        TripStopMessage(StartStopTuple tuple, TickUploadCallback callback) {
            this.tuple = tuple;
            this.callback = callback;
        }
    }

    /**
     * Runs on its own looper thread, so the message cases never run concurrently and each one
     * finishes before the next starts.
     */
    private class TickHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * Read and written only on the handler thread, so it needs no synchronisation; START_TRIP
         * sets it and END_TRIP clears it.
         */
        private boolean tripActive = false;
        TickHandler(Looper looper) {
            super("CmtTickUploader", looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ROTATE:
                    setEvent("ROTATE");
                    // Rotating mid-trip would split the trip's ticks across files, so a plain
                    // rotate request is ignored while a trip is active.
                    if (tripActive) {
                        CLog.w(TAG, "Skipping rotate while recording trip");
                    } else {
                        String fileName = rotateTickFile();
                        CLog.i(TAG, "Rotated ticks now, file=" + fileName);
                    }
                    // The sync still runs when the rotation was skipped; arg1 carries the schedule
                    // flag from rotate() as scheduleRetryOnFail, and log upload stays off.
                    syncNow(msg.arg1 == 1, false, (TickUploadCallback)msg.obj);
                    break;

                case INTERRUPTED_TRIP:
                    setEvent("INTERRUPTED_TRIP");
                    handleInterruptedTrip((String)msg.obj);
                    break;
                case START_TRIP:
                    setEvent("START_TRIP");
                    tripActive = true;
                    String fileName = rotateTickFile();
                    CLog.i(TAG, "Rotated ticks at trip start, file=" + fileName);
                    break;
                case END_TRIP:
                    setEvent("END_TRIP");
                    // The flag is cleared before handleTripStop runs, so a ROTATE queued after
                    // this message may rotate again.
                    tripActive = false;
                    TripStopMessage m = (TripStopMessage)msg.obj;
                    handleTripStop(m);
                    break;

                case SYNC:
                    setEvent("SYNC");
                    syncNow(msg.arg1 == 1, msg.arg2 == 1, (TickUploadCallback)msg.obj);
                    break;

                default:
                    CLog.w(TAG, "Message type " + msg);
                    break;
            }
        }
    }

    /**
     * Returns the name of the file the uploader closed and wraps any failure in
     * FilterEngineException, which propagates to the caller and, on the handler thread, out of
     * handleMessage.
     */
    @Nullable
    private String rotateTickFile() {
        try {
            return tickFileUploader.rotate();
        } catch (Exception e) {
            CLog.e(TAG, "exception thrown when trying to close filterengine file: " + e.getMessage());
            throw new FilterEngineException(e);
        }
    }

    /**
     * Keeps the injected uploader and reads the TickNotifier for this env; no thread exists until
     * getHandler() is first called.
     */
    @SuppressLint("UnsafeOptInUsageWarning")
    @VisibleForTesting
    TickUploader(@NonNull CoreEnv env, SensorEngineTickFileUploadManagerWrapper uploader) {
        this.env = env;
        this.tickStore = TickNotifier.getInstance(env);
        this.tickFileUploader = uploader;
    }

    /**
     * Lazy singleton; once an instance exists, the context or env passed to either get() overload
     * is ignored.
     */
    static synchronized TickUploader get(@NonNull Context context) {
        if (instance == null) {
            CoreEnv env = new DefaultCoreEnv(context);
            instance = new TickUploader(env, SdkComponentImpl.getInstance().getTickFileUploader());
        }
        return instance;
    }

    static synchronized TickUploader get(@NonNull CoreEnv env) {
        if (instance == null) {
            instance = new TickUploader(env, SdkComponentImpl.getInstance().getTickFileUploader());
        }
        return instance;
    }

    /**
     * Replaces the singleton; passing null makes the next get() build a new one.
     */
    @VisibleForTesting
    static synchronized void set(TickUploader uploader) {
        instance = uploader;
    }
    /**
     * Creates the handler thread on first use, starts it and binds the handler to its looper
     * before returning.
     */
    @VisibleForTesting
    @NonNull TickHandler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                CLog.v(TAG, "creating handler");
                ConcurrentUtils.MonitoredHandlerThread hr = new ConcurrentUtils.MonitoredHandlerThread("CmtTickUploader", true);
                hr.start();
                handler = new TickHandler(hr.getLooper());
            }
            return handler;
        }
    }

    /**
     * Cancels both unique work names whatever the current Wi-Fi-only setting is, so work queued
     * under an earlier setting is also removed.
     */
    @Keep
    void cancelTickUpload(@NonNull String trigger) {
        WorkManager workManager = WorkManager.getInstance(env.getContext());
        String tag = "TickUploader-UNMETERED";
        CLog.i(TAG, "cancelling any existing Worker, trigger=" + trigger);
        workManager.cancelUniqueWork(tag);

        tag = "TickUploader-CONNECTED";
        workManager.cancelUniqueWork(tag);
    }

    /**
     * The tag is both a work tag and the unique work name, and the current Wi-Fi-only setting
     * selects it: UNMETERED when set, CONNECTED otherwise.
     */
    @Keep
    EnqueuedWorkRequest scheduleTickUpload(@NonNull String trigger) {
        WorkManager workManager = WorkManager.getInstance(env.getContext());

        OneTimeWorkRequest.Builder b = new OneTimeWorkRequest.Builder(TickUploadWorker.class);
        Constraints.Builder cb = new Constraints.Builder();
        String tag;
        if (env.getConfiguration().isUploadOnWifiOnly()) {
            tag = "TickUploader-UNMETERED";
            cb.setRequiredNetworkType(NetworkType.UNMETERED);
        } else {
            tag = "TickUploader-CONNECTED";
            cb.setRequiredNetworkType(NetworkType.CONNECTED);
        }

        // With exponential backoff starting at 30 seconds, WorkManager waits about 30, 60, 120
        // seconds and so on between retries.
        b.addTag(tag)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);

        CLog.i(TAG, "schedule, trigger=" + trigger + " tag=" + tag);
        b.setConstraints(cb.build());
        OneTimeWorkRequest request = b.build();

        // KEEP leaves any pending work with the same name in place and drops the new request, so
        // repeated calls queue at most one upload per name.
        Operation op = workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, request);
        return new EnqueuedWorkRequest(request.getId(), op);
    }

    /**
     * Posts a ROTATE message and throws IllegalArgumentException right away on a null callback;
     * schedule becomes arg1 and reaches syncNow as scheduleRetryOnFail.
     */
    protected void rotate(@NonNull TickUploadCallback callback, boolean schedule) {
        if (callback == null) throw new IllegalArgumentException("rotate called with null callback");
        CLog.d(TAG, callback.id + " rotate");

        Message m = Message.obtain();
        m.what = ROTATE;
        m.arg1 = schedule ? 1 : 0;
        m.obj = callback;
        getHandler().sendMessage(m);
    }

    void onTripStart() {
        getHandler().sendEmptyMessage(START_TRIP);
    }

    /**
     * Posts the stop tuple and callback as one TripStopMessage, because a Message carries only one
     * obj.
     */
    void onTripStop(@NonNull StartStopTuple tuple,
                    @NonNull TickUploadCallback callback) {
        Message m = Message.obtain();
        m.what = END_TRIP;
        m.obj = new TripStopMessage(tuple, callback);
        getHandler().sendMessage(m);
    }

    void uploadInterruptedTrip(@NonNull String driveId) {
        Message m = Message.obtain();
        m.what = INTERRUPTED_TRIP;
        m.obj = driveId;
        getHandler().sendMessage(m);
    }

    /**
     * Runs on the handler thread; it closes the trip file first, so the file exists before it is
     * registered or uploaded.
     */
    private void handleTripStop(@NonNull TripStopMessage m) {
        StartStopTuple tuple = m.tuple;
        TickUploadCallback dummyCallback = m.callback;

        // rotate trip file
        String fileName = rotateTickFile();

        CLog.v(TAG, "closeFile " + fileName);
        // For a phantom trip the file is closed but not registered, and the callback reports
        // finished(false) with no sync.
        if (tuple.isPhantom()) {
            CLog.i(TAG, "Postponing upload of phantom " + tuple);
            dummyCallback.finished(false);
        } else {
            // take a battery snapshot and record
            BatteryTuple battery = BatteryMonitor.get(env.getContext()).readBatteryTuple();
            env.getTupleWriter().record(battery);

            // Throws NullPointerException when a non-phantom tuple has no drive id, so the file is
            // never registered without a trip.
            tickStore.addDataset(fileName, Objects.requireNonNull(tuple.getDriveId()));
            // Posts a new SYNC message rather than syncing inline, so the sync runs after messages
            // already in the queue; retry scheduling and log upload are both on.
            sync(dummyCallback, true, true);
        }
    }

    /**
     * Registers the closed file under the given drive id and hands the upload to WorkManager
     * rather than syncing on this thread.
     */
    private void handleInterruptedTrip(@NonNull String driveId) {
        String fileName = rotateTickFile();

        CLog.i(TAG, "onInterruptedTrip: closeFile " + fileName);

        tickStore.addDataset(fileName, driveId);
        scheduleTickUpload("TickUploader-onInterruptedTrip");
    }

    /**
     * Plain sync: no retry scheduling and no log upload.
     */
    protected void sync(@NonNull TickUploadCallback callback) {
        CLog.d(TAG, callback.id + " sync");
        sync(callback, false, false);
    }

    protected void sync(@NonNull TickUploadCallback callback, boolean scheduleRetryOnFail, boolean alsoUploadLogs) {
        CLog.d(TAG, callback.id + " sync");

        Message m = Message.obtain();
        m.what = SYNC;
        m.arg1 = scheduleRetryOnFail ? 1 : 0;
        m.arg2 = alsoUploadLogs ? 1 : 0;
        m.obj = callback;
        getHandler().sendMessage(m);
    }

    /**
     * Runs on the handler thread; callback.finished gets true when a later retry is still needed,
     * except when unauthenticated, where it gets false.
     */
    @VisibleForTesting
    void syncNow(boolean scheduleRetryOnFail, boolean alsoUploadLogs, @NonNull TickUploadCallback callback) {
        if (!env.getUserManager().isAuthenticated()) {
            callback.finished(false);
            return;
        }

        CLog.d(TAG, callback.id + " syncNow start");
        boolean needsReschedule = false;
        // Both no-network branches act the same and differ only in the log message.
        if (!env.getConnectionManager().isNetworkAvailable()) {
            if (env.getConfiguration().isUploadOnWifiOnly() && !env.getConnectionManager().isWiFiConnected()) {
                CLog.i(TAG, callback.id + " deferring ticks upload because upload via wifi only is set to true and there is no wifi available");
            } else {
                //no network -> needs re-schedule
                CLog.i(TAG, callback.id + " deferring ticks upload because no network is available");
            }
            //only re-schedule if requested
            if (scheduleRetryOnFail) {
                CLog.v(TAG, "scheduling trip upload");
                scheduleTickUpload("TickUploader-syncNow");
            }
            // Reports that a retry is needed even when none was scheduled because
            // scheduleRetryOnFail was false.
            callback.finished(true);
            return;
        }

        boolean checkNotifications = false;
        // The backend is notified only when every file upload completes, and rows are pruned only
        // when that notification succeeds, so nothing is pruned before it is reported.
        boolean allUploadsCompleted = tickFileUploader.upload();
        if (allUploadsCompleted) {
            checkNotifications = tickStore.notifyBackend();
            if (checkNotifications) {
                tickStore.pruneUploadedRows();
            }
        }
        final NetworkActivityTuple t = NetworkActivityTuple.getTuple();
        if (t == null) {
            CLog.d(TAG, callback.id + " NetworkActivityTuple was null");
        }
        env.getTupleWriter().record(t);

        //need to reschedule, if either tuples or files were not fully sent
        needsReschedule = !allUploadsCompleted || !checkNotifications;
        // For example, all uploads done but notification failed gives needsReschedule true, with
        // pendingUploads false and pendingNotifications true.
        CLog.i(TAG, callback.id + " sync ended needsReschedule=" + needsReschedule +
                " pendingUploads=" + !allUploadsCompleted +
                " pendingNotifications=" + !checkNotifications);
        if (needsReschedule && scheduleRetryOnFail) {
            CLog.v(TAG, "scheduling trip upload");
            scheduleTickUpload("TickUploader-syncNow");
        }

        // Set only by the end-of-trip path in handleTripStop, which passes true for
        // alsoUploadLogs.
        if (alsoUploadLogs) {
            // upload logs when triggered at the end of a trip
            CLog.v(TAG, "uploading device logs");
            CLog.scheduleUpload();
        }

        callback.finished(needsReschedule);
    }
}
