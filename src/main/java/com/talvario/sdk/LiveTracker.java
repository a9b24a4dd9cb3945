/*
 * Sends the phone's or a tag's position to the app server during and after trips, using two lazily
 * started handler threads: a timing thread that paces pings and a network thread that performs the
 * posts. onTripStart either starts a repeating intra-trip ping or queues one delayed post, and
 * onPushMessage starts a counted chain of pings. Ping messages on the timing handler forward
 * MSG_POST or MSG_POST_NOW to the network handler, which builds a LiveTracking from the newest
 * pending_drives row and the last known location, then sends it. onTripStop cancels the queued
 * pings and posts and hands the final post to WorkManager as a unique, network-constrained job.
 * activeTarget, guarded by targetLock, carries the trip's target from start to stop, and both
 * handlers drop their queued work when the user manager reports a non-positive expiry.
 */
package com.talvario.sdk;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
import androidx.work.WorkManager;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.LiveTracking;
import com.talvario.sdk.internal.types.LiveTrackingLocation;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

class LiveTracker implements WorkEnqueuer {

    /**
     * Message codes shared by both handlers: MSG_RESET is handled by both, the two ping codes only
     * by TimingHandler, and the two post codes only by NetworkHandler; either handler throws
     * IllegalArgumentException for any other code it receives.
     */
    private static final int MSG_RESET             = 1000;
    private static final int MSG_POST              = 1001;
    private static final int MSG_POST_NOW          = 1002;
    private static final int MSG_INTRA_TRIP_PING   = 1003;
    private static final int MSG_PUSH_MESSAGE_PING = 1004;

    private static final String TAG = "LiveTracker";
    /**
     * Delay before the single start-of-trip post that is used when automatic updates are off.
     */
    private static final long LIVE_TRACKING_DELAY_POST_ALWAYS_MILLIS = 10 * 1000L;
    /**
     * Fallback ping period in milliseconds, used when the configured period is non-positive or too
     * large to travel in the int Message.arg1.
     */
    private static final long LIVE_TRACKING_PERIOD_MILLIS_DEFAULT = 10 * 1000L;

    /**
     * Process-wide instance built on the first call to get().
     */
    @Nullable
    private static LiveTracker instance;

    /**
     * Handle of the most recent enqueue, set by scheduleReliableUpload, which may run on the
     * caller's thread or on the timing thread.
     */
    @Nullable
    private EnqueuedWorkRequest lastWorkRequest;

    /**
     * Guards activeTarget and postCount.
     */
    private final Object targetLock = new Object();
    /**
     * Target of the current trip, either "driver" or a lowercased MAC; it is set only when
     * onTripStart picks a tracking mode, and onTripStop takes and clears it.
     */
    @Nullable
    private String activeTarget;

    private final CoreEnv env;
    private final DriveDb driveDb;
    private final CmsProvider cmsProvider;
    /**
     * Number of post attempts that had a location to send, incremented under targetLock.
     */
    private int postCount;

    @Nullable
    private TimingHandler timingHandler;
    @Nullable
    private Disposable timingSubscription;

    /**
     * Guards both handler references and both subscriptions; the subscription callbacks also take
     * it before they message a handler.
     */
    private final Object handlerLock = new Object();
    @Nullable
    private NetworkHandler networkHandler;
    @Nullable
    private Disposable networkSubscription;

    /**
     * Synchronized, so only one instance is ever built; the env passed on later calls is ignored.
     */
    protected static synchronized LiveTracker get(@NonNull CoreEnv env) {
        if (instance == null) {
            instance = new LiveTracker(env, DriveDb.get(env.getContext()), new CmsProvider(env.getContext()));
        }
        return instance;
    }

    @VisibleForTesting
    LiveTracker(@NonNull CoreEnv env, @NonNull DriveDb driveDb, @NonNull CmsProvider cmsProvider) {
        this.env = env;
        this.driveDb = driveDb;
        this.cmsProvider = cmsProvider;
        this.lastWorkRequest = null;
    }

    /**
     * Wraps the provider's last fix; any exception is logged and treated the same as having no
     * fix, so callers only have to check for null.
     */
    @Nullable
    public Location getLastCmtLocation() {
        try {
            android.location.Location loc = cmsProvider.getLastLocation();
            if (loc != null)
                return new Location(loc);
        } catch (Exception e) {
            CLog.w(TAG,"getLastCmtLocation: " + e);
        }
        return null;
    }

