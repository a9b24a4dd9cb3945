/*
 * When a Bluetooth tag is seen, suppresses repeats per MAC address and lets only one SVR run at a
 * time. A new SVR pushes a beacon JSON entry into the filter engine. With GPS permission it then
 * waits for either a location broadcast or a timeout alarm; without it, the upload is scheduled at
 * once. The final step enqueues a WorkManager upload. The svrInProgress flag and the location
 * receiver are shared state: handleTag sets the flag, and unregisterLocationReceiver clears both
 * after every scheduleUpload, on failures and in stop. Uploads are unique per MAC and timestamp,
 * so the location and timeout paths replace each other.
 */
package com.talvario.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.SvrBeaconType;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * When SvrTagHandler sees a tag mac address, it records an SVR event in the filter engine and
 * schedules its upload to the server.
 */
class SvrTagHandler implements TagScanHandler, WorkEnqueuer {
    private static final String TAG = "SvrTagHandler";

    @Nullable
    private static SvrTagHandler instance;
    @NonNull
    private final Map<String, Long> tagLastSeen = new HashMap<>();
    @NonNull
    private final CoreEnv env;
    @NonNull
    private final CmsProvider cmsProvider;
    /**
     * Read once at construction, with both fallbacks equal to 900000 ms (15 minutes); changing the
     * preference later does not affect this instance.
     */
    private final long suppressPeriod;
    /**
     * Both fallbacks are 120000 ms (2 minutes); used as the timeout alarm delay and passed to
     * requestLocationUpdates.
     */
    private final long locationTimeout;
    /**
     * Guarded by this object's lock; true from the start of an SVR until
     * unregisterLocationReceiver runs, and tags seen meanwhile are ignored entirely.
     */
    private boolean svrInProgress = false;
    @Nullable
    private BroadcastReceiver locationReceiver;
    @Nullable
    private EnqueuedWorkRequest lastWorkRequest;
    @Nullable
    private ExecutorService executor;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    SvrTagHandler(
            @NonNull CoreEnv env,
            @NonNull CmsProvider cmsProvider) {

        suppressPeriod = Sp.getPreferenceAsLong(env.getSp(), 15 * 60 * 1000L, "svr_suppress_period", "900000");
        locationTimeout = Sp.getPreferenceAsLong(env.getSp(), 120 * 1000L, "svr_location_timeout", "120000");

        this.env = env;
        this.cmsProvider = cmsProvider;
    }

