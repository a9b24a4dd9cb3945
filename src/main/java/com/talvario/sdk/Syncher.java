/*
 * Keeps the device's account data and device settings in step with the app server, and schedules
 * background sync through WorkManager. The public entry points sync, poke and sendDeviceSettings
 * post a message carrying a SyncCallback to one lazily created handler thread. SyncHandler runs
 * those messages there one at a time, in arrival order. process is the full pass: on success it
 * stores a randomized time in shared preferences, and the POKE branch reads that time to skip
 * syncs that would follow soon after a success. scheduleWork and scheduleRecurring enqueue
 * SyncWorker requests and remember the last one for getLastWorkRequest.
 */
package com.talvario.sdk;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.talvario.sdk.clog.CLogUploader;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.Device.NotificationPermissionState;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.DeviceTuple;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DeviceSettingsRequest;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.PermissionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Syncs the profile, vehicles, tags and device settings with the server and schedules sync work.
 */
class Syncher implements WorkEnqueuer {

    private static final String TAG = "Syncher";

    /**
     * Preference key for the Clock.now() time before which a poke does not start a sync. Only
     * process writes it and only the POKE branch reads it.
     */
    private static final String SP_ALLOW_POKE_TS = "syncher_allow_poke_ts";
    @VisibleForTesting
    static final int POKE_WINDOW_MS = (int) TimeUnit.HOURS.toMillis(1);

    private final CoreEnv env;
    private final ConfigFetcher configFetcher;
    private final CLogUploader logUploader;
    private final DriveDb driveDb;
    private final ServiceManager tripUploader;
    private final NonStartManager nonStartManager;
    private final SdkConfigTupleProvider deviceIdentityProvider;
    private final CmsProvider cmsProvider;
    private final CountryValidator pushRegistrar;

    /**
     * Message codes handled by SyncHandler. Each message carries its SyncCallback in obj.
     */
    private static final int SYNC  = 1000;
    private static final int POKE = 1001;
    private static final int FINISH_IF_ALLOWED = 1002;

    /**
     * Null until the first getHandler call. It is guarded by handlerLock, not by the instance
     * monitor that process uses.
     */
    @Nullable
    private SyncHandler handler;
    private final Object handlerLock = new Object();
    @Nullable
    private static Syncher instance;

    /**
     * Set by scheduleWork or scheduleRecurring to whichever request was enqueued last, one-time or
     * periodic.
     */
    @Nullable
    private EnqueuedWorkRequest lastWorkRequest = null;

    /**
     * Process-wide singleton. The Context is used only on the first call, which builds every
     * collaborator from it; later calls ignore it.
     */
    @NonNull
    public static synchronized Syncher get(@NonNull Context ctx) {
        if (instance ==  null) {
            DefaultCoreEnv env = new DefaultCoreEnv(ctx);
            instance = new Syncher(env, ConfigFetcher.getInstance(ctx),
                    new CLogUploader(env), DriveDb.get(ctx),
                    ServiceManager.getInstance(env), NonStartManager.get(env),
                    SdkConfigTupleProvider.getInstance(env), new CmsProvider(ctx), CountryValidator.getInstance(env));
        }
        return instance;
    }

    /**
     * Takes every collaborator directly so tests can pass substitutes; get passes the production
     * instances.
     */
    @VisibleForTesting
    Syncher(@NonNull CoreEnv env, @NonNull ConfigFetcher cf, @NonNull CLogUploader logUploader,
            @NonNull DriveDb driveDb, @NonNull ServiceManager tripUploader,
            @NonNull NonStartManager nonStartDetector,
            @NonNull SdkConfigTupleProvider deviceIdentityProvider,
            @NonNull CmsProvider cmsProvider,
            @NonNull CountryValidator pushRegistrar) {
        this.env = env;
        this.configFetcher = cf;
        this.logUploader = logUploader;
        this.driveDb = driveDb;
        this.tripUploader = tripUploader;
        this.nonStartManager = nonStartDetector;
        this.deviceIdentityProvider = deviceIdentityProvider;
        this.cmsProvider = cmsProvider;
        this.pushRegistrar = pushRegistrar;
    }