    /**
     * Pings are cancelled before queued posts so that fewer new MSG_POST messages are produced
     * after the clear; the target is then read and cleared in one locked step, so a second stop
     * finds null and only logs.
     */
    void onTripStop() {
        TimingHandler timingHandler = getTimingHandler();
        timingHandler.removeMessages(MSG_INTRA_TRIP_PING);
        NetworkHandler netHandler = getNetworkHandler();
        netHandler.removeMessages(MSG_POST);
        String target;
        synchronized (targetLock) {
            target = activeTarget;
            activeTarget = null;
        }

        if (target == null) {
            CLog.e(TAG, "onTripStop: no active target");
        } else {
            // The final position is handed to WorkManager rather than posted directly, so it can
            // still be delivered after the trip once a network is available.
            if (env.getInternalConfiguration().isTagLiveTrackingEnabled() ||
                    env.getInternalConfiguration().isPhoneOnlyLiveTrackingEnabled()  ||
                    env.getInternalConfiguration().areAutomaticLocationUpdatesEnabled()) {
                CLog.i(TAG, "onTripEnd: posting end location");
                scheduleReliableUpload(target);
            } else {
                CLog.d(TAG, "onTripEnd: location updates not enabled");
            }
        }
    }

    /**
     * Unique work named TAG with REPLACE, so a pending upload from an earlier call is replaced
     * rather than queued twice; the job runs only with a connected network and retries with a
     * linear 60-second backoff, and the target reaches LiveTrackingUploadWorker through the input
     * data.
     */
    @VisibleForTesting
    void scheduleReliableUpload(@NonNull String tagMacAddress) {
        CLog.v(TAG, "scheduleReliableUpload tagMacAddress=" + tagMacAddress);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LiveTrackingUploadWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
                .addTag(TAG)
                .setInputData(
                        new Data.Builder()
                                .putString("LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY", tagMacAddress)
                                .build())
                .build();

        Operation operation = WorkManager
                .getInstance(env.getContext())
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);

