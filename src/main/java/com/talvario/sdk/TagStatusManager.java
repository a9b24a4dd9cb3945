/*
 * Decides whether, and after how long, the SDK should connect to a sensed tag, and keeps the state
 * of the connected tag. shouldDelayConnection asks evaluateVehicleDelay for a VehicleDelayReason
 * and maps it to a delay through getDelayForReason. For some non-connectable reasons the mule
 * manager may override that delay, and battery, location, standby or power-save problems can raise
 * it. The final delay is compared with the time since the tag was first seen, kept in the
 * in-memory firstSeenTimes map, to give CONNECT_NOW, DELAY_CONNECTION or DO_NOT_CONNECT. Server
 * registration is saved to tagDb and then run by a WorkManager worker that calls registerTag, and
 * each successful result is published through registerSubject.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.talvario.sdk.internal.tag.MuleConnectionDecision;
import com.talvario.sdk.internal.tag.MuleDelayReason;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagSensed;
import com.talvario.sdk.internal.tag.TagSensedTripStatus;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tag.VehicleDelayReason;
import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.RegisterTagConnection;
import com.talvario.sdk.internal.types.TagCompanyIdResponse;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.types.TagStatusSummary;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.PermissionUtils;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Observer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton created by get(). The connected-tag fields are read and written under the
 * instance lock, while firstSeenTimes and lastElapsedLogged are used without it.
 */
public class TagStatusManager {
    /**
     * Immutable result of evaluateVehicleDelay, carrying the chosen reason, the delay
     * getDelayForReason gives for it, and the vehicle record used, if any.
     */
    private static class VehicleDelay {
        /**
         * 0 means connect at once, a positive value means wait that many milliseconds, and a
         * negative value means do not connect.
         */
        final long delayMs;

        /**
         * Null when vehicleDb has no vehicle stored for the sensed MAC.
         */
        final Vehicle vehicle;

        @NonNull
        final VehicleDelayReason reason;

        public VehicleDelay(long delayMs, Vehicle vehicle, @NonNull VehicleDelayReason reason) {
            this.delayMs = delayMs;
            this.vehicle = vehicle;
            this.reason = reason;
        }
    }

    private static final String TAG = "TagStatusManager";

    @Nullable
    private static TagStatusManager sharedInstance;

    private final CoreEnv coreEnv;

    private final TagDb tagDb;

    private final VehicleDb vehicleDb;

    private final UserManagerInterface userManager;

    private final TagWhitelistManager whitelistManager;

    private final TagScanLogger scanLogger;

    private final TagMuleManager muleManager;

    private final long initialMarker;

    /**
     * Set to true before the database read, so a null summary is not fetched again until a new
     * instance is created.
     */
    private boolean summaryLoaded;

    /**
     * Null means no tag is connected. It is filled lazily by loadSummary and replaced by
     * setConnectedStatus.
     */
    @Nullable
    private TagStatusSummary connectedSummary;

    @Nullable
    private TagStatus connectedStatus;

    /**
     * Maps each MAC to the pair (elapsedRealtime ms, wall-clock ms) at which its current delay
     * window started. It lives only in memory, so a new process starts every window over.
     */
    private final Map<String, Pair<Long, Long>> firstSeenTimes;

    /**
     * A BehaviorSubject, so a new subscriber is sent the most recent successful registration
     * straight away.
     */
    private final BehaviorSubject<RegisterTagConnection> registerSubject;

    /**
     * Holds the last elapsed value written to the decision log, so that value is logged again only
     * after it moves by more than 10 seconds.
     */
    private long lastElapsedLogged;