    /**
     * Syncs profile, vehicles, tags and device settings with the server, then fetches config if needed.
     */
    synchronized void process(@NonNull SyncCallback callback) {
        CLog.v(TAG, "process " + callback);
        boolean isAuthenticated = env.getUserManager().isAuthenticated();
        if (isAuthenticated) {
            // The backstop wakeup is requested only for an authenticated user, before any server
            // call.
            tripUploader.backstopServiceWakeup();
        }
        // Each flag starts true, so a skipped step counts as success. When the user is not
        // authenticated every server call is skipped, ok ends up true, and the poke window is
        // still set.
        boolean profileOk = true;
        if (isAuthenticated) {
            AppServerProfileTask request = new AppServerProfileTask(env);
            if (!handleServerResponse(request)) {
                profileOk = false;
            }
        }
        boolean vehicleOk = true;
        boolean tagOk = true;
        // Vehicles and tags are fetched only when the active drive detector is TAG or
        // EXTERNAL_WITH_TAG. A failed vehicle fetch does not stop the tag fetch.
        if (env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG
                || env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG) {
            if (isAuthenticated && !handleServerResponse(new AppServerGetVehiclesTask(env.getContext()))) {
                vehicleOk = false;
            }
            if (isAuthenticated && !handleServerResponse(new AppServerGetTagsTask(env.getContext()))) {
                tagOk = false;
            }
        }

        boolean updateDeviceOk = true;
        if (isAuthenticated && !uploadDeviceSettings()) {
            updateDeviceOk = false;
        }

        // The config fetch and push validation run whatever the earlier results and the
        // authentication state, and neither affects ok.
        if (configFetcher.shouldFetch()) {
            CLog.i(TAG, "fetching config");
            configFetcher.fetch();
        } else {
            CLog.v(TAG, "already fetched config");
        }

        pushRegistrar.validate(env.getContext());
        boolean ok = profileOk && vehicleOk && tagOk && updateDeviceOk;
        if (ok) {
            // the sync succeeded, so pokes are skipped until the stored timestamp
            long now = Clock.now();
            // compute a random window in the future where pokes are ignored.
            // prevents upload "slams" by many devices at the same time
            long allowPokeTs = now + POKE_WINDOW_MS/2 + MathUtil.getRandom().nextInt(POKE_WINDOW_MS);
            CLog.v(TAG, "Setting allowPokeTs=" + allowPokeTs);
            env.getSp().edit().putLong(SP_ALLOW_POKE_TS, allowPokeTs).apply();
        }
        // The argument is true when any step failed, meaning the caller should retry. A 4xx that
        // handleServerResponse counts as success does not set it.
        callback.finished(!ok);
    }

    /**
     * Runs a sync unless one succeeded recently.
     */
    public void poke(@NonNull SyncCallback callback) {
        CLog.v(TAG, "poke: start");
        // Only queues the POKE message; whether a sync runs is decided later on the handler thread
        // against the stored allow time.
        Message msg = Message.obtain();
        msg.what = POKE;
        msg.obj = callback;
        getHandler().sendMessage(msg);
    }

    public void sendDeviceSettings(@NonNull SyncCallback callback) {
        CLog.v(TAG, "sendDeviceSettings: start");
        // With no network, or while roaming, nothing is queued and the callback gets true, the
        // same value process passes on failure.
        if(!env.getConnectionManager().isAnyNetworkAvailable() || env.getConnectionManager().isRoaming()){
            CLog.v(TAG, "sendDeviceSettings: no network");
            callback.finished(true);
            return;
        }
        // Unlike sync and poke, the connectivity check runs on the caller's thread. The upload
        // itself runs on the handler thread through finishIfAllowed.
        Message msg = Message.obtain();
        msg.what = FINISH_IF_ALLOWED;
        msg.obj = callback;
        getHandler().sendMessage(msg);
    }

    /**
     * Runs a full sync on the handler thread.
     */
    public void sync(@NonNull SyncCallback callback) {
        CLog.v(TAG, "sync: start");
        // Unlike poke, this runs process without checking the stored allow time.
        Message msg = Message.obtain();
        msg.what = SYNC;
        msg.obj = callback;
        getHandler().sendMessage(msg);
    }

    /**
     * Handles messages on the Syncher handler thread, one at a time, so syncs, pokes and settings
     * uploads queued here never overlap each other.
     */
    class SyncHandler extends Handler {

        SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because every sender in this class puts a SyncCallback in obj.
            SyncCallback callback = (SyncCallback) msg.obj;