    @NonNull
    static synchronized SvrTagHandler getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new SvrTagHandler(
                    new DefaultCoreEnv(context),
                    new CmsProvider(context));
        }
        return instance;
    }

    /**
     * Informs SvrTagHandler of seeing given tag's MAC address, thereby updating their
     * last-seen time to Clock.now()
     */
    @Override
    public void handleTag(@NonNull BtScanRecord btScanRecord) {
        final long now = Clock.now();
        Long lastSeen = tagLastSeen.get(btScanRecord.getTagMacAddress());
        // A tag never seen gets Long.MAX_VALUE, which exceeds any shorter suppress period, so it
        // starts an SVR unless one is already running.
        long elapsed = lastSeen != null ? (now - lastSeen) : Long.MAX_VALUE;

        // The byte is sign-extended to an int, and the case labels are cast to byte, so 0xc1 is
        // compared as -63 and still matches. Unlisted values fall back to ACTIVE, and a record
        // shorter than 12 bytes throws here, before the lock is taken.
        final int mode = btScanRecord.getScanRecord()[11];
        final SvrBeaconType beaconType;
        switch (mode) {
            case (byte)0xc1:
                beaconType = SvrBeaconType.ACTIVE;
                break;
            case (byte)0xc2:
                beaconType = SvrBeaconType.PARKED;
                break;
            case (byte)0xc3:
                beaconType = SvrBeaconType.INACTIVE;
                break;
            default:
                beaconType = SvrBeaconType.ACTIVE;
                break;
        }

        synchronized (this) {
            // Example with the default 900000: a tag starts an SVR at 0, a sighting at 600000 is
            // skipped, and a sighting at 1000000 starts a new one.
            if (!svrInProgress && (elapsed > suppressPeriod)) {
                svrInProgress = true;
                if (elapsed == Long.MAX_VALUE) {
                    CLog.i(TAG, "New tag " + btScanRecord.getTagMacAddress() + " beaconType=" + beaconType);
                } else {
                    CLog.i(TAG, "Existing tag " + btScanRecord.getTagMacAddress() + " but after period " + elapsed + " > " + suppressPeriod);
                }
                // The last-seen time is recorded before startNewSvr, so the tag stays suppressed
                // for the full period even if the filter-engine push throws.
                tagLastSeen.put(btScanRecord.getTagMacAddress(), now);
                startNewSvr(now, btScanRecord.getTagMacAddress(), beaconType);
            }
        }
    }

    /**
     * Forgets all tags seen so far.
     */
    void clearTags() {
        tagLastSeen.clear();
    }

    /**
     * Ends SVR handling: any SVR waiting for a location is dropped and the tags seen so far are
     * forgotten, so the next tag seen starts afresh.
     */
    void stop() {
        AlarmManager am = (AlarmManager) env.getContext().getSystemService(Context.ALARM_SERVICE);
        // AlarmManager matches pending intents by action and component and ignores extras, so this
        // dummy timestamp and null MAC still cancel any pending timeout alarm.
        am.cancel(createTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT", 0, null, 0));
        // Also clears svrInProgress, so the next tag seen can start an SVR straight away.
        unregisterLocationReceiver();
        clearTags();
    }

    /**
     * A new tag has been found. Add a JSON entry into the filter engine trip replay and start
     * polling for a location for up to locationTimeout ms.
     *
     * @param timestamp Time stamp in millis since the epoch.
     * @param macAddress MAC address of the found tag.
     */
    private void startNewSvr(final long timestamp,
                             final String macAddress,
                             final SvrBeaconType beaconType) {
        CLog.v(TAG, "startNewSvr ts=" + timestamp + " mac=" + macAddress + " beaconType=" + beaconType);

        // This integer code travels in the alarm extras and the upload data, and onTimeout turns
        // it back with getBeaconType.
        int beaconLogType = SvrBeaconType.getBeaconTypeAsInt(beaconType);

        try {
            // toSeconds truncates, so a timestamp of 5999 ms is pushed as 5 s.
            env.getFilterEngine().pushJSON("beacon",
                    SvrBeaconType.getJson(macAddress, TimeUnit.MILLISECONDS.toSeconds(timestamp), beaconType));
        } catch (Exception e) {
            CLog.e(TAG,
                    "exception thrown when trying to push beacon json entry to filterengine: " + e.getMessage());
            // Clears svrInProgress before rethrowing, so a failed push does not block later SVRs;
            // no location wait or upload is set up.
            unregisterLocationReceiver();
            throw new FilterEngineException(e);
        }

        if (PermissionUtils.hasMinimalGpsPermission(env.getContext())) {
            //register a listener for location updates; if the location is successfully obtained,
            // it is passed to the server along with the time stamp and tag mac address
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.talvario.cms.action.ACTION_LOCATION_RECEIVED");
            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without a location is ignored, leaving the SVR waiting for a
                    // later broadcast or the timeout alarm.
                    Location location = intent.getParcelableExtra("location");
                    CLog.v(TAG, "onReceive " + location);
                    if (location != null) {
                        scheduleUpload(timestamp,
                                macAddress,
                                new com.talvario.sdk.tuple.Location(location),
                                beaconType);
                    }
                }
            };
            // Registered before requestLocation, so a location broadcast that arrives quickly is
            // not missed.
            env.getLocalBroadcastManager().registerReceiver(locationReceiver, intentFilter);
            requestLocation();
            // fire this event after the location requests have been given a chance to finish,
            // in case it hasn't been scheduled already
            AlarmManager am = (AlarmManager) env.getContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent pIntent = createTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT",
                    timestamp,
                    macAddress,
                    beaconLogType);
            // Cancelling first keeps only one timeout alarm pending at a time.
            am.cancel(pIntent);
            am.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    Clock.elapsedRealtime() + locationTimeout,
                    pIntent);
        } else {
            CLog.w(TAG, "startNewSvr ts=" + timestamp +
                    " mac=" + macAddress + " beaconType=" + beaconType +
                    ": no location permission");

            // schedule immediately with no location info
            scheduleUpload(timestamp, macAddress, null, beaconType);
        }
    }

    /**
     * If no location is immediately available, we wait for this period before uploading anyway.
     */
    void onTimeout(@NonNull Intent intent) {
        try {
            // If the intent has no extras, the exception is caught below; the receiver is
            // unregistered and nothing is uploaded.
            String macAddress = intent.getExtras().getString("mac");
            long tstamp = intent.getExtras().getLong("ts");
            int beaconLogType = intent.getExtras().getInt("beacon");
            SvrBeaconType beaconType = SvrBeaconType.getBeaconType(beaconLogType);

            CLog.v(TAG, "onTimeout action=" + intent.getAction() + " ts=" + tstamp + " mac=" + macAddress + " beaconType=" + beaconType);
            // If a location already arrived, scheduleUpload has cancelled this alarm, so this path
            // runs only when no usable location was received in time.
            scheduleUpload(tstamp, macAddress, null, beaconType);
        } catch (Exception e) {
            CLog.w(TAG, "onTimeout " + e);
            unregisterLocationReceiver();
        }
    }

    private void unregisterLocationReceiver() {
        // Safe to call repeatedly: the null check makes a second unregister a no-op, while the
        // flag is cleared on every call.
        if (locationReceiver != null) {
            env.getLocalBroadcastManager().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        synchronized (this) {
            svrInProgress = false;
        }
    }

    private void requestLocation() {
        // Only a thread not running the main looper calls the provider directly. A call from the
        // main thread is handed to the worker thread, where the repeated check takes this direct
        // branch. Provider failures are logged and never rethrown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                cmsProvider.requestLocationUpdates(1000, 1000, 0, locationTimeout);
            } catch (Exception e) {
                CLog.w(TAG, "startNewSvr: failed to requestLocationUpdates " + e);
            }
        } else {
            // off the main thread, request the updates on a worker thread
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(1);
                }
                executor.execute(this::requestLocationRetry);
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @NonNull
    EnqueuedWorkRequest scheduleUpload(final long timestamp,
                                          @NonNull final String macAddress,
                                          @Nullable final com.talvario.sdk.tuple.Location location,
                                          @NonNull final SvrBeaconType beaconType) {
        try {
            int beaconLogType = SvrBeaconType.getBeaconTypeAsInt(beaconType);

            // cancel the timeout alarm, if still scheduled
            AlarmManager am = (AlarmManager) env.getContext().getSystemService(Context.ALARM_SERVICE);
            // Rebuilds the same action and component used when the alarm was set, which is enough
            // for the cancel to match it.
            PendingIntent pIntent = createTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT",
                    timestamp,
                    macAddress,
                    beaconLogType);
            am.cancel(pIntent);

            Data.Builder data = new Data.Builder();
            data.putString("mac", macAddress);
            data.putLong("ts", timestamp);
            data.putInt("beacon", beaconLogType);
            // The location is stored as Gson JSON only when present; otherwise the worker input
            // has no location key at all.
            if (location != null) {
                data.putString("location",
                        GsonHelper.getGson().toJson(location,
                                new com.google.gson.reflect.TypeToken<com.talvario.sdk.tuple.Location>(){}.getType()));
            }
            final Data dataObj = data.build();

            CLog.i(TAG,
                    "scheduling ts=" + timestamp + " mac=" + macAddress
                            + " loc=" + location + " beaconType=" + beaconType);

            final OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(SvrUploadWorker.class);
            request.setInputData(dataObj);
            request.setConstraints(new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build());
            // Exponential backoff from 30 s means retries are spaced roughly 30, 60 and 120 s
            // apart.
            request.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);

            // Expedited only when SvrNotification allows it; once the expedited quota runs out,
            // the request runs as ordinary work.
            if (SvrNotification.shouldExpedite()) {
                request.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
            }

            String uniqueName = uniqueWorkName(macAddress, timestamp);
            WorkManager workManager = WorkManager.getInstance(env.getContext());
            OneTimeWorkRequest workRequest = request.build();
            // With REPLACE, a second enqueue under the same MAC-and-timestamp name replaces the
            // first, so one SVR yields at most one pending upload.
            Operation op = workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, workRequest);

            lastWorkRequest = new EnqueuedWorkRequest(workRequest.getId(), op);
            return lastWorkRequest;
        } finally {
            // Runs even if building or enqueuing throws, so svrInProgress is always cleared once
            // an upload is attempted.
            unregisterLocationReceiver();
        }
    }

    static String uniqueWorkName(String macAddress, long ts) {
        // For MAC "m" and ts 5000 this returns "SvrTagHandlersvr-m-5000".
        return "SvrTagHandlersvr-" + macAddress + "-" + ts;
    }

    private PendingIntent createTimeoutIntent(String action,
                                              long mtime,
                                              String macAddress,
                                              int beaconLogType) {
        int flags;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // from API 31 mutability has to be stated, as the intent carries extras
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        Context context = env.getContext();
        // All timeout intents share request code 0, the same component and the same action, so at
        // most one exists. FLAG_CANCEL_CURRENT discards the previous one and creates it again with
        // fresh extras.
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, SvrReceiver.class)
                        .setAction(action)
                        .putExtra("mac", macAddress)
                        .putExtra("ts", mtime)
                        .putExtra("beacon", beaconLogType),
                flags);
    }

    // Forwards to requestLocation from the worker thread
    private void requestLocationRetry() {
        // Called on the executor thread, so requestLocation takes its direct branch rather than
        // posting again.
        requestLocation();
    }

    @Override
    @Nullable
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public EnqueuedWorkRequest getLastWorkRequest() {
        // Null until the first upload is scheduled; afterwards it holds the most recent enqueued
        // request.
        return lastWorkRequest;
    }
}
