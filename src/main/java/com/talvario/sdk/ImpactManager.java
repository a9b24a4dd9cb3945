/*
 * Turns phone-only and tag impact events into impact sessions and posts alerts about them to the
 * server on a separate thread. startProcessor must run first. It starts the CmtImpactProcessor
 * thread, whose ProcessorHandler subscribes to the impact streams and to account changes, keeps at
 * most one phone session and one tag session, and every 10 seconds builds an alert with
 * filter-engine tick data until that session's stop timer fires. Alerts go into a shared
 * concurrent queue, and enqueue lazily starts the CmtImpactNetwork thread, whose NetworkHandler
 * posts them one at a time and shuts itself down once the queue stays empty. Logging out clears
 * the queue and ends both sessions, and unregister tears down the processor thread.
 */
package com.talvario.sdk;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.ImpactAlert;
import com.talvario.sdk.internal.types.ImpactAlertPhone;
import com.talvario.sdk.internal.types.ImpactAlertTag;
import com.talvario.sdk.internal.types.ImpactData;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.TagImpactData;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.tuple.AuxiliaryPhoneImpactDataTuple;
import com.talvario.sdk.tuple.AuxiliaryTagImpactDataTuple;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.Sp;

import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for {@link ImpactData} and manages the lifetime of an impact session.  The session begins when an
 * impact is received and ends when its stop-recording timer fires.  While a session is active, alerts are
 * built periodically and posted to the server by the NetworkHandler.  A repeated tag impact extends the
 * {@link ProcessorMessage#STOP_RECORDING_TAG} timer.
 */
class ImpactManager {

    private final CoreEnv env;
    private final DriveDb driveDb;
    private final CmtLocationManager locationManager;
    private final AnomalyChecker anomalyChecker;
    /**
     * Supplies the phone-only and tag impact streams, and is told when phone or tag recording
     * starts or stops and when the network thread starts or stops sending.
     */
    private final ImpactObservable impactSource;

    /**
     * Observer callbacks store the disposables, while teardown runs on the processor thread, so
     * teardown code copies them under this lock and disposes them outside it.
     */
    private final Object impactLock = new Object(); // protects the subscriptions

    @Nullable
    private Disposable tagImpactSubscription;
    @Nullable
    private Disposable phoneImpactSubscription;
    @Nullable
    private Disposable secretsSubscription;

    /**
     * Last notification policy seen after a post. It is used only to log when the configured
     * policy changes, and is read and written only inside postImpact, which runs on the network
     * thread.
     */
    @Nullable
    private CrashDetectorAppNotificationPolicy notificationPolicy = null;

    // to make different instances of this class distinguishable in the logs
    private static int instanceCount;
    private final int instanceId;
    private final String logTag;

    /**
     * The processor thread adds alerts and the network thread polls them or pushes failed ones
     * back to the head, so a concurrent deque is used; ON_NO_AUTH clears it from the processor
     * thread.
     */
    private final Deque<ImpactAlert> pendingAlerts = new ConcurrentLinkedDeque<>();

    private final Object handlerLock = new Object(); // protects message handlers
    @Nullable
    private ProcessorHandler processorHandler; // used to schedule work
    @Nullable
    private ImpactManager.NetworkHandler networkHandler; // the post message thread


    /**
     * Construction only stores collaborators and picks the next instance number for the log tag;
     * no thread starts until startProcessor or enqueue is called.
     */
    ImpactManager(@NonNull CoreEnv env, @NonNull DriveDb driveDb,
                  @NonNull CmtLocationManager locationManager,
                  @NonNull AnomalyChecker anomalyChecker,
                  @NonNull ImpactObservable impactSource) {
        this.env = env;
        this.driveDb = driveDb;
        this.locationManager = locationManager;
        this.anomalyChecker = anomalyChecker;
        this.impactSource = impactSource;
        instanceId = instanceCount++;
        logTag = "ImpactManager-" + instanceId;
    }

    /**
     * Idempotent: a second call while the handler exists does nothing. REGISTER is queued rather
     * than run here so that the subscriptions are made on the processor thread itself.
     */
    void startProcessor() {
        synchronized (handlerLock) {
            if (processorHandler == null) {
                HandlerThread handlerThread = new HandlerThread("CmtImpactProcessor");
                handlerThread.start();
                processorHandler = new ProcessorHandler(handlerThread.getLooper());
                processorHandler.sendEmptyMessage(ProcessorMessage.REGISTER);
            }
        }
    }

    /**
     * Returns the running network handler, creating its thread on first use; enqueue relies on
     * this to wake the poster. The impact source is told sending has begun only when a new thread
     * is created.
     */
    @NonNull
    @VisibleForTesting
    ImpactManager.NetworkHandler startNetworkHandler() {
        synchronized (handlerLock) {
            if (networkHandler == null) {
                CLog.v(logTag, "startNetworkHandler: starting thread");
                ConcurrentUtils.MonitoredHandlerThread handlerThread =
                        new ConcurrentUtils.MonitoredHandlerThread("CmtImpactNetwork", true);
                handlerThread.start();
                networkHandler = new ImpactManager.NetworkHandler(handlerThread.getLooper());
                impactSource.setSendingState(true);
            } else {
                CLog.v(logTag, "startNetworkHandler: already running");
            }
            return networkHandler;
        }
    }

    /**
     * Returns true only if a running handler was torn down. It is called from the watchdog on the
     * network thread itself, and on logout from the processor thread.
     */
    @VisibleForTesting
    boolean stopNetworkHandler() {
        synchronized (handlerLock) {
            if (networkHandler != null) {
                CLog.v(logTag, "stopNetworkHandler: stopping thread");
                // Pending POST_MSG and watchdog messages are dropped first so that quitSafely does
                // not run them during shutdown.
                networkHandler.removeCallbacksAndMessages(null);
                networkHandler.getLooper().quitSafely();
                // When the watchdog calls this on the network thread, a join would wait for the
                // thread that is doing the waiting and never return, so the join is skipped there.
                if (!"CmtImpactNetwork".equals(Thread.currentThread().getName())) { // don't join from our own thread
                    try {
                        networkHandler.getLooper().getThread().join();
                    } catch (InterruptedException e) {
                        CLog.e(logTag, "stopNetworkHandler", e);
                    }
                }
                // Clearing the field lets the next enqueue start a fresh thread; the listener
                // broadcast lets observers see that sending has stopped.
                networkHandler = null;
                impactSource.setSendingState(false);
                notifyListener();
                return true;
            } else {
                CLog.v(logTag, "stopNetworkHandler: not running");
            }
        }
        return false;
    }

    /**
     * Disposes the subscriptions, then quits the processor looper and waits for its thread to end
     * before dropping the handler, so a later startProcessor creates a new thread and
     * re-registers.
     */
    void unregister() {
        try {
            synchronized (handlerLock) {
                if (processorHandler != null) {
                    processorHandler.unregisterReceivers();
                    if (secretsSubscription != null) secretsSubscription.dispose();
                    processorHandler.removeCallbacksAndMessages(null);
                    processorHandler.getLooper().quitSafely();
                    processorHandler.getLooper().getThread().join();
                    processorHandler = null;
                }
            }
        } catch (InterruptedException e) {
            CLog.e(logTag, "Failed to unregister", e);
        }
    }

    /**
     * Sends a local broadcast so listeners can re-read the state whenever a session or the network
     * thread starts or stops.
     */
    private void notifyListener() {
        Intent notifyIntent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
        env.getLocalBroadcastManager().sendBroadcast(notifyIntent);
    }

    /**
     * Every session timing goes through Clock, so all session values share one time base.
     */
    private long elapsedRealtime() {
        return Clock.elapsedRealtime();
    }

    // message codes handled by ProcessorHandler
    class ProcessorMessage {
        /**
         * Processor codes sit in the 1000s, apart from the NetworkMessage codes in the 2000s.
         */
        static final int REGISTER = 1000;
        static final int ENQUEUE_MSG_TAG = 1001;
        static final int ENQUEUE_MSG_PHONE = 1002;
        static final int STOP_RECORDING_TAG = 1003;
        static final int STOP_RECORDING_PHONE = 1004;
        static final int ON_NO_AUTH = 1005;
        static final int ON_AUTH = 1006;
    }

    // message codes handled by NetworkHandler
    class NetworkMessage {
        /**
         * POST_MSG posts the queue head; NETWORK_WATCHDOG decides after an idle delay whether to
         * restart posting or stop the thread.
         */
        static final int POST_MSG = 2000;
        static final int NETWORK_WATCHDOG = 2001;
    }

    /**
     * Shared state of one impact session. Timestamps are fixed once at construction and reused by
     * every alert the session produces, and only the sequence changes afterwards.
     */
    private abstract class ImpactSession {
        final long receivedAtMs; // local elapsed time in ms when the impact was received by the phone
        final long phoneTs; // epoch seconds of the impact
        /**
         * Timestamp in the filter engine's terms: phone sessions take it from the impact data, tag
         * sessions derive it from the filter-engine clock.
         */
        final long filterEngineTs;
        /**
         * Despite the name, this holds seconds: the elapsed clock in ms is divided by 1000 before
         * secondsAgo is subtracted.
         */
        final long elapsedStartMs;
        final ImpactData data;
        /**
         * Passed to fetchTicks as the ring argument. Tag sessions always use 0; phone sessions use
         * 0 in app-only mode and 2 in tag modes.
         */
        final int source;
        // delta between impact itself and when receivedAtMs or elapsedStartMs are measured (in seconds)
        int secondsAgo;

        /**
         * Not final because TagImpact reassigns it once its tagTrip field is set.
         */
        Location location;

        int sequence = 0; // increments with each post

        /**
         * The impact happened secondsAgo before it arrived, so both clocks are moved back by that
         * amount. For example, elapsed 125400 ms with secondsAgo 3 gives 125 - 3 = 122 seconds.
         */
        ImpactSession(@NonNull ImpactData impactData, int source) {
            data = impactData;
            this.source = source;
            secondsAgo = impactData.getSecondsAgo();
            long time = ImpactManager.this.elapsedRealtime();
            receivedAtMs = time;
            elapsedStartMs = (time / 1000) - secondsAgo;
            phoneTs = (Clock.now() / 1000) - secondsAgo;
            filterEngineTs = getFilterEngineTs();
            CLog.i(logTag, "start",
                    "new impact phTs=" + phoneTs + " sec=" + secondsAgo + " fe=" + filterEngineTs + " ela=" + elapsedStartMs + " count=" + impactData.getCount());
            // This virtual call runs before any subclass field is assigned, so subclass overrides
            // see their own fields as null here.
            location = buildLocation();
        }

        abstract long getFilterEngineTs();

        abstract Location buildLocation();

        int nextSequence() {
            return sequence++;
        }

    }

    /**
     * Phone-only impact session; its location comes only from the location manager.
     */
    private class PhoneImpact extends ImpactSession {

        PhoneImpact(@NonNull PhoneImpactData data, int source) {
            super(data, source);
        }

        @Override
        Location buildLocation() {
            // GPS is preferred, and the last network location is used only when there is no GPS
            // fix; the result may be null.
            Location loc = locationManager.getLastGpsLocation();
            if (loc == null && locationManager.getLastNetlocLocation() != null) {
                loc = locationManager.getLastNetlocLocation();
            }

            CLog.d(logTag, "Most recent location at time of impact set to " +
                    (loc != null ? loc.toString() : "null"));
            return loc;
        }

        @Override
        long getFilterEngineTs() {
            return ((PhoneImpactData)data).getPhoneTs();
        }

        /**
         * The phone impact's own id, used when recording the auxiliary tuple and logging a muted
         * duplicate.
         */
        long phoneImpactId() {
            return ((PhoneImpactData)data).getId();
        }
    }

    /**
     * Tag impact session that can be extended by repeated impacts carrying the same count.
     */
    private class TagImpact extends ImpactSession {
        @NonNull
        final TagTrip tagTrip;
        /**
         * Elapsed-clock ms of the latest repeated impact, which starts at receivedAtMs;
         * remainingImpactMs measures the extension window from this value.
         */
        long extendedUntil;

        TagImpact(@NonNull TagTrip tagTrip, @NonNull TagImpactData impactData) {
            super(impactData, 0);
            this.tagTrip = tagTrip;
            // Rebuilt here because the call in the super constructor ran before tagTrip was set
            // and so could not consider the tag's location.
            location = buildLocation();
            this.extendedUntil = receivedAtMs;
        }

        @Override
        Location buildLocation() {
            Location loc = locationManager.getLastGpsLocation();
            if (loc == null && locationManager.getLastNetlocLocation() != null) {
                loc = locationManager.getLastNetlocLocation();
            }

            // The null check covers the call made from the super constructor, when tagTrip is
            // still unassigned.
            if (loc == null && tagTrip != null) { // nothing recent, tag should have a location
                loc = tagTrip.getLocation();
            }
            else if (loc != null && tagTrip != null) {
                // The tag's location wins only when it exists and its epoch is newer than the
                // phone's fix.
                if (tagTrip.getLocation() != null && loc.getEpoch() < tagTrip.getLocation().getEpoch()) {
                    loc = tagTrip.getLocation(); // tag location is more recent
                }
            }
            CLog.d(logTag, "Most recent location at time of impact set to " +
                    (loc != null ? loc.toString() : "null"));
            return loc;
        }

        @Override
        long getFilterEngineTs() {
            // The filter-engine clock in ms is converted to seconds and moved back by secondsAgo,
            // matching the other session timestamps.
            return (Clock.getFilterEngineClock() / 1000L) - secondsAgo;
        }

        /**
         * The impact count doubles as the session id: onTagImpact treats an impact with the same
         * count as an extension of this session.
         */
        long tagImpactId() {
            return data.getCount();
        }

        /**
         * Pushes the extension window forward to now; onTagImpact follows this with
         * remainingImpactMs and resets the stop timer.
         */
        void markExtended() {
            extendedUntil = elapsedRealtime();
        }
    }

    /**
     * An alert expires 15 minutes after its creation time. With Clock.now() at 1,000,000 ms and
     * creation at 99,000 ms, the 901,000 ms gap exceeds 900,000, so the alert expires.
     */
    @VisibleForTesting
    boolean isExpired(@NonNull ImpactAlert alert) {
        return Clock.now() - alert.getCreateTs() > TimeUnit.MINUTES.toMillis(15);
    }

    /**
     * Called on the processor thread. The alert is queued before the network handler is obtained,
     * so the POST_MSG that follows always finds it.
     */
    @VisibleForTesting
    void enqueue(@NonNull ImpactAlert alert) {
        CLog.v(logTag, "enqueue " + alert);
        pendingAlerts.add(alert);
        // startNetworkHandler starts the thread if none is running, so a handler stopped by the
        // watchdog is revived here.
        startNetworkHandler().sendEmptyMessage(NetworkMessage.POST_MSG);
    }

    /**
     * A Handler to post queued impact alerts one at a time.  Failed posts are put back at the
     * head of the queue and retried; once the queue stays empty the handler stops itself.
     */
    @VisibleForTesting
    class NetworkHandler extends ConcurrentUtils.MonitoredHandler {

        NetworkHandler(Looper looper) {
            super("CmtImpactNetwork", looper);
        }

        /**
         * Runs only on the network thread, so alerts are posted strictly one at a time in queue
         * order.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NetworkMessage.POST_MSG:
                    CLog.v(logTag, "handleMessage: POST_MSG");

                    // Removing pending messages first keeps at most one POST_MSG chain alive and
                    // cancels any shutdown already scheduled.
                    removeMessages(NetworkMessage.POST_MSG);
                    removeMessages(NetworkMessage.NETWORK_WATCHDOG);

                    // poll returns null on an empty queue, which is the only path that arms the
                    // shutdown watchdog.
                    ImpactAlert alert = pendingAlerts.poll();
                    if (alert == null) {
                        CLog.v(logTag, "network queue is empty, scheduling shutdown");
                        // If nothing is enqueued within 20 seconds, the watchdog stops the thread;
                        // any enqueue in between removes the watchdog when its POST_MSG runs.
                        sendEmptyMessageDelayed(NetworkMessage.NETWORK_WATCHDOG, 20000); // 20 seconds
                    } else if (isExpired(alert)) {
                        CLog.i(logTag, "msg " + alert.getSequence() + " expired");
                        // Expired alerts are dropped without posting, and the next one is tried at
                        // once.
                        sendEmptyMessage(NetworkMessage.POST_MSG);
                    } else {
                        if (postImpact(alert)) {
                            CLog.i(logTag, "msg " + alert.getSequence() + " complete");
                            sendEmptyMessage(NetworkMessage.POST_MSG);
                        } else {
                            CLog.i(logTag, "sent msg " + alert.getSequence() + " failed, will try again soon");
                            // The alert goes back to the head so order is kept, and the retry
                            // waits 5 seconds; postImpact returns false only for failures worth
                            // retrying.
                            pendingAlerts.addFirst(alert);
                            sendEmptyMessageDelayed(NetworkMessage.POST_MSG, 5000);
                        }
                    }
                    break;

                case NetworkMessage.NETWORK_WATCHDOG:
                    CLog.v(logTag, "handleMessage: NETWORK_WATCHDOG");
                    removeMessages(NetworkMessage.NETWORK_WATCHDOG);
                    // A pending POST_MSG means new work arrived, so the thread is kept alive and
                    // that message is left to run.
                    if (!hasMessages(NetworkMessage.POST_MSG)) { // don't stop network yet if posting has just restarted
                        if (pendingAlerts.size() > 0) {
                            CLog.w(logTag, "watchdog restarting posts");
                            sendEmptyMessage(NetworkMessage.POST_MSG);
                        } else {
                            stopNetworkHandler();
                        }
                    }
                    break;
            }

        }

    }

    /**
     * Read under the same lock that startProcessor and unregister use to set the field.
     */
    @Nullable
    ProcessorHandler getProcessorHandler() {
        synchronized (handlerLock) {
            return processorHandler;
        }
    }


    /**
     * Processes impact events on the CmtImpactProcessor thread.
     */
    @VisibleForTesting
    class ProcessorHandler extends ConcurrentUtils.MonitoredHandler {

        ProcessorHandler(Looper looper) {
            super("CmtImpactProcessor", looper);
        }

        /**
         * At most one tag session and one phone session exist at once; null means no session, and
         * the ENQUEUE handlers stop rescheduling when they see null.
         */
        @Nullable @VisibleForTesting
        TagImpact currentTagImpact;
        @Nullable @VisibleForTesting
        PhoneImpact currentPhoneImpact;
        /**
         * Last known login state. onAuthChanged compares each account update against it so that
         * only real transitions post ON_AUTH or ON_NO_AUTH.
         */
        private boolean authenticated;

        /**
         * Subscribes to both impact streams and to account changes. It runs on REGISTER and again
         * on ON_AUTH, and each run first reseeds authenticated from the user manager.
         */
        void registerReceivers() {
            impactSource.subscribeToPhoneOnlyImpacts(new Observer<PhoneImpactData>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    synchronized (impactLock) {
                        phoneImpactSubscription = disposable;
                    }
                }

                @Override
                public void onNext(PhoneImpactData data) {
                    CLog.i(logTag, "Received phone-only impact data: " + data.toString());
                    // Both streams feed the session logic; their completion and error callbacks do
                    // nothing, so a failed stream simply stops delivering impacts.
                    onPhoneImpact(data);
                }

                @Override
                public void onComplete() { }

                @Override
                public void onError(Throwable e) { }
            });

            impactSource.subscribeToTagImpacts(new Observer<TagTripAndImpactData>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    synchronized (impactLock) {
                        tagImpactSubscription = disposable;
                    }
                }

                @Override
                public void onNext(TagTripAndImpactData data) {
                    onTagImpact(data);
                }

                @Override
                public void onComplete() { }

                @Override
                public void onError(Throwable e) { }
            });

            authenticated = env.getUserManager().isAuthenticated();
            env.getSecretsProvider().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    synchronized (impactLock) {
                        // When ON_AUTH re-registers, the earlier account subscription is disposed
                        // so only one keeps delivering updates.
                        if (secretsSubscription != null) secretsSubscription.dispose();
                        secretsSubscription = disposable;
                    }
                }

                @Override
                public void onNext(Long accountId) {
                    onAuthChanged(accountId);
                }

            });
        }

        /**
         * Only valid while a phone session exists. Each call consumes one sequence number, and the
         * first alert carries the full tick history.
         */
        @NonNull
        ImpactAlertPhone buildPhoneAlert() {
            assert currentPhoneImpact != null;
            int sequence = currentPhoneImpact.nextSequence();
            ImpactAlertPhone alert = new ImpactAlertPhone(
                    sequence,
                    (PhoneImpactData)currentPhoneImpact.data,
                    currentPhoneImpact.elapsedStartMs,
                    currentPhoneImpact.phoneTs,
                    currentPhoneImpact.filterEngineTs,
                    currentPhoneImpact.location,
                    getRecordingDriveId(),
                    env.getNonStartReasons());
            // Sequence 0 is the session's first alert, so it fetches history reaching back before
            // the impact; later alerts fetch only the ticks since.
            final boolean clear = (sequence == 0);
            alert.ticks = fetchTicks(clear, true, currentPhoneImpact.secondsAgo, currentPhoneImpact.source);
            return alert;
        }

        /**
         * The tag counterpart of buildPhoneAlert. Replacing the tag session resets the sequence,
         * so the new session's first alert again carries full history.
         */
        @NonNull
        ImpactAlertTag buildTagAlert() {
            assert currentTagImpact != null;
            int sequence = currentTagImpact.nextSequence();
            ImpactAlertTag alert = new ImpactAlertTag(
                    sequence,
                    currentTagImpact.tagTrip,
                    (TagImpactData)currentTagImpact.data,
                    currentTagImpact.elapsedStartMs,
                    currentTagImpact.phoneTs,
                    currentTagImpact.filterEngineTs,
                    currentTagImpact.location,
                    getRecordingDriveId(),
                    env.getNonStartReasons());
            final boolean clear = (sequence == 0);
            alert.ticks = fetchTicks(clear, false, currentTagImpact.secondsAgo, currentTagImpact.source);
            return alert;
        }

        /**
         * Called only when a new session starts: it tells listeners and forces an immediate
         * network-environment check with upload.
         */
        void refreshNetworkState() {
            notifyListener();
            anomalyChecker.checkNetworkEnvironmentNow(true /* uploadToWebServer */);
        }

        /**
         * Removing both timers keeps a stale STOP or ENQUEUE from acting on a session created
         * afterwards. The impact source is then told phone recording has ended.
         */
        void stopPhoneImpact() {
            removeMessages(ProcessorMessage.STOP_RECORDING_PHONE);
            removeMessages(ProcessorMessage.ENQUEUE_MSG_PHONE);
            impactSource.setPhoneRecordingState(false);
            currentPhoneImpact = null;
            notifyListener();
        }

        /**
         * The tag version of stopPhoneImpact, with the same timer cleanup and reporting.
         */
        void stopTagImpact() {
            removeMessages(ProcessorMessage.STOP_RECORDING_TAG);
            removeMessages(ProcessorMessage.ENQUEUE_MSG_TAG);
            impactSource.setTagRecordingState(false);
            currentTagImpact = null;
            notifyListener();
        }

        /**
         * Returns ms until the tag session should stop: whichever is later of lifespan after the
         * first impact, or the extension after the latest repeat. Example: start 1000, lifespan
         * 60000, extendedUntil 50000, extension 30 s, now 55000 gives max(61000, 80000) - 55000 =
         * 25000.
         */
        @VisibleForTesting
        long remainingImpactMs() {
            assert currentTagImpact != null;
            // allow at least impactAlertLifespan from first impact
            long impactAlertLifespan = env.getInternalConfiguration().getImpactAlertLifespan();
            long start = currentTagImpact.receivedAtMs; // first impact
            long end = start + impactAlertLifespan;

            // the latest extension keeps the impact alive for impactTimerExtensionSeconds after it
            long extensionMs = env.getInternalConfiguration()
                    .getImpactTimerExtensionSeconds() * 1000;
            long end2 = currentTagImpact.extendedUntil + extensionMs;

            long endTimeMs = Math.max(end, end2);
            // Can be negative once both windows have passed; sendEmptyMessageDelayed then treats
            // the delay as zero, so the stop runs at once.
            return endTimeMs - elapsedRealtime(); // how much longer we have at this moment
        }

        /**
         * Whole seconds since the recording drive started, or null when no drive is recording;
         * both auxiliary tuples accept the null.
         */
        @Nullable
        Long getDriveElapsedSeconds() {
            TripSummary driveSummary = driveDb.getRecordingDriveSummary();
            return driveSummary != null ? (Clock.now() - driveSummary.start.ts.getTime()) / 1000L : null;
        }

        /**
         * All session state changes happen here on the processor thread, so session fields need no
         * locking among these messages.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ProcessorMessage.REGISTER:
                    CLog.v(logTag, "handleMessage: REGISTER");
                    registerReceivers();
                    break;
                case ProcessorMessage.ENQUEUE_MSG_TAG:
                    CLog.v(logTag, "handleMessage: ENQUEUE_MSG_TAG");
                    // Dropping extra ENQUEUE messages keeps one 10-second chain per session, even
                    // after a restart posts an immediate one.
                    removeMessages(ProcessorMessage.ENQUEUE_MSG_TAG);
                    if (currentTagImpact != null) {
                        enqueue(buildTagAlert());
                        // If buildTagAlert throws, neither this reschedule nor the enqueue
                        // happens, so alerts for the session stop until a new impact restarts the
                        // chain.
                        sendEmptyMessageDelayed(ProcessorMessage.ENQUEUE_MSG_TAG, DateUtils.SECOND_IN_MILLIS * 10); // next post
                    } else {
                        CLog.v(logTag, "ENQUEUE_MSG_TAG: impact finished");
                    }
                    break;
                case ProcessorMessage.ENQUEUE_MSG_PHONE:
                    CLog.v(logTag, "handleMessage: ENQUEUE_MSG_PHONE");
                    removeMessages(ProcessorMessage.ENQUEUE_MSG_PHONE);
                    if (currentPhoneImpact != null) {
                        enqueue(buildPhoneAlert());
                        sendEmptyMessageDelayed(ProcessorMessage.ENQUEUE_MSG_PHONE, DateUtils.SECOND_IN_MILLIS * 10); // next post
                    } else {
                        CLog.v(logTag, "ENQUEUE_MSG_PHONE: impact finished");
                    }
                    break;
                case ProcessorMessage.STOP_RECORDING_TAG:
                    CLog.v(logTag, "handleMessage: STOP_RECORDING_TAG");
                    stopTagImpact();
                    break;
                case ProcessorMessage.STOP_RECORDING_PHONE:
                    CLog.v(logTag, "handleMessage: STOP_RECORDING_PHONE");
                    stopPhoneImpact();
                    break;
                // Logout: posting stops and queued alerts are discarded before the sessions end.
                // The impact subscriptions are disposed, but the account subscription stays so
                // that a later login can be noticed.
                case ProcessorMessage.ON_NO_AUTH:
                    CLog.v(logTag, "handleMessage: ON_NO_AUTH");
                    // The user has logged out. We should no longer process Impact Data, stop
                    // recording and searching for Impacts, and stop uploading any pending Impacts
                    CLog.v(logTag, "The Network Handler was stopped: " + stopNetworkHandler());
                    pendingAlerts.clear();
                    stopPhoneImpact();
                    stopTagImpact();

                    // The disposables are copied under impactLock and disposed outside it,
                    // matching unregisterReceivers.
                    Disposable tagImpactSubscriptionCopy;
                    Disposable phoneImpactSubscriptionCopy;
                    synchronized (impactLock) {
                        tagImpactSubscriptionCopy = tagImpactSubscription;
                        phoneImpactSubscriptionCopy = phoneImpactSubscription;
                    }
                    if (tagImpactSubscriptionCopy!=null && !tagImpactSubscriptionCopy.isDisposed()) {
                        tagImpactSubscriptionCopy.dispose();
                    }
                    if (phoneImpactSubscriptionCopy!=null && !phoneImpactSubscriptionCopy.isDisposed()) {
                        phoneImpactSubscriptionCopy.dispose();
                    }
                    CLog.i(logTag, "User has logged out. Dropping any pending Impact messages");
                    break;
                // Re-registering after a login restores the impact streams that ON_NO_AUTH
                // disposed; stale enqueue timers are removed first.
                case ProcessorMessage.ON_AUTH:
                    CLog.w(logTag, "Weird state: handleMessage: ON_AUTH");
                    removeMessages(ProcessorMessage.ENQUEUE_MSG_PHONE);
                    removeMessages(ProcessorMessage.ENQUEUE_MSG_TAG);
                    registerReceivers();
                    break;
                default:
                    CLog.e(logTag, "Received unexpected message " + msg.what);
                    break;
            }
        }

        /**
         * Copies all three disposables under the lock and disposes each one that is still live;
         * calling it twice is harmless because already disposed ones are skipped.
         */
        void unregisterReceivers() {
            final Disposable tagImpactSubscriptionCopy;
            final Disposable phoneImpactSubscriptionCopy;
            final Disposable secretsSubscriptionCopy;
            synchronized (impactLock) {
                tagImpactSubscriptionCopy = tagImpactSubscription;
                phoneImpactSubscriptionCopy = phoneImpactSubscription;
                secretsSubscriptionCopy = secretsSubscription;

            }
            if (tagImpactSubscriptionCopy != null && !tagImpactSubscriptionCopy.isDisposed()) {
                tagImpactSubscriptionCopy.dispose();
            }
            if (phoneImpactSubscriptionCopy != null && !phoneImpactSubscriptionCopy.isDisposed()) {
                phoneImpactSubscriptionCopy.dispose();
            }
            if (secretsSubscriptionCopy!=null && !secretsSubscriptionCopy.isDisposed()) {
                secretsSubscriptionCopy.dispose();
            }
            CLog.i(logTag, "unregistered impact receivers");
        }

        /**
         * Starts a phone session unless the mode and policy mute it or a phone session already
         * exists. The stop timer is set once for the lifespan and is never extended by later phone
         * impacts.
         */
        void onPhoneImpact(@NonNull PhoneImpactData impactData) {
            // Check whether current mode, and whether simultaneous-crashes policy
            int impactSource = 2;

            if (impactData == null) {
                CLog.e(logTag, "Attempting to start or extend impact with null impact data");
                return;
            }

            // Outside the two tag modes the impact is always accepted with source 0; in tag modes
            // the simultaneous-crashes policy decides, and the source stays 2.
            if ((env.getConfiguration().getActiveDriveDetector() != DriveDetectorType.EXTERNAL_WITH_TAG) &&
                    (env.getConfiguration().getActiveDriveDetector() != DriveDetectorType.TAG)) {
                impactSource = 0;
                CLog.d(logTag, "Received phone impact in app-only mode");
            } else {
                // check related policy
                CrashDetectorSimultaneousCrashesPolicy simultaneousCrashesPolicy = env.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();
                // suppress_phone_impacts mutes every phone impact in tag modes, and
                // tag_impacts_preempt_phone_impacts mutes one only while a tag session is active;
                // any other value lets it through.
                switch (simultaneousCrashesPolicy) {
                    case allow_phone_impacts:
                        CLog.i(logTag, "Received phone-only impact with policy " + simultaneousCrashesPolicy);
                        break;
                    case suppress_phone_impacts:
                        CLog.i(logTag, "Received phone-only impact event but muting because tag user with policy " + simultaneousCrashesPolicy);
                        return;
                    case tag_impacts_preempt_phone_impacts:
                        if (currentTagImpact != null) {
                            CLog.i(logTag, "Received phone-only impact but preempted by existing tag impact with policy " + simultaneousCrashesPolicy);
                            return;
                        } else {
                            CLog.i(logTag, "Received phone-only impact with policy " + simultaneousCrashesPolicy);
                            break;
                        }
                    default:
                        break;
                }
            }

            // A second phone impact during a session is ignored outright, without extending the
            // stop timer.
            if (currentPhoneImpact != null) { // dedupe
                CLog.i(logTag, "Received phone impact event but muting because existing phone-only impact id=" + currentPhoneImpact.phoneImpactId());
                return;
            }

            // The session's timestamps and location are captured here, at acceptance time.
            currentPhoneImpact = new PhoneImpact(impactData, impactSource);

            long duration = env.getInternalConfiguration().getImpactAlertLifespan();
            CLog.i(logTag, "onPhoneImpact: impactDurationMs=" + duration);

            // extend stop timer
            removeMessages(ProcessorMessage.STOP_RECORDING_PHONE);
            // The session ends once the configured lifespan passes, whatever other impacts arrive.
            sendEmptyMessageDelayed(ProcessorMessage.STOP_RECORDING_PHONE, duration);

            refreshNetworkState();
            ImpactManager.this.impactSource.setPhoneRecordingState(true);
            locationManager.onStartOrExtendAlert(duration);

            long impactId = currentPhoneImpact.phoneImpactId();
            // The auxiliary tuple pairs the impact id with the recording drive's elapsed time, or
            // null when no drive is recording.
            AuxiliaryPhoneImpactDataTuple auxiliaryPhoneImpactDataTuple = new AuxiliaryPhoneImpactDataTuple(getDriveElapsedSeconds(), impactId);
            env.getTupleWriter().record(auxiliaryPhoneImpactDataTuple);
            CLog.v(logTag, "phone impact_auxiliary_data " + auxiliaryPhoneImpactDataTuple);

            // post alert
            removeMessages(ProcessorMessage.ENQUEUE_MSG_PHONE);
            // The first alert is built immediately; ENQUEUE_MSG_PHONE then repeats every 10
            // seconds until the session stops.
            sendEmptyMessage(ProcessorMessage.ENQUEUE_MSG_PHONE);
        }

        /**
         * A tag impact with a new count, or with no session yet, replaces the tag session; the
         * same count only extends it. In both cases the stop timer is recomputed from
         * remainingImpactMs.
         */
        void onTagImpact(@NonNull TagTripAndImpactData impactData) {
            if (impactData == null) {
                CLog.e(logTag, "Attempting to start or extend impact with null impact data");
                return;
            }

            TagTrip tagTrip = impactData.getTagTrip();
            TagImpactData impact = impactData.getImpactData();
            if (tagTrip == null) {
                CLog.e(logTag, "Attempting to start or extend tag-impact with null TagTrip data");
                return;
            }

            if (impact == null) {
                CLog.e(logTag, "Attempting to start or extend tag-impact with null impact data");
                return;
            }

            boolean wasRecording = false;

            // A different count replaces an active session outright, so its sequence restarts and
            // a new history fetch follows.
            if (currentTagImpact == null || currentTagImpact.tagImpactId() != impact.getCount()) {
                wasRecording = true;
                currentTagImpact = new TagImpact(tagTrip, impact);
            } else {
                CLog.d(logTag, "onTagImpact: received duplicate impact id=" + currentTagImpact.tagImpactId());
                currentTagImpact.markExtended();
            }

            // For a brand-new session extendedUntil equals receivedAtMs, so the result is about
            // the larger of lifespan and extension.
            long extensionMs = remainingImpactMs();
            CLog.i(logTag, "onTagImpact: extensionMs=" + extensionMs);
            locationManager.onStartOrExtendAlert(extensionMs);

            // extend stop timer
            removeMessages(ProcessorMessage.STOP_RECORDING_TAG);
            // Resetting the timer is what makes a repeat extend the session instead of adding a
            // second stop.
            sendEmptyMessageDelayed(ProcessorMessage.STOP_RECORDING_TAG, extensionMs);

            // Here the flag means a new session was just created; only then are listeners
            // notified, the tuple recorded and the alert chain started.
            if (wasRecording) {
                refreshNetworkState();
                impactSource.setTagRecordingState(true);

                String tagDeviceId = currentTagImpact.tagTrip.tagMacAddress;
                AuxiliaryTagImpactDataTuple auxiliaryTagImpactDataTuple = new AuxiliaryTagImpactDataTuple(tagDeviceId, getDriveElapsedSeconds(), impactData.getImpactData().getLogOffset(), impactData.getImpactData().getCount());
                env.getTupleWriter().record(auxiliaryTagImpactDataTuple);
                CLog.v(logTag, "tag impact_auxiliary_data " + auxiliaryTagImpactDataTuple);

                // post alert
                removeMessages(ProcessorMessage.ENQUEUE_MSG_TAG);
                sendEmptyMessage(ProcessorMessage.ENQUEUE_MSG_TAG);
            }

            // check simultaneous crashes policy
            CrashDetectorSimultaneousCrashesPolicy simultaneousCrashesPolicy = env.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();
            // Under tag_impacts_preempt_phone_impacts, an active phone session is ended by any
            // accepted tag impact, whether new or a repeat.
            switch (simultaneousCrashesPolicy) {
                case tag_impacts_preempt_phone_impacts:
                    if (currentPhoneImpact != null) {
                        CLog.i(logTag, "Tag impact preempting active phone impact");
                        stopPhoneImpact();
                    }
                    break;
                default:
                    break;
                }
        }


        /**
         * A positive id counts as logged in and zero or less as logged out. Only a change posts a
         * message, so the actual work runs later on the processor thread.
         */
        private void onAuthChanged(Long accountId) {
            boolean authenticatedNew = accountId > 0; // a positive accountId means we are logged in
            if (authenticatedNew != authenticated) {
                CLog.v(logTag, "TimingHandler auth " + authenticated + "->" + authenticatedNew);
                authenticated = authenticatedNew;
                synchronized (handlerLock) {
                    if (processorHandler != null) {
                        // The handler may already be gone after unregister, in which case the
                        // change is dropped.
                        processorHandler.sendEmptyMessage(authenticated ? ProcessorMessage.ON_AUTH : ProcessorMessage.ON_NO_AUTH);
                    }
                }
            }
        }

        /**
         * first selects a full history fetch reaching back impactTimeDelta plus the configured
         * buffer seconds; otherwise only an update is requested. Filter-engine errors are rethrown
         * as FilterEngineException.
         */
        @NonNull
        String fetchTicks(boolean first, boolean fromPhone, int impactTimeDelta, int ring) {
            String ticks;
            if (first) {
                // Example: a phone impact 3 seconds ago with a 30-second phone buffer fetches 33
                // seconds of ticks.
                int impactBufferHistorySeconds = impactTimeDelta;
                if (fromPhone) {
                    impactBufferHistorySeconds += env
                            .getInternalConfiguration()
                            .getPhoneImpactBufferHistorySeconds();
                } else {
                    impactBufferHistorySeconds += env
                            .getInternalConfiguration()
                            .getTagImpactBufferHistorySeconds();
                }
                CLog.i(logTag, String.format(Locale.US, "Fetching %d seconds of historical tick data for for first impact posting (impactBufferHistorySeconds = %d, impactTimeDelta = %d).", impactBufferHistorySeconds, impactBufferHistorySeconds - impactTimeDelta, impactTimeDelta));
                try {
                    ticks = env.getFilterEngine().retrieveTicksHistory(ring, impactBufferHistorySeconds);
                } catch (Exception e) {
                    CLog.e(logTag, "exception thrown when trying to retrieve ticks history from filterengine: "+e.getMessage());
                    // The exception escapes to the ENQUEUE handler, so that alert is never queued,
                    // although its sequence number was already consumed.
                    throw new FilterEngineException(e);
                }
                CLog.i(logTag, "Retrieve ticks... " + ticks.length() + " bytes: " + ticks.substring(0, Math.min(20, ticks.length())) + " ring=" + ring);
            } else {
                try {
                    ticks = env.getFilterEngine().updateTicksHistory(ring);
                } catch (Exception e) {
                    CLog.e(logTag, "exception thrown when trying to update ticks history in filterengine: "+e.getMessage());
                    throw new FilterEngineException(e);
                }
                CLog.i(logTag, "Update ticks... " + ticks.length() + " bytes: " + ticks.substring(0, Math.min(20, ticks.length())) + " ring=" + ring);
            }
            return ticks;
        }

        /**
         * The drive id attached to each alert, or null when no drive is recording.
         */
        @Nullable
        String getRecordingDriveId() {
            TripSummary driveSummary = driveDb.getRecordingDriveSummary();
            return driveSummary != null ? driveSummary.driveId : null;
        }



    }

    /**
     * Sends the impact alert to the back-end.  Returns false if the POST request
     * should be tried again at a later time.
     */
    @VisibleForTesting
    boolean postImpact(@NonNull ImpactAlert alert) {
        // Both branches build the same task type, typed by the alert's concrete class, so
        // isTagImpact must agree with that class or the cast fails.
        AppServerTask task;
        if (alert.isTagImpact()) {
            task = new AppServerImpactAlertTask(env.getContext(), (ImpactAlertTag) alert);
        } else {
            task = new AppServerImpactAlertTask(env.getContext(), (ImpactAlertPhone) alert);
        }
        // The time delta is refreshed at every attempt, so a retried alert sends a fresh value.
        alert.updateImpactTimeDelta();
        CLog.d(logTag, "phoneTs tagTimeDelta=" + alert.getImpactTimeDelta());
        // A blocking request on the network thread; the policy read right after it can therefore
        // reflect configuration the request updated.
        final NetworkResultStatus status = task.makeRequest();
        // check whether the notification policy has changed
        final CrashDetectorAppNotificationPolicy newNotificationPolicy = env.getInternalConfiguration().getCrashDetectorClientNotificationPolicy();
        // Identity comparison is enough for enum constants; this only logs the change and stores
        // it.
        if (newNotificationPolicy != notificationPolicy) {
            CLog.i(logTag, "crash_detector_app_notification_policy: " + notificationPolicy + " -> " + newNotificationPolicy);
            notificationPolicy = newNotificationPolicy;
        }

        // Returning true drops the alert. That happens on success, on any 4xx and on
        // LOCAL_FAILURE, and only other failures return false to be retried.
        if (status == NetworkResultStatus.SUCCESS) {
            // if we have a response body, check if we should log it
            JSONObject jsonObj = ((JSONObject) task.getResponse());
            // A successful post with an empty or absent body never notifies the app, whatever the
            // policy.
            if (jsonObj == null || jsonObj.length() == 0) {
                CLog.i(logTag, "impact body response empty");
            } else {
                CLog.i(logTag, "impact body response received");
                // The log_impact_response_body preference only raises the body from debug to info
                // level; the body is logged either way.
                if (Sp.getBooleanPreference(env.getSp(), "log_impact_response_body", AppConfiguration.PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT)) {
                    String responseBody = task.getResponseBody();
                    CLog.i(logTag, "impact response body: " + responseBody);
                } else {
                    CLog.d(logTag, "impact response body: " + task.getResponseBody());
                }
                // check exposure policy and forward to app if determined so
                switch (newNotificationPolicy) {
                    // always forwards every non-empty successful response body to the app.
                    case always:
                        sendImpactNotification(alert, task.getResponseBody());
                        break;
                    // backend_verified_only forwards only when cmt_verified is present and reads
                    // as true; a missing key or an unreadable value leaves verified null and
                    // blocks the notification.
                    case backend_verified_only:
                        Boolean verified = null;
                        if (jsonObj.has("cmt_verified")) {
                            try {
                                verified = jsonObj.getBoolean("cmt_verified");
                            } catch (JSONException e) {
                                // ignore, fall through to logging
                            }
                        }
                        if (verified == null || verified == false) {
                            CLog.i(logTag, "NOT sending notification for local id " + alert.getImpactId() + " to app: cmt_verified=" + verified);
                        } else {
                            sendImpactNotification(alert, task.getResponseBody());
                        }
                        break;
                    case never:
                        CLog.i(logTag, "NOT sending notification for local id " + alert.getImpactId() + " to app");
                        break;
                    default:
                        break;
                }
            }

            // A successful post always completes the alert, whether or not a notification was
            // sent.
            return true;
        } else {

            // A client-error code means a resend would be rejected again, so the alert is reported
            // complete and dropped.
            if (task.getCode() >= 400 && task.getCode() < 500) {
                CLog.w(logTag, "server rejected impact, code=" + task.getCode() + " " + alert);
                return true;
            }

            // A local failure also drops the alert. The warning appears only when the policy could
            // have sent the body to the app.
            if (status == NetworkResultStatus.LOCAL_FAILURE) {
                if (newNotificationPolicy != CrashDetectorAppNotificationPolicy.never) {
                    CLog.w(logTag, "error in deserializing the response, not going to send raw data to app");
                }
                return true;
            }

            // The only retry path: NetworkHandler puts the alert back at the head and tries again
            // in 5 seconds.
            CLog.v(logTag, "post impact failed, sleeping");
            return false;
        }
    }

    /**
     * Broadcasts the raw response body locally, for app code listening for the impact action,
     * under the extra key.
     */
    private void sendImpactNotification(@NonNull ImpactAlert alert, @NonNull String jsonImpactData) {
        CLog.i(logTag, "sending notification for local id " + alert.getImpactId() + " to app");
        Intent intent = new Intent("com.talvario.action.ACTION_IMPACT_DETECTED");
        intent.putExtra("com.talvario.extra.EXTRA_IMPACT_JSON", jsonImpactData);
        env.getLocalBroadcastManager().sendBroadcast(intent);
    }

}
