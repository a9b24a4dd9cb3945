/*
 * Accepts trip start and stop requests from any thread and checks custom drive IDs. Each request
 * goes onto a static queue that a single background thread, created with the singleton, drains one
 * at a time. For each request, that thread checks the drive detector type and whether drive
 * detection is active. It then sends START_STOP_CHANGE (or a service launch) and blocks, with a
 * 30-second limit, for a RECORDING_STATE_CHANGE or service-running broadcast before reporting to
 * the callback. Because only one thread consumes the queue, each request finishes before the next
 * begins. Trip notes skip the queue and are pushed to the filter engine on the caller's thread.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ExternalTripCallback;
import com.talvario.sdk.types.InvalidDriveIdException;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.StringUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Lets apps that use an external drive detector start and stop trips
 * and write JSON notes to the filter engine.
 * <p>Start and stop requests are queued and handled in order on a background thread.</p>
 */
public final class ExternalTripManager {

    private static final String TAG = "ExternalTripManager";

    /**
     * Static and unbounded, so startTrip and stopTrip return at once, and requests keep their
     * arrival order for the processor thread.
     */
    private static final LinkedBlockingQueue<TripRequest> requestQueue = new LinkedBlockingQueue<>();

    /**
     * Assigned once inside get() while the class lock is held.
     */
    private static ExternalTripManager instance;

    private final Configuration configuration;
    private final Context appContext;
    private final LocalBroadcastManager localBroadcastManager;
    private final UserManager userManager;
    private final TagStatusManager tagStatusManager;