        // Kept so getLastWorkRequest can expose the id and operation of the latest enqueue.
        lastWorkRequest = new EnqueuedWorkRequest(request.getId(), operation);
    }

    void onTripStart(@NonNull StartStopTuple statusTuple, @Nullable String tagMacAddress) {
        // Without location and network permissions, no timer, post or target is set up for this
        // trip.
        if (!PermissionUtils.hasFullNetLocPermissions(env.getContext())) {
            CLog.i(TAG, "onTripStart: cannot track location because missing location permissions");
            return;
        }

        // A null MAC normalizes to "driver", which is how a TAG start with no MAC is detected and
        // rejected.
        String normalizedMac = normalizeMac(tagMacAddress);
        if (statusTuple.getMethod() == DriveStartStopMethod.TAG && "driver".equals(normalizedMac)) {
            CLog.e(TAG, "onTripStart: start method is TAG but tagMacAddress is null");
            return;
        }

        // Automatic updates take precedence over the per-method live-tracking settings.
        if (env.getInternalConfiguration().areAutomaticLocationUpdatesEnabled()) {

            long automaticLocationPeriod = env.getInternalConfiguration().getAutomaticLocationPostDelayPeriod();
            // The period has to fit Message.arg1: a configured 0 or -5 becomes 10000, while 15000
            // is kept as is.
            if (automaticLocationPeriod <= 0 || automaticLocationPeriod >= Integer.MAX_VALUE){
                automaticLocationPeriod = LIVE_TRACKING_PERIOD_MILLIS_DEFAULT;
            }

            CLog.i(TAG, "onTripStart: Starting automatic location updates");

            TimingHandler timingHandler = getTimingHandler();
            // Clears every pending timing message, including a running push-message chain, so only
            // one ping chain is active.
            timingHandler.removeCallbacksAndMessages(null);

            Message message = Message.obtain();
            message.what = MSG_INTRA_TRIP_PING;
            message.obj = normalizedMac;
            message.arg1 = (int) automaticLocationPeriod;

            // The first ping fires after 10 seconds; each ping then reschedules itself every arg1
            // milliseconds until onTripStop or a reset removes it.
            timingHandler.sendMessageDelayed(message, 10000);

            synchronized (targetLock) {
                activeTarget = normalizedMac;
            }

        } else if ( (statusTuple.getMethod() == DriveStartStopMethod.AUTOMATIC && env.getInternalConfiguration().isPhoneOnlyLiveTrackingEnabled() ) || ( statusTuple.getMethod() == DriveStartStopMethod.TAG && env.getInternalConfiguration().isTagLiveTrackingEnabled() ) ) {

            // This branch posts once, and only when the start method matches its enabled mode:
            // AUTOMATIC with phone-only tracking, or TAG with tag tracking.
            CLog.i(TAG, "onTripStart: posting start location");
            Message message = Message.obtain();
            message.what = MSG_POST;
            message.obj = normalizedMac;
            getNetworkHandler().sendMessageDelayed(message, LIVE_TRACKING_DELAY_POST_ALWAYS_MILLIS);
            synchronized (targetLock) {
                activeTarget = normalizedMac;
            }
        } else {
            CLog.d(TAG, "onTripStart: location updates not enabled");
        }
    }

    /**
     * Creates the thread and handler at most once under handlerLock; only the caller that created
     * them subscribes, outside the lock, so each handler gets one auth subscription, whose
     * non-positive expiry queues MSG_RESET.
     */
    @VisibleForTesting
    @NonNull
    TimingHandler getTimingHandler() {
        boolean startedThread = false;

        TimingHandler handler;
        synchronized (handlerLock) {
            if (timingHandler == null) {
                CLog.v(TAG, "creating timing handler");

                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtLiveTracker-timing", false);
                thread.start();
                timingHandler = new TimingHandler(thread.getLooper());
                startedThread = true;
            }
            handler = timingHandler;
        }
        if (startedThread) {
            env.getUserManager().subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    synchronized (handlerLock) {
                        timingSubscription = disposable;
                    }
                }

                @Override
                public void onNext(@NonNull Long expiryTimeMs) {
                    CLog.v(TAG, "onNext auth " + (expiryTimeMs > 0));
                    // A reset only drops queued messages; the handler and its thread stay alive
                    // for later trips.
                    if (expiryTimeMs <= 0) { // unauthorized
                        synchronized (handlerLock) {
                            if (timingHandler != null) {
                                timingHandler.sendEmptyMessage(MSG_RESET);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) { }
                @Override
                public void onComplete() { }
            });
        }
        return handler;
    }

    /**
     * Runs on the timing thread; it never does network work itself but forwards post messages to
     * the network handler.
     */
    @VisibleForTesting
    class TimingHandler extends Handler {

        TimingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    // Also ends any ping chain, because the next ping was one of the removed
                    // messages.
                    removeCallbacksAndMessages(null);
                    break;

                // Duplicate pings are removed first so that at most one reschedule is pending when
                // this one queues its successor.
                case MSG_INTRA_TRIP_PING: {
                    CLog.d(TAG, "Handling IntraTripPing mac=" + msg.obj + " frequency=" + msg.arg1);

                    //Removes existing MSG_INTRA_TRIP_PING
                    removeMessages(MSG_INTRA_TRIP_PING);

                    //send immediately
                    Message message = Message.obtain();
                    message.what = MSG_POST;
                    message.obj = msg.obj;
                    getNetworkHandler().sendMessage(message);

                    //Send secondary MSG_INTRA_TRIP_PING
                    Message mPingMsg = Message.obtain();
                    mPingMsg.what = MSG_INTRA_TRIP_PING;
                    mPingMsg.obj = msg.obj;
                    mPingMsg.arg1 = msg.arg1;
                    getTimingHandler().sendMessageDelayed(mPingMsg, msg.arg1);
                    break;
                }
                // arg1 is the interval in milliseconds and arg2 is the number of pings left. For
                // arg2 = 3: post now and reschedule with 2, then post now and reschedule with 1,
                // and finally schedule a WorkManager upload, giving two direct posts and one
                // reliable upload.
                case MSG_PUSH_MESSAGE_PING: {
                    CLog.d(TAG, "Handling PushMessagPing mac=" + msg.obj + " frequency=" + msg.arg1 + " msgRemaining=" + msg.arg2);
                    //Removes existing MSG_PUSH_MESSAGE_PING
                    removeMessages(MSG_PUSH_MESSAGE_PING);
                    if (msg.arg2 > 1) {
                        //send immediately
                        Message message = Message.obtain();
                        message.what = MSG_POST_NOW;
                        message.obj = msg.obj;
                        getNetworkHandler().sendMessage(message);

                        //Sending secondary MSG_PUSH_MESSAGE_PING
                        Message mPingMsg = Message.obtain();
                        mPingMsg.what = MSG_PUSH_MESSAGE_PING;
                        mPingMsg.obj = msg.obj;
                        mPingMsg.arg1 = msg.arg1;
                        mPingMsg.arg2 = msg.arg2 - 1;
                        getTimingHandler().sendMessageDelayed(mPingMsg, msg.arg1);
                    } else {
                        // The last ping of a chain, or a chain of one, goes through WorkManager
                        // instead of a direct post.
                        scheduleReliableUpload((String) msg.obj);
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unhandled message ID: " + msg.what);
            }
        }
    }

    /* target is either "driver" or a tag mac address */
    @Nullable
    LiveTracking getLocationRequest(String target) {
        // Reads the newest pending drive by start_ts, limited to one row: any drive for "driver",
        // otherwise a drive whose tag_mac_address equals target exactly as passed, without
        // normalizing it.
        CLog.v(TAG, "getLocationRequest mac=" + target);
        Cursor cursor = null;
        try {
            Location best = getLastCmtLocation();
            boolean isDriver = "driver".equals(normalizeMac(target));
            cursor = driveDb.getDb().query("pending_drives",
                    new String[]{
                            "drive_id",
                            "end_lat",
                            "end_lon",
                            "last_update_ts",
                            "tag_trip_number",
                            "tag_connection_count"
                    },
                    isDriver ? null : "tag_mac_address=?",
                    isDriver ? null : new String[]{target},
                    null,
                    null,
                    "start_ts desc",
                    "1");
            // With no matching drive, the last known fix is still returned when there is one; the
            // tag variant reports -1 for its connection count.
            if (cursor.getCount() == 0) {
                CLog.w(TAG, "no trip found: tagMacAddress=" + target);
                if (best != null) {
                    // No drive found: just return the last location recorded.
                    LiveTrackingLocation loc = new LiveTrackingLocation(best, env.getInternalConfiguration().isLocationLoggingEnabled());
                    if (isDriver) {
                        return new LiveTracking(null, loc, false);
                    } else {
                        return new LiveTracking(null, loc, target, -1, false);
                    }
                } else {
                    CLog.w(TAG, "No location available to respond to LiveTracking request for " + target);
                    return null;
                }
            }

            // The cursor starts before the first row, so this moves it onto the single result.
            cursor.moveToNext();
            String drive_id = cursor.getString(0);
            // The stored doubles are narrowed to float before the checks and the location object.
            float dbLat = (float) cursor.getDouble(1);
            float dbLng = (float) cursor.getDouble(2);
            long dbTs = cursor.getLong(3);
            int tag_connection_count = cursor.getInt(5);

            CLog.v(TAG, "end lat=" + dbLat + " lon=" + dbLng);
            LiveTrackingLocation loc;
            boolean inDrive = CmtService.isInDrive();
            // The live fix is preferred while a drive is active or when the stored end point is
            // exactly 0,0; for example, with no active drive and a stored end of 37.1,-122.0, the
            // stored values are used even if a live fix exists.
            if (inDrive || (dbLat == 0 && dbLng == 0)) {
                if (best != null) {
                    CLog.v(TAG, "using inDrive/best location");
                    loc = new LiveTrackingLocation(best, env.getInternalConfiguration().isLocationLoggingEnabled());
                } else {
                    CLog.v(TAG, "using db location");
                    loc = new LiveTrackingLocation(dbLat, dbLng, dbTs, env.getInternalConfiguration().isLocationLoggingEnabled());
                }
            } else {
                CLog.v(TAG, "using db location");
                loc = new LiveTrackingLocation(dbLat, dbLng, dbTs,  env.getInternalConfiguration().isLocationLoggingEnabled());
            }
            if (isDriver) {
                return new LiveTracking(drive_id, loc, inDrive);
            } else {
                return new LiveTracking(drive_id, loc, target, tag_connection_count, inDrive);
            }
        } catch (Exception e) {
            CLog.e(TAG, "getLocationRequest", e);
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @NonNull
    static String normalizeMac(@Nullable String mac) {
        // A null or any-case "driver" becomes "driver", and anything else is lowercased with
        // Locale.US so the result does not depend on the device locale; "AA:BB" becomes "aa:bb".
        return (mac == null || "driver".equals(mac.toLowerCase(Locale.US))) ? "driver" : mac.toLowerCase(Locale.US);
    }

    void onPushMessage(int frequency, int msgCount, String tagMacAddress) {
        if (!PermissionUtils.hasFullNetLocPermissions(env.getContext())) {
            CLog.i(TAG, "onPushMessage: cannot track location because missing location permissions");
            return;
        }

        boolean inDrive = CmtService.isInDrive();
        tagMacAddress = normalizeMac(tagMacAddress);

        // frequency is in seconds. 120 messages at 30 seconds gives 4 pings, 20 at 30 gives 0
        // (raised to 1 below), and a frequency of 0 or less gives 1.
        int msgRemaining = frequency>0 ? (msgCount / frequency) : 1;

        CLog.i(TAG, "onPushMessage inDrive=" + inDrive +" mac=" + tagMacAddress + " frequency=" + frequency + " msgRemaining=" + msgRemaining);

        if (msgRemaining < 1) msgRemaining = 1;

        // Repeated updates are only sent while in a drive
        if (!inDrive)  msgRemaining = 1;

        Message message = Message.obtain();
        message.what = MSG_PUSH_MESSAGE_PING;
        message.obj = tagMacAddress;
        message.arg1 = frequency*1000; //because we are sending message in milliseconds
        message.arg2 = msgRemaining;

        // For a chain, the first ping waits one interval before it posts; a single ping is sent at
        // once and goes straight to scheduleReliableUpload without a direct post.
        if (msgRemaining > 1) {
            getTimingHandler().sendMessageDelayed(message, (frequency*1000L));
        } else {
            getTimingHandler().sendMessage(message);
        }
    }

    /**
     * Same lazy creation and single auth subscription as getTimingHandler, but for the thread that
     * performs the posts.
     */
    @VisibleForTesting
    @NonNull
    NetworkHandler getNetworkHandler() {
        boolean startedThread = false;

        NetworkHandler handler;
        synchronized (handlerLock) {
            if (networkHandler == null) {
                CLog.v(TAG, "creating network handler");

                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtLiveTracker-network", true);
                thread.start();
                networkHandler = new NetworkHandler(thread.getLooper());
                startedThread = true;
            }
            handler = networkHandler;
        }

        if (startedThread) {
            env.getUserManager().subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    synchronized (handlerLock) {
                        networkSubscription = disposable;
                    }
                }

                @Override
                public void onNext(@NonNull Long expiryTimeMs) {
                    CLog.v(TAG, "onNext auth " + (expiryTimeMs > 0));
                    if (expiryTimeMs <= 0) { // unauthorized
                        synchronized (handlerLock) {
                            if (networkHandler != null) {
                                networkHandler.sendEmptyMessage(MSG_RESET);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
        return handler;
    }

    @VisibleForTesting
    class NetworkHandler extends Handler {

        NetworkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    // Besides dropping queued posts, a reset also cancels every WorkManager job
                    // tagged TAG, including a pending final upload.
                    removeCallbacksAndMessages(null);
                    WorkManager.getInstance(env.getContext()).cancelAllWorkByTag(TAG);
                    break;
                case MSG_POST:
                    // Removing the other queued MSG_POST messages collapses a backlog into one
                    // post of the current position; the value postLocation returns is not used
                    // here.
                    removeMessages(MSG_POST);
                    postLocation((String) msg.obj);
                    break;

                case MSG_POST_NOW:
                    // Same collapsing as MSG_POST, but only for MSG_POST_NOW, so push-message
                    // posts and trip posts do not cancel each other.
                    removeMessages(MSG_POST_NOW);
                    postLocation((String) msg.obj);
                    break;

                default:
                    throw new IllegalArgumentException("Message ID received is invalid");

            }
        }
    }

    /**
     * Returns the handle recorded by the latest scheduleReliableUpload, or null if none has run
     * yet.
     */
    @Override
    @Nullable
    @VisibleForTesting
    public EnqueuedWorkRequest getLastWorkRequest() {
        return lastWorkRequest;
    }

    /**
     * Returns true only when a location was sent and the result was neither success nor a 4xx
     * rejection, meaning a retry could help; having no location returns false.
     */
    boolean postLocation(@NonNull String tagMacAddress) {
        boolean resend = false;
        LiveTracking loc = getLocationRequest(tagMacAddress);
        if (loc != null) {
            synchronized (targetLock) {
                postCount++;
            }
            CLog.v(TAG, "posting " + loc);
            AppServerTask appServerTask = new AppServerLiveTrackingTask(env, loc);
            if (appServerTask.makeRequest() == NetworkResultStatus.SUCCESS) {
                CLog.v(TAG, "posted OK");
            } else if (appServerTask.getCode() >= 400 && appServerTask.getCode() < 500) {
                CLog.w(TAG, "post rejected");
            } else {
                CLog.v(TAG, "post failed code=" + appServerTask.getCode());
                resend = true; // (0..399, 500+)
            }
        }
        return resend;
    }
}