    /**
     * The whitelist check only logs a warning and does not stop construction.
     */
    protected TagStatusManager(CoreEnv env, TagDb tagDb, VehicleDb vehicleDb, UserManagerInterface userManager, TagWhitelistManager whitelistManager, TagScanLogger scanLogger, TagMuleManager muleManager) {
        firstSeenTimes = new HashMap<>();
        initialMarker = -1;
        summaryLoaded = false;
        registerSubject = BehaviorSubject.create();
        lastElapsedLogged = 0;
        coreEnv = env;
        this.tagDb = tagDb;
        this.vehicleDb = vehicleDb;
        this.userManager = userManager;
        this.whitelistManager = whitelistManager;
        this.scanLogger = scanLogger;
        this.muleManager = muleManager;
        if (isWhiteListEnabled() && getTagWhitelist().isEmpty()) {
            CLog.w("TagStatusManager", "Whitelist is enabled but empty");
        }

        // A user id of zero or below is treated as no user, and resetState then wipes the
        // connected tag, every stored tag and every stored vehicle.
        userManager.subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long item) {
                if (item <= 0) {
                    resetState();
                }
            }
        });
    }

    /**
     * Callers already hold the lock, because every caller is synchronized. The synchronized
     * keyword here keeps the check-and-set of summaryLoaded safe if it is called from elsewhere.
     */
    private synchronized void loadSummary() {
        if (summaryLoaded) {
            return;
        }
        summaryLoaded = true;
        TagSummary summary = tagDb.getConnectedTagSummary();
        if (summary != null) {
            connectedSummary = new TagStatusSummary(summary);
        }
    }

    /**
     * A negative configured not-on-policy delay turns tertiary vehicles off. evaluateVehicleDelay
     * then falls back to NON_CONNECTABLE_VEHICLE, which maps to -1.
     */
    private boolean hasNotOnPolicyDelay() {
        return coreEnv.getInternalConfiguration().getTagConnectionDelayNotOnPolicy() >= 0;
    }

    /**
     * The env is used only by the call that creates the instance. Later calls return the existing
     * instance whatever env they pass.
     */
    public synchronized static TagStatusManager get(@NonNull CoreEnv env) {
        if (sharedInstance == null) {
            Sdk.throwIfNotInitialized();
            sharedInstance = new TagStatusManager(env, TagDb.get(env.getContext()), VehicleDb.get(env.getContext()), SdkComponentImpl.getInstance().getUserManager(), SdkComponentImpl.getInstance().getTagWhitelistManager(), SdkComponentImpl.getInstance().getTagScanLogger(), SdkComponentImpl.getInstance().getTagMuleManager());
        }
        return sharedInstance;
    }

    /**
     * The DefaultCoreEnv built here has no effect once the singleton exists.
     */
    public static synchronized TagStatusManager get(@NonNull Context context) {
        Sdk.throwIfNotInitialized();
        return get(new DefaultCoreEnv(context));
    }

    void discardTag(@NonNull String tagMacAddress) {
        tagDb.clearServerInstructions(tagMacAddress);
    }

    /**
     * A company id of 0 in the advertisement means none was broadcast, so the stored id is used
     * instead. A stored -1 or 0 lets the tag through, and so does an empty allow list. For
     * example, with an allow list of [5, 7], a sensed id of 6 returns false and 7 returns true.
     */
    boolean isOkToConnect(TagSensed sensed) {
        int companyId = sensed.getCompanyId();
        if (companyId == 0) {
            companyId = tagDb.getCompanyId(sensed.getTagMacAddress());
            if (companyId == -1 || companyId == 0) {
                CLog.v(TAG, "isOkToConnect " + sensed.getTagMacAddress() + " companyId=" + companyId);
                return true;
            }
        }
        List<Short> allowed = coreEnv.getConfiguration().getTagCompanyIds();
        if (!allowed.isEmpty()) {
            for (short i : allowed) {
                if (companyId == i) {
                    CLog.d(TAG, "isOkToConnect match=" + companyId);
                    return true;
                }
            }
            CLog.d(TAG, "isOkToConnect: no match, " + companyId + " mac=" + sensed.getTagMacAddress());
            return false;
        }
        return true;
    }

    /**
     * Returns -1 when the tag has no first-seen entry, because getFirstSeenTime returns 0 in that
     * case.
     */
    long getTimeSinceFirstSeen(String tagMacAddress) {
        long now = Clock.elapsedRealtime();
        long firstSeenTime = getFirstSeenTime(tagMacAddress);
        if (firstSeenTime <= 0) {
            return -1;
        }
        return now - firstSeenTime;
    }

    @Nullable
    TagConnectionResponse getServerResponse(String tagMacAddress) {
        TagConnectionResponse response = tagDb.loadServerResponse(tagMacAddress);
        CLog.v(TAG, "loadServerResponse " + response);
        return response;
    }

    @Nullable
    protected synchronized TagStatusSummary getConnectedTag() {
        loadSummary();
        return connectedSummary;
    }

    @Nullable
    public synchronized String getConnectedTagMacAddress() {
        loadSummary();
        TagStatusSummary summary = connectedSummary;
        return summary != null ? summary.tagMacAddress : null;
    }

    @Nullable
    protected synchronized TagStatus getTagStatus() {
        return connectedStatus;
    }

    /**
     * With no network this returns true without asking the server. A successful reply stores the
     * company id, and the tag is refused only when the allow list is non-empty and does not
     * contain that id.
     */
    boolean queryIfConnectable(String tagMacAddress) {
        if (!coreEnv.getConnectionManager().isNetworkAvailable()) {
            return true;
        }

        AppServerGetTagCompanyIdTask task = new AppServerGetTagCompanyIdTask(coreEnv, tagMacAddress);
        NetworkResultStatus status = task.makeRequest();
        if (status == NetworkResultStatus.SUCCESS) {
            TagCompanyIdResponse response = task.getResponse();
            short companyId = response.tagCompanyId;
            CLog.d(TAG, "queryIfConnectable received=" + companyId + " mac=" + tagMacAddress);
            tagDb.setCompanyId(tagMacAddress, companyId);
            List<Short> allowed = coreEnv.getConfiguration().getTagCompanyIds();
            if (!allowed.isEmpty()) {
                for (short i : allowed) {
                    if (companyId == i) {
                        CLog.i(TAG, "queryIfConnectable match=" + companyId);
                        return true;
                    }
                }
                CLog.i(TAG, "queryIfConnectable: no match, companyId=" + companyId + " mac=" + tagMacAddress);
                DebugUtils.toast(coreEnv.getContext(), TAG, "Not connecting to tag " + tagMacAddress + " (" + companyId + "), not in " + allowed.toString(), false);
                return false;
            }
        } else {
            // On a failed request, a negative stored id is replaced with 0. isOkToConnect treats 0
            // as allowed, so a failed lookup does not block the tag.
            short companyId = tagDb.getCompanyId(tagMacAddress);
            if (companyId < 0) {
                CLog.w(TAG, "queryIfConnectable returnCode=" + task.getCode() + " mac=" + tagMacAddress);
                // record the failure
                tagDb.setCompanyId(tagMacAddress, (short) 0);
            }
        }

        return true;
    }

    /**
     * Sends the request that scheduleRegisterTagConnection saved earlier. On success it stores the
     * response and publishes it to subscribers.
     */
    ListenableWorker.Result registerTag(@NonNull String tagMacAddress) {
        CLog.v(TAG, "registerTag: " + tagMacAddress);
        TagConnectionRequest request = tagDb.loadServerRequest(tagMacAddress);
        AppServerTagConnectionTask task = new AppServerTagConnectionTask(coreEnv, request);
        NetworkResultStatus status = task.makeRequest();
        if (task.isSuccess()) {
            CLog.i(TAG, "registerTag: saved server response");
            tagDb.saveServerResponse(tagMacAddress, true, task.getResponse());
            registerSubject.onNext(new RegisterTagConnection(request, task.getResponse()));
            return ListenableWorker.Result.success();
        }

        // A 4xx code, such as 404, clears the server state for the tag and ends the work for good.
        // Any other outcome, such as a 503 or a network error, returns retry, so WorkManager runs
        // it again with the backoff set in scheduleRegisterTagConnection.
        if (task.getCode() >= 400 && task.getCode() < 500) {
            CLog.w(TAG, "registerTag: server rejected request " + tagMacAddress + " httpCode=" + task.getCode());
            tagDb.clearServerState(tagMacAddress);
            return ListenableWorker.Result.failure();
        }

        CLog.d(TAG, "registerTag " + tagMacAddress + " error=" + status);
        return ListenableWorker.Result.retry();
    }

    public synchronized boolean isConnected() {
        loadSummary();
        return connectedSummary != null;
    }
    /**
     * After this, the next sighting of any tag opens a new delay window.
     */
    void clearFirstSeenTimes() {
        firstSeenTimes.clear();
    }

    /**
     * Only the in-memory fields are changed under the lock. The database and scan-logger resets
     * happen after the lock is released.
     */
    void clearConnectedTag() {
        synchronized (this) {
            connectedSummary = null;
            connectedStatus = null;
        }
        tagDb.clearConnectedTags();
        scanLogger.reset();
        CLog.v(TAG, "clearConnectedTag ");
    }

    /**
     * Returns the first entry of the stored missingLogChunks list, or null when there is no stored
     * server response or the list is null or empty.
     */
    @Nullable
    LogChunkDesc getNextMissingChunk(@NonNull String tagMacAddress) {
        TagConnectionResponse response = tagDb.loadServerResponse(tagMacAddress);

        if (response == null) {
            CLog.di(TAG, "getNextMissingChunk", "no existing server response");
            return null;
        }

        if (response.missingLogChunks == null || response.missingLogChunks.size() == 0) {
            CLog.di(TAG, "getNextMissingChunk", "no missing chunks");
            return null;
        }

        LogChunkDesc next = response.missingLogChunks.get(0);
        CLog.di(TAG, "getNextMissingChunk", "found missing chunk");
        CLog.v(TAG, "getNextMissingChunk: next chunk " + next);
        return next;
    }

    private boolean isBackgroundRestricted() {
        // null counts as not restricted
        Boolean res = BatteryOptimizationUtils.isBackgroundRestricted(coreEnv.getContext());
        return res != null && res;
    }

    /**
     * The summary and status are replaced together under the lock, so getConnectedTag and
     * getTagStatus never see a mismatched pair. The connection is then recorded with the
     * wall-clock time.
     */
    void setConnectedStatus(TagStatus status) {
        synchronized (this) {
            connectedSummary = new TagStatusSummary(status);
            connectedStatus = status;
        }
        tagDb.recordTagConnection(status, Clock.now());
    }

    /**
     * Returns the wall-clock half of the first-seen pair, or 0 when none is recorded.
     */
    @VisibleForTesting
    long getFirstSeenWallTime(String tagMacAddress) {
        Pair<Long, Long> pair = firstSeenTimes.get(tagMacAddress);
        if (pair != null) {
            return pair.second;
        }
        return 0;
    }

    void setCompanyId(String tagMacAddress, short companyId) {
        CLog.v(TAG, "setCompanyId " + tagMacAddress + " companyId=" + companyId);
        tagDb.setCompanyId(tagMacAddress, companyId);
    }

    /**
     * Reasons are checked in order of precedence. Trip state comes first. Next comes the
     * whitelist, which when enabled decides on its own and skips the vehicle checks. Last come the
     * vehicle's date range and driver. With no vehicle record, the reason stays at the default
     * chosen from hasNotOnPolicyDelay.
     */
    private VehicleDelay evaluateVehicleDelay(@NonNull TagSensed sensed) {
        VehicleDelayReason reason = hasNotOnPolicyDelay() ? VehicleDelayReason.TERTIARY_VEHICLE : VehicleDelayReason.NON_CONNECTABLE_VEHICLE;

        Vehicle vehicle = vehicleDb.getVehicle(sensed.getTagMacAddress());

        if (sensed.getStatus() == TagSensedTripStatus.RECORDING_NOT_THIS_TAG) {
            reason = VehicleDelayReason.ACTIVE_TRIP_NOT_THIS_TAG;
        } else if (sensed.getStatus() == TagSensedTripStatus.RECORDING) {
            reason = VehicleDelayReason.ACTIVE_TRIP;
        } else if (isWhiteListEnabled()) {
            if (isInWhiteList(sensed.getTagMacAddress())) {
                reason = VehicleDelayReason.IN_WHITELIST;
            } else {
                reason = VehicleDelayReason.NOT_IN_WHITELIST;
            }
        } else if (vehicle != null) {
            // A vehicle counts as active only between startRecordingDate and expirationDate. A
            // null date leaves that bound open.
            Date now = new Date();
            if (vehicle.startRecordingDate != null && now.getTime() < vehicle.startRecordingDate.getTime()) {
                reason = VehicleDelayReason.BEFORE_START_RECORDING_DATE;
            } else if (vehicle.expirationDate != null && now.getTime() > vehicle.expirationDate.getTime()) {
                reason = VehicleDelayReason.AFTER_EXPIRATION_DATE;
            } else if (vehicle.primaryDriverShortUserId == userManager.getUserID()) {
                reason = VehicleDelayReason.PRIMARY_DRIVER;
            } else {
                reason = VehicleDelayReason.SECONDARY_DRIVER;
            }
        }

        // Under background restriction the reasons that would normally connect become
        // BACKGROUND_RESTRICTED, which maps to -1. The active-trip reasons are kept, so a trip in
        // progress is not affected.
        if (isBackgroundRestricted()) {
            switch (reason) {
                case IN_WHITELIST:
                case PRIMARY_DRIVER:
                case SECONDARY_DRIVER:
                case TERTIARY_VEHICLE:
                    reason = VehicleDelayReason.BACKGROUND_RESTRICTED;
                    break;
            }
        }

        long delay = getDelayForReason(reason);
        return new VehicleDelay(delay, vehicle, reason);
    }

    /**
     * Worked example, with a 60000 ms delay and a 300000 ms reset time. On the first sighting
     * firstSeenTime is 0, so elapsed equals the uptime and, once that is past the reset time, the
     * window starts (DELAY_CONNECTION). At 20 s the delay continues. At 70 s the result is
     * CONNECT_NOW. If the tag goes unseen for more than the reset time, elapsed passes it again
     * and the window restarts.
     */
    TagConnectionDecision shouldDelayConnection(@NonNull TagSensed sensed) {
        InternalConfiguration iconfig = coreEnv.getInternalConfiguration();
        long delayResetTime = iconfig.getTagConnectionDelayResetMillis();
        long delay;

        VehicleDelay vehicleDelay = evaluateVehicleDelay(sensed);
        delay = vehicleDelay.delayMs;

        // The default of target -1 with reason UNKNOWN means the mule manager was not used. The
        // mule flag in the decision is derived from exactly that reason.
        MuleConnectionDecision muleDecision = new MuleConnectionDecision(-1, MuleDelayReason.UNKNOWN);
        // The mule manager is asked only when no trip is recording and the vehicle reason would
        // refuse the connection. A non-negative target replaces the -1 and makes the tag
        // connectable.
        if (sensed.getStatus() == TagSensedTripStatus.NOT_RECORDING) {
            switch (vehicleDelay.reason) {
                case BACKGROUND_RESTRICTED:
                case NON_CONNECTABLE_VEHICLE:
                case NOT_IN_WHITELIST:
                    muleDecision = muleManager.getMuleConnectionDecision(sensed.getTagMacAddress(), vehicleDelay.reason == VehicleDelayReason.BACKGROUND_RESTRICTED);
                    if (muleDecision.getTargetDelayMs() >= 0) {
                        delay = muleDecision.getTargetDelayMs();
                    }
                    break;
            }
        }
        StringBuilder builder = buildDecisionLog(sensed.getTagMacAddress(), vehicleDelay.reason, vehicleDelay.vehicle);

        // A negative delay passes through unchanged, so a refused tag stays refused.
        delay = applyBatteryAndLocationDelay(delay, builder);

        long now = Clock.elapsedRealtime();
        long nowWall = Clock.now();
        // For a refused tag the first-seen time is not read. elapsed is then computed from -1 but
        // used only for logging.
        long firstSeenTime = (delay >= 0) ? getFirstSeenTime(sensed.getTagMacAddress()) : -1;
        DelayStatus status = DelayStatus.DELAY_CONNECTION;

        long elapsed = now - firstSeenTime;
        // An immediate connect restarts the window only when it is stale, so a later rise in delay
        // starts counting from this sighting.
        if (delay == 0) {
            if (elapsed > delayResetTime) {
                // immediate connect; reset the first-seen time
                recordFirstSeen(sensed.getTagMacAddress(), now, nowWall);
            }
            status = DelayStatus.CONNECT_NOW;
        } else if (delay > 0) {
            CLog.v(TAG, "shouldDelayConnection: now=" + now + " firstSeenTime=" + firstSeenTime
                    + " elapsed=" + elapsed + " delayResetTime=" + delayResetTime
                    + " delay=" + delay);
            if (elapsed > delayResetTime) {
                // reset
                CLog.v(TAG, "shouldDelayConnection: set firstSeenTime=" + now + " for " + sensed.getTagMacAddress());
                recordFirstSeen(sensed.getTagMacAddress(), now, nowWall);
                builder.append("SettingFirstSeenTime ");
            } else if (elapsed >= delay) {
                CLog.v(TAG, "shouldDelayConnection: time to connect " + elapsed + ">=" + delay);
                builder.append("FinishedDelay ");
                status = DelayStatus.CONNECT_NOW;
            } else {
                builder.append("ContinuingDelay ");
            }

            if (Math.abs(elapsed - lastElapsedLogged) > TimeUnit.SECONDS.toMillis(10)) {
                lastElapsedLogged = elapsed;
                builder.append("elapsed=").append(elapsed).append(" ");
            }
        } else {
            CLog.v(TAG, "shouldDelayConnection: not connecting");
            status = DelayStatus.DO_NOT_CONNECT;
        }

        CLog.di(TAG, "shouldDelayConnection", builder + "delay=" + delay);

        // getTimeSinceFirstSeen is read after any recordFirstSeen above, so a window that was just
        // restarted reports about 0.
        TagConnectionDecision decision = new TagConnectionDecision(delay, status,
                muleDecision.getReason() != MuleDelayReason.UNKNOWN,
                getTimeSinceFirstSeen(sensed.getTagMacAddress()),
                getFirstSeenWallTime(sensed.getTagMacAddress()),
                vehicleDelay.reason,
                resolveMuleDelayReason(status, muleDecision.getReason(), vehicleDelay.reason));
        scanLogger.log(sensed, decision);
        return decision;
    }

    /**
     * Raises a non-negative delay to at least the configured low-battery-or-no-location delay when
     * any of the four conditions holds. It never lowers the delay, and it lists the failing
     * conditions in the log.
     */
    private long applyBatteryAndLocationDelay(long delay, StringBuilder builder) {
        if (delay >= 0) {
            boolean batteryOk = BatteryMonitor.get(coreEnv.getContext()).updateBatteryOk(true);
            boolean locationOk = PermissionUtils.isLocationEnabled(coreEnv.getContext());
            boolean standbyState = StandbyModeManager.get(coreEnv.getContext()).isInStandby();
            boolean isInPowerSave = BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext());

            if (!batteryOk || !locationOk || standbyState || isInPowerSave) {
                delay = Math.max(coreEnv.getInternalConfiguration().getTagConnectionDelayLowBatteryOrNoLocation(), delay);
            }

            builder.append("issues=[");
            if (!batteryOk) {
                builder.append(" BATTERY ");
            }

            if (!locationOk) {
                builder.append(" LOCATION ");
            }

            if (standbyState) {
                builder.append(" STANDBY ");
            }

            if (isInPowerSave) {
                builder.append(" POWERSAVE ");
            }

            builder.append("] ");
        }
        return delay;
    }

    private StringBuilder buildDecisionLog(String macAddress, VehicleDelayReason reason, @Nullable Vehicle vehicle) {
        return new StringBuilder().append(macAddress).append(" ").append(reason).append(" shortVehicleId=").append(vehicle != null ? vehicle.shortVehicleId : -1).append(" ");
    }

    /**
     * When the mule manager asked for DELAY and the delay has now run out, the reported reason
     * becomes NO_DELAY_BG or NO_DELAY_STD, depending on background restriction. Every other
     * combination is passed through unchanged.
     */
    private MuleDelayReason resolveMuleDelayReason(DelayStatus status, MuleDelayReason incomingReason, VehicleDelayReason vehicleReason) {
        if (status == DelayStatus.CONNECT_NOW && incomingReason == MuleDelayReason.DELAY) {
            return vehicleReason == VehicleDelayReason.BACKGROUND_RESTRICTED ? MuleDelayReason.NO_DELAY_BG : MuleDelayReason.NO_DELAY_STD;
        }
        return incomingReason;
    }

    /**
     * Events are delivered on the given scheduler. Because the subject is a BehaviorSubject, the
     * last registration arrives first.
     */
    protected void subscribeToRegisterTagConnections(@NonNull Observer<RegisterTagConnection> observer, @NonNull Scheduler mainThreadScheduler) {
        registerSubject.observeOn(mainThreadScheduler).subscribe(observer);
    }

    private void resetState() {
        clearConnectedTag();
        tagDb.clearAllTags();
        vehicleDb.clearVehicles();
    }

    /**
     * elapsed is an elapsedRealtime value and now is a wall-clock value, in that order. An
     * existing window for the MAC is overwritten.
     */
    void recordFirstSeen(String tagMacAddress, long elapsed, long now) {
        Pair<Long, Long> pair = Pair.create(elapsed, now);
        firstSeenTimes.put(tagMacAddress, pair);
    }

    /**
     * Returning 0 for an unseen tag makes elapsed in shouldDelayConnection equal the uptime. That
     * normally exceeds the reset time and starts a new window.
     */
    private long getFirstSeenTime(String tagMacAddress) {
        Pair<Long, Long> pair = firstSeenTimes.get(tagMacAddress);
        if (pair != null) {
            return pair.first;
        }
        CLog.v(TAG, "getFirstSeenTime: firstSeenTime not found");
        return 0;
    }

    /**
     * Only ACTIVE_TRIP and IN_WHITELIST connect at once, and the three driver or policy reasons
     * use configured delays. Every other reason, including the date, whitelist-miss,
     * other-tag-trip and background cases, gives -1.
     */
    private long getDelayForReason(VehicleDelayReason reason) {
        long delay;
        switch (reason) {
            case ACTIVE_TRIP:
            case IN_WHITELIST:
                delay = 0;
                break;
            case PRIMARY_DRIVER:
                delay = coreEnv.getInternalConfiguration().getTagConnectionDelayPrimaryDriver();
                break;
            case SECONDARY_DRIVER:
                delay = coreEnv.getInternalConfiguration().getTagConnectionDelaySecondaryDriver();
                break;
            case TERTIARY_VEHICLE:
                delay = coreEnv.getInternalConfiguration().getTagConnectionDelayNotOnPolicy();
                break;
            default:
                delay = -1;
                break;
        }
        return delay;
    }

    void saveMissingChunk(@NonNull String tagMacAddress, @NonNull LogChunkDesc missingChunk) {
        tagDb.recordPulledMissingChunk(tagMacAddress, missingChunk);
    }

    /**
     * The full request is saved first because the worker receives only the MAC. Work is unique per
     * MAC with REPLACE, so a newer request for the same tag replaces a pending one. It runs only
     * with a connected network and retries with exponential backoff starting at 30 seconds.
     */
    void scheduleRegisterTagConnection(TagConnectionRequest request) {
        tagDb.saveServerRequest(request);

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RegisterTagConnectionWorker.class).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS).addTag(RegisterTagConnectionWorker.class.getCanonicalName()).setInputData(new Data.Builder().putString(RegisterTagConnectionWorker.TAG_MAC_ADDRESS_KEY, request.tagMacAddress).build()).build();
        WorkManager.getInstance(coreEnv.getContext()).enqueueUniqueWork("register_tag_connection_" + request.tagMacAddress, ExistingWorkPolicy.REPLACE, workRequest);
        CLog.v(TAG, "scheduleRegisterTagConnection: RTCWorker scheduled");
    }

    /**
     * Fails for good when the SDK is not initialized or the input has no MAC. Otherwise it returns
     * whatever registerTag decides.
     */
    public static class RegisterTagConnectionWorker extends Worker {
        public static final String TAG_MAC_ADDRESS_KEY = "TAG_MAC_ADDRESS";

        private final String tagMacAddress;

        public RegisterTagConnectionWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
            tagMacAddress = workerParams.getInputData().getString(TAG_MAC_ADDRESS_KEY);
        }

        @Override
        public Result doWork() {
            if (!Sdk.isInitialized()) {
                android.util.Log.w(TAG, "SDK is not initialized");
                return Result.failure();
            }
            CLog.v(TAG, "Running Worker " + tagMacAddress);
            TagStatusManager manager = TagStatusManager.get(getApplicationContext());
            if (tagMacAddress == null) {
                CLog.e(TAG, "RegisterTagConnectionWorker is missing a tag mac address parameter");
                return Result.failure();
            }
            return manager.registerTag(tagMacAddress);
        }
    }

    @Nullable
    public TagSummary getConnectedTagSummary() {
        return tagDb.getConnectedTagSummary();
    }

    /**
     * Looks the summary up in tagDb by MAC.
     */
    public TagSummary getTagSummary(@NonNull String mac) {
        return tagDb.getTagSummary(mac);
    }

    public List<TagSummary> getTagSummaryList() {
        return tagDb.getTagSummaryList();
    }

    /**
     * The whitelist methods below delegate directly to whitelistManager, and evaluateVehicleDelay
     * reads the whitelist through them.
     */
    public Set<String> getTagWhitelist() {
        return whitelistManager.getTagWhitelist();
    }

    public boolean isInWhiteList(@NonNull String tagMacAddress) {
        return whitelistManager.isInWhiteList(tagMacAddress);
    }

    public boolean isWhiteListEnabled() {
        return whitelistManager.isWhiteListEnabled();
    }

    public void setTagWhitelist(@NonNull Set<String> whitelist) {
        whitelistManager.setTagWhitelist(whitelist);
    }

    public void setWhiteListEnabled(boolean enabled) {
        whitelistManager.setWhiteListEnabled(enabled);
    }

    /**
     * A stored company id found in the allow list resumes at once. With an empty allow list the
     * loop never matches, and the decision falls to the vehicle reason.
     */
    boolean canResumeConnection(@NonNull String mac) {
        short companyId = tagDb.getCompanyId(mac);
        for (short allowed : coreEnv.getConfiguration().getTagCompanyIds()) {
            if (companyId == allowed) {
                CLog.di(TAG, "canResumeConnection", "mac= " + mac + " companyId="+companyId);
                return true;
            }
        }

        // The sighting is built as NOT_RECORDING, so the trip-state reasons cannot apply.
        // TERTIARY_VEHICLE returns false here even though shouldDelayConnection can connect it
        // after a delay.
        VehicleDelay vehicleDelay = evaluateVehicleDelay(new TagSensed(mac, 0, companyId, TagSensedTripStatus.NOT_RECORDING));
        switch (vehicleDelay.reason) {
            case IN_WHITELIST:
            case PRIMARY_DRIVER:
            case SECONDARY_DRIVER:
                return true;
            default:
                CLog.di(TAG, "canResumeConnection", "status=" + vehicleDelay.reason);
                return false;
        }
    }
}