            switch (msg.what) {
                case SYNC:
                    process(callback);
                    break;

                case POKE:
                    long now = Clock.now();
                    // A missing preference defaults to now, so now < allowPokeTs is false and the
                    // first poke syncs.
                    long allowPokeTs = env.getSp().getLong(SP_ALLOW_POKE_TS, now);
                    // presumably a clock change in one direction or another. Ignore supplied value
                    long MAX_PAST_SKEW = TimeUnit.DAYS.toMillis(1);
                    // Example: a stored time 25 hours ahead exceeds the one-day limit and is reset
                    // to now, so the poke syncs. A time 45 minutes ahead is kept and the poke is
                    // skipped. A past time needs no reset, because now < allowPokeTs already
                    // fails.
                    if (now < allowPokeTs && Math.abs(now - allowPokeTs) > MAX_PAST_SKEW) {
                        allowPokeTs = now;
                    }
                    if (now < allowPokeTs) {
                        // poke not needed: done recently
                        CLog.i(TAG, "Poke, skipped because done recently");
                        // A skipped poke reports false, the same as a successful sync, so the
                        // caller does not retry.
                        callback.finished(false);
                    } else {
                        // sync needed
                        process(callback);
                    }
                    break;

                case FINISH_IF_ALLOWED:
                    finishIfAllowed(callback);
                    break;

                default:
                    CLog.w(TAG, "Unexpected message Type " + msg.what);
            }
        }
    }

    @NonNull
    @VisibleForTesting
    SyncHandler getHandler() {
        // Creates the thread and handler on first use only. The lock makes concurrent first
        // callers share one thread instead of starting two.
        synchronized (handlerLock) {
            if (handler == null) {
                CLog.v(TAG, "creating handler");
                ConcurrentUtils.MonitoredHandlerThread thread =
                        new ConcurrentUtils.MonitoredHandlerThread("Syncher", true);
                thread.start();
                handler = new SyncHandler(thread.getLooper());
            }
            return handler;
        }
    }

    /* treats successful and 4xx responses as success, since further retry is not needed.
       other errors we retry later
    */
    private boolean handleServerResponse(AppServerTask request) {
        // Example: a 404 or 409 counts as done, while a 500, or any other non-success code outside
        // 400 to 499, returns false so the caller reports failure.
        boolean isSuccess = false;
        if (request.makeRequest() == NetworkResultStatus.SUCCESS) {
            CLog.v(TAG, request.getTag() + " OK");
            isSuccess = true;
        } else if (request.getCode() >= 400 && request.getCode() < 500) {
            CLog.w(TAG, request.getTag() + " post rejected code=" + request.getCode());
            isSuccess = true;
        } else {
            CLog.v(TAG, request.getTag() + " post failed code=" + request.getCode());
        }
        return isSuccess;
    }

    /**
     * Uploads the device settings if the user is authenticated.
     *
     * @param callback called when done
     */
    private void finishIfAllowed(@NonNull SyncCallback callback) {
        // Without an authenticated user nothing is sent, and the callback gets false, so no retry
        // is requested.
        if (!env.getUserManager().isAuthenticated()) {
            callback.finished(false);
            return;
        }
        callback.finished(!uploadDeviceSettings());
    }

    private boolean uploadDeviceSettings() {
        // The recent events are read once, and this same list is both sent and later deleted, so
        // events recorded during the request stay for the next upload. A null list is sent as is
        // and counted as 0.
        List<DeviceEventTuple> deviceEvents = env.getEventsManager().getRecent();
        int deviceEventsCount = ((deviceEvents == null) ? 0 : deviceEvents.size());
        CLog.i(TAG, "Sending update_device_settings with " + deviceEventsCount + " device events");
        AppServerSendDeviceSettingsTask request = new AppServerSendDeviceSettingsTask(env, buildDeviceSettingsRequest(deviceEvents));
        boolean isSuccess = handleServerResponse(request);
        CLog.v(TAG, "postDeviceSettings, success=" + isSuccess);
        // Events are deleted based on the task's own isSuccess, not on the value from
        // handleServerResponse. A 4xx reported as done there therefore leaves them in place unless
        // the task itself counts it a success.
        if(request.isSuccess()){
            env.getEventsManager().deleteTuples(deviceEvents);
            CLog.d(TAG, "Success: sent update_device_settings with " + deviceEventsCount + " device events");
        } else {
            CLog.w(TAG, "Failed: update_device_settings received code " + request.getCode()
                    + " for upload with "+ deviceEventsCount + " device events");
        }
        return isSuccess;
    }

    DeviceSettingsRequest buildDeviceSettingsRequest(List<DeviceEventTuple> deviceEvents){

        // When never stored, the push token is null and the three push preferences default to
        // enabled.
        String localPushToken = env.getSp().getString("push_token_local", null);
        boolean pushNewResults = env.getSp().getBoolean("pref_push_new_results", true);
        boolean pushFriendRequests = env.getSp().getBoolean("pref_push_friend_requests", true);
        boolean pushNewBadge = env.getSp().getBoolean("pref_push_new_badge", true);
        NotificationPermissionState notificationPermissionState = PermissionUtils.getNotificationPermissionState(env.getContext());

        boolean deviceHasGyro = (env.getSp().getBoolean("pref_has_gyroscope",
                DeviceSettingsConstants.PREF_HAS_GYROSCOPE_DEFAULT));

        // Only summaries still in WAITING_FOR_UPLOAD are counted; drives in other pending states
        // are left out.
        int pendingUploadCount = 0;
        List<TripSummary> allDrives = driveDb.getPendingDriveSummaries();
        for (TripSummary drive : allDrives) {
            if (drive.tripState == TripState.WAITING_FOR_UPLOAD) {
                pendingUploadCount++;
            }
        }

        Device.LocationPermissionState locationPermissionState = PermissionUtils.getGpsPermissionState(env.getContext());

        // Location switched off, or no LocationManager at all, overrides the permission state with
        // SYSTEM_DISABLED, even when permission is granted.
        LocationManager locationManager = (LocationManager)(env.getContext().getSystemService(Context.LOCATION_SERVICE));
        if (null == locationManager) {
            locationPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED;
        } else if (!PermissionUtils.isLocationEnabled(env.getContext())) {
            locationPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED;
        }
        CLog.v(TAG, "locationPermissionState="+locationPermissionState.toString());

        DeviceSettingsRequest deviceSettingsRequest = new DeviceSettingsRequest(
                localPushToken, pushNewResults, pushFriendRequests, pushNewBadge, notificationPermissionState,
                env.getConfiguration().isUploadOnWifiOnly(),
                deviceHasGyro,
                env.getContext().getPackageName(),
                pendingUploadCount,
                logUploader.getPendingFileCount(),
                new DeviceTuple(cmsProvider),
                nonStartManager.getNonStartReasons(),
                locationPermissionState,
                deviceIdentityProvider.createConfigTuple(),
                deviceEvents);
        CLog.d(TAG, "sending " + deviceSettingsRequest);
        return deviceSettingsRequest;
    }

    @Override
    @Nullable
    public EnqueuedWorkRequest getLastWorkRequest() {
        return lastWorkRequest;
    }

    /**
     * A recurring request is handed to scheduleRecurring. Otherwise one unique one-time SyncWorker
     * run is queued under the name Syncher and needs any connected network.
     */
    EnqueuedWorkRequest scheduleWork(boolean isRecurring) {
        if (isRecurring) {
            return scheduleRecurring();
        }
        CLog.i(TAG, "schedule");

        WorkManager wm = WorkManager.getInstance(env.getContext());

        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> request
                = new OneTimeWorkRequest.Builder(SyncWorker.class);

        request.addTag(TAG)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);

        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        // IS_RECURRING is passed to SyncWorker as false here and as true in scheduleRecurring.
        request.setInputData(new Data.Builder().putBoolean("IS_RECURRING", false).build());
        request.setConstraints(constraints.build());

        OneTimeWorkRequest oneTimeWorkRequest = request.build();
        // KEEP leaves an unfinished request with the same unique name in place and ignores this
        // one.
        Operation wearOperation = wm.enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, oneTimeWorkRequest);

        lastWorkRequest = new EnqueuedWorkRequest(oneTimeWorkRequest.getId(), wearOperation);
        return lastWorkRequest;
    }

    /**
     * Runs SyncWorker every 4 hours under the unique name Syncher-recurring. That name differs
     * from the one-time name, so both kinds can be queued at once.
     */
    private EnqueuedWorkRequest scheduleRecurring() {
        CLog.i(TAG, "scheduleRecurring");

        WorkManager wm = WorkManager.getInstance(env.getContext());

        WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> request
            = new PeriodicWorkRequest.Builder(SyncWorker.class, 4, TimeUnit.HOURS);

        // Linear backoff adds 30 s per retry: 30, 60, 90 s and so on.
        request
            .addTag(TAG + "-recurring")
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS);

        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        request.setConstraints(constraints.build());
        request.setInputData(new Data.Builder().putBoolean("IS_RECURRING", true).build());

        PeriodicWorkRequest recurring = request.build();
        // REPLACE cancels any existing periodic work with this name and enqueues this one, so
        // repeated calls leave a single schedule.
        Operation operation
            = wm.enqueueUniquePeriodicWork(TAG + "-recurring", ExistingPeriodicWorkPolicy.REPLACE, recurring);

        lastWorkRequest = new EnqueuedWorkRequest(recurring.getId(), operation);
        return lastWorkRequest;
    }
}