    /**
     * Keeps the application context so the long-lived singleton does not hold an Activity.
     * Construction also starts the processor thread, which then runs until it is interrupted.
     */
    private ExternalTripManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.configuration = AppConfiguration.getConfiguration(appContext);
        this.userManager = UserManager.get(appContext);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        this.tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(appContext));

        // get() builds the instance once, so there is a single consumer of the shared static
        // queue.
        Thread processor = new Thread(new ProcessorLoop(), "ExternalTripProcessor");
        processor.start();
    }

    /**
     * Sdk.throwIfNotInitialized is checked only before the first construction; later calls return
     * the existing instance without that check.
     */
    public static synchronized ExternalTripManager get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            instance = new ExternalTripManager(context);
        }
        return instance;
    }

    /**
     * Start a trip intended to be recorded by the CMT service. If the service is not running, it will be started.
     * @param driveId optional custom drive ID
     * @param callback status that will be updated
     * @throws InvalidDriveIdException if custom drive IDs are not enabled or the drive ID is invalid
     */
    public synchronized void startTrip(String driveId, @NonNull ExternalTripCallback callback) throws InvalidDriveIdException {
        CLog.i(TAG, "startTrip starting RecordingDrive");
        // Both checks run. If both fail, the invalid-ID message overwrites the not-enabled one, so
        // only the last failure is reported. A null driveId skips validation entirely and starts a
        // trip without a custom ID.
        String err = null;
        if (driveId != null) {
            if (!configuration.isCustomDriveIdEnabled()) {
                err = "Custom drive ID not enabled";
            }
            if (!RecordingDrive.isValidDriveId(driveId)) {
                err = "Passed invalid driveId " + driveId;
            }
            if (err != null) {
                CLog.w(TAG, err);
                throw new InvalidDriveIdException(err);
            }
        }
        // This only enqueues the request; the result arrives later through the callback on the
        // processor thread. TripRequest records the active drive detector now, so a configuration
        // change after this call does not alter how this request is handled.
        requestQueue.add(new TripRequest(true, driveId, callback));
    }

    /** Stop the trip in progress.
     * If no trip is in progress, the callback just reports success.
     * @param callback status that will be updated
     */
    public synchronized void stopTrip(@NonNull ExternalTripCallback callback) {
        CLog.i(TAG, "stopTrip");
        // A stop request has no drive ID. Whether a trip is running is checked later, on the
        // processor thread, not here.
        requestQueue.add(new TripRequest(false, null, callback));
    }

    /**
     * Runs synchronously on the caller's thread and can throw FilterEngineException; it does not
     * wait for any queued trip request.
     */
    public void writeTripNoteMany(@NonNull String json) {
        writeJson("external_note_many", json);
    }

    public void writeTripNoteSingle(@NonNull String json) {
        writeJson("external_note_single", json);
    }

    /* Below methods is for internal use only */

    /*
     *  Start the trip internally with this method
     */
    private void startTripInternal(@NonNull final TripRequest request) {
        CLog.i(request.logTag, "startTripInternal");
        // The receiver is registered before the broadcast is sent so a fast state change is not
        // missed. Any RECORDING_STATE_CHANGE, whatever its level, releases the latch.
        final CountDownLatch latch = new CountDownLatch(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering in the callback makes this a one-shot receiver, so later state
                // changes do not reach it.
                localBroadcastManager.unregisterReceiver(this);
                latch.countDown();
            }
        };
        localBroadcastManager.registerReceiver(r, filter);
        // request.driveId is null when the caller supplied none.
        StartStopTuple sst = StartStopTuple.getExternalTripStart(request.driveId);
        Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
        intent.putExtra("com.talvario.extra.START_STOP_CHANGE", sst);
        // Only EXTERNAL_WITH_TAG trips carry the tag status, serialized to JSON with the shared
        // Gson. If no status is known, the trip still starts without it.
        if (request.detector == DriveDetectorType.EXTERNAL_WITH_TAG) {
            TagStatus tagStatus = tagStatusManager.getTagStatus();
            if (tagStatus != null) {
                intent.putExtra("com.talvario.extra.TAG_STATUS", GsonHelper.getGson().toJson(tagStatus));
            } else {
                CLog.w(TAG, "Starting EXTERNAL_WITH_TAG trip but TagStatus is not available");
            }
        }
        localBroadcastManager.sendBroadcast(intent);

        try {
            // Blocks the processor thread, so every queued request waits behind this one until the
            // broadcast arrives or the 30-second limit passes.
            ConcurrentUtils.timedAwait(latch, request.logTag, "startTripInternal", 30, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            // An interrupt is only logged; the method goes on to unregister and report success.
            CLog.e(request.logTag, "startTripInternal", e);
        }
        // Unregisters here as well, so the receiver does not stay registered when no broadcast
        // arrived before the wait ended.
        localBroadcastManager.unregisterReceiver(r);
        CLog.i(TAG, "startTripInternal: trip started");
        // Reached once the wait returns, by whichever route.
        request.callback.onSuccess();
    }

    /* Stop the trip internally with this method
     */
    private void stopTripInternal(@NonNull final TripRequest request) {
        CLog.i(request.logTag, "stopTripInternal");
        // With no drive in progress, nothing is broadcast and the stop is reported as a success.
        if (!CmtService.isInDrive()) {
            CLog.w(request.logTag, "No trip is in process");
            request.callback.onSuccess();
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                RecordingLevel level = intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                // A level other than LOW is only logged. The latch is released either way, so the
                // stop still ends in onSuccess.
                if (level == RecordingLevel.LOW) {
                    CLog.i(request.logTag, "stopTripInternal: trip stopped");
                } else {
                    CLog.e(request.logTag, "stopTripInternal: unexpectedly received trip started");
                }
                latch.countDown();
            }
        };
        localBroadcastManager.registerReceiver(r, filter);
        // Marks the stop as MANUAL, the same stop that stopTripThenStartTrip sends.
        StartStopTuple sst = StartStopTuple.getStop(DriveStartStopMethod.MANUAL);
        Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
        intent.putExtra("com.talvario.extra.START_STOP_CHANGE", sst);
        localBroadcastManager.sendBroadcast(intent);

        try {
            ConcurrentUtils.timedAwait(latch, request.logTag, "stopTripInternal", 30, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            CLog.e(request.logTag, "stopTripInternal", e);
        }
        localBroadcastManager.unregisterReceiver(r);
        request.callback.onSuccess();
    }

    /* Stop the trip in progress, then start the requested trip
     */

        private void stopTripThenStartTrip(@NonNull final TripRequest request) {
        CLog.i(request.logTag,"stopTripThenStartTrip");

        // Same stop handshake as stopTripInternal, but without the isInDrive check, because
        // process has already seen a drive. It calls no callback itself; startTripInternal reports
        // once the new trip starts.
        final CountDownLatch latch = new CountDownLatch(1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                RecordingLevel level = intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                if (level == RecordingLevel.LOW) {
                    CLog.i(request.logTag, "stopTripThenStartTrip: trip stopped");
                } else {
                    CLog.e(request.logTag, "stopTripThenStartTrip: unexpectedly received trip started");
                }
                latch.countDown();
            }
        };
        localBroadcastManager.registerReceiver(r, filter);
        StartStopTuple sst = StartStopTuple.getStop(DriveStartStopMethod.MANUAL);
        Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
        intent.putExtra("com.talvario.extra.START_STOP_CHANGE", sst);
        localBroadcastManager.sendBroadcast(intent);

        try {
            ConcurrentUtils.timedAwait(latch, request.logTag, "stopTripThenStartTrip", 30, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            CLog.e(request.logTag, "stopTripThenStartTrip", e);
        }
        localBroadcastManager.unregisterReceiver(r);
        // The new trip starts only after the stop wait ends and its receiver is gone, so the
        // stop's state change cannot release the start latch.
        startTripInternal(request);
    }

    /* Start the SDK service, wait until it is running, then start the trip.
     */
    private void startServiceThenStartTrip(@NonNull final TripRequest request) {

        CLog.i(request.logTag,"startServiceThenStartTrip");

        final CountDownLatch latch = new CountDownLatch(1);
        IntentFilter filter = new IntentFilter();
        // Waits for the service-running broadcast instead of a recording state change.
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CLog.i(TAG, "startServiceThenStartTrip: service started");
                localBroadcastManager.unregisterReceiver(this);
                latch.countDown();
            }
        };
        localBroadcastManager.registerReceiver(r, filter);
        // Launches the service with a trip-start-detected intent carrying the ND belief value. The
        // trip itself is then started through the normal START_STOP_CHANGE path.
        Intent intent = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED");
        intent.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.ND.getValue());
        ServiceManager.getInstance(appContext).launch(intent);

        try {
            ConcurrentUtils.timedAwait(latch, request.logTag, "startServiceThenStartTrip", 30, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            CLog.e(request.logTag, "startServiceThenStartTrip", e);
        }
        localBroadcastManager.unregisterReceiver(r);
        startTripInternal(request);
    }

    /*
     * write externally provided json info to the filterengine
     */
    private void writeJson(@NonNull String key, @NonNull String json) {
        // Fe.get creates the filter engine holder on first use.
        FilterEngineInterface filterEngine = Fe.get(appContext);

            Gson gson = new Gson();
            // The JSON is parsed only to warn about an empty object; arrays and primitives pass
            // without a warning. Malformed JSON makes Gson throw here, before anything is pushed.
            // The raw string, not the parsed value, is what gets stored.
            Object result = gson.fromJson(json, Object.class);
            if (result instanceof Map && ((Map<?, ?>) result).isEmpty()) {
                CLog.w(TAG, "writeJson: equals empty object");
            }
            // Shortened with getShortenedString(json, 4) and used only in log lines.
            String details = "[k=" + key + " v=" + StringUtils.getShortenedString(json, 4) + "]";
            if (filterEngine != null) {
                try {
                    // The key selects the list the note is appended to: external_note_many or
                    // external_note_single.
                    filterEngine.pushJSONListEntry(key, json);
                } catch (Exception e) {
                    CLog.e(TAG, "exception thrown when trying to push " + key + " json entry to filterengine: " + e.getMessage());
                    // Any engine exception is logged and rethrown as FilterEngineException to
                    // whoever called writeTripNote.
                    throw new FilterEngineException(e);
                }
                // json.length() counts UTF-16 characters. A note of 1,000,001 characters logs a
                // warning; one of 1,000,000 logs at info.
                if (json.length() > 1000000) {
                    CLog.w(TAG, "writeJson: " + details + " Large note being written bytes=" + json.length());
                } else {
                    CLog.i(TAG, "writeJson: " + details);
                }
            } else {
                // With no engine, the note is dropped after a warning and nothing is thrown.
                CLog.w(TAG, "writeJson: FE unavailable " + details);
            }
    }

    /* Log the error and report it to the callback
     */
    private void reportFailure(@NonNull TripRequest request, @NonNull String err) {
        // Used by process for requests rejected before any broadcast; the callback gets onError
        // and no onSuccess.
        CLog.e(request.logTag, err);
        request.callback.onError(err);
    }

    /* Handle a queued start or stop request.
     *  A start request starts the service first if it is not running,
     *  or stops the trip in progress first if there is one.
     */
    private void process(@NonNull TripRequest request) {
        CLog.i(request.logTag,"process");
        // Uses the detector recorded when the request was queued. Any detector other than
        // EXTERNAL_ONLY or EXTERNAL_WITH_TAG fails both start and stop requests.
        if (request.detector != DriveDetectorType.EXTERNAL_ONLY &&
                request.detector != DriveDetectorType.EXTERNAL_WITH_TAG) {
            reportFailure(request, "ExternalTripManager requires EXTERNAL type drive detector");
            return;
        }
        if (request.start) {
            // The drive-detection check applies only to starts; stops go ahead regardless.
            if (!userManager.isDriveDetectionActive()) {
                reportFailure(request, "Drive detection is not active");
                return;
            }

            boolean isServiceRunning = CmtService.isRunning();
            boolean inDrive = CmtService.isInDrive();

            CLog.i(request.logTag,"process, startTrip isServiceRunning=" + isServiceRunning + " isInDrive=" + inDrive);

            // Three cases. If the service is running and a drive is in progress, it stops then
            // starts. If the service is not running, it launches the service then starts, and
            // inDrive is ignored. If the service is running and idle, it starts directly. Example:
            // isServiceRunning=true and inDrive=false take the direct startTripInternal path.
            if (isServiceRunning && inDrive) {
                stopTripThenStartTrip(request);
            } else {
                if (!isServiceRunning) {
                    startServiceThenStartTrip(request);
                } else {
                    startTripInternal(request);
                }
            }
        } else {
            stopTripInternal(request);
       }
    }

    /* process each queued trip request
     */
    private class ProcessorLoop implements Runnable {
        /**
         * take() blocks while the queue is empty. An interrupt ends the loop, and no thread is
         * left to handle later requests.
         */
        @Override
        public void run() {
            while (true) {
                try {
                    TripRequest request = requestQueue.take();
                    // Only InterruptedException is caught, so a runtime exception thrown from
                    // process ends this thread.
                    process(request);
                } catch (InterruptedException e) {
                    CLog.w(TAG, "ExternalTripProcessor interrupted");
                    return;
                }
            }
        }
    }

    /** Internal holder of a request passed to startTrip/stopTrip
     */
    private class TripRequest {
        final boolean start;
        final String driveId;
        final ExternalTripCallback callback;
        final DriveDetectorType detector;
        final String logTag;

        TripRequest(boolean start, String driveId, @NonNull ExternalTripCallback callback) {
            this.start = start;
            this.driveId = driveId;
            this.callback = callback;
            // Read at enqueue time on the calling thread, which fixes the detector used by process
            // for this request.
            this.detector = configuration.getActiveDriveDetector();
            // callback.id labels every log line for this request on the processor thread.
            this.logTag = "ExtTrip-" + callback.id;
        }
    }
}
