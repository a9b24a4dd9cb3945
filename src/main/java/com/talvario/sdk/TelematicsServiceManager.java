/*
 * Bridges the SDK's drive-recording service to app code by turning local broadcasts, trip database
 * state and stored standby settings into events on the shared bus and on an optional
 * TelematicsServiceListener. registerBus and unregisterBus bracket a foreground period.
 * Registering attaches a local broadcast receiver and pushes the current recording level and
 * battery state, and unregistering detaches the receiver. refreshState polls the pending trip
 * list, starting a tick upload sync when finished trips are waiting, and then reports tag
 * connection and standby end time. The load methods with callbacks deliver results both to the bus
 * and to the caller's callback, and all of them except loadBatteryState run their work on new
 * threads.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BatteryState;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriverSchedule;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceRunningState;
import com.talvario.sdk.types.StandbyEndDate;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.TagSummaries;
import com.talvario.sdk.types.TelematicsServiceListener;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TelematicsServiceManager extends AbstractManager {
    private static final String TAG = "TelematicsServiceManager";

    /**
     * Receiver created by registerReceiver3, kept so that unregisterReceiver3 detaches the same
     * instance.
     */
    private BroadcastReceiver receiver = null;
    /**
     * Lets unregisterReceiver3 act only after a registration. registerReceiver3 sets it without
     * checking, so the two calls are expected to alternate.
     */
    private boolean receiverRegistered = false;
    /**
     * Holds the last trip list and version seen by pollDriveList, so polls that find nothing
     * changed post nothing.
     */
    private final TripChangeDetector tripChangeDetector = new TripChangeDetector();
    /**
     * Time of the last sync started by pollDriveList. Because it starts at 0, the first qualifying
     * poll syncs at once.
     */
    private long lastPollTime = 0;

    /**
     * Alias of the manager itself, so synchronized (stateLock) uses the same monitor as this
     * instance. It guards the lazy creation and reads of tagStatusManager.
     */
    private final TelematicsServiceManager stateLock = this;
    /**
     * Created lazily by refreshState or TagSummariesTask. Until then, tag queries report no tag.
     */
    private TagStatusManager tagStatusManager;
    private final StandbyModeManager standbyModeManager;

    @Nullable
    private TelematicsServiceListener listener;

    /**
     * The listener is read only here, from the model config. Without a config it stays null, and
     * only the bus receives events.
     */
    TelematicsServiceManager(Model model) {
        super(model);
        if (model.getModelConfig()!=null) {
            listener = model.getModelConfig().getListener();
        }
        standbyModeManager = StandbyModeManager.get(context);
    }

    /**
     * Runs at the start of each refreshState. It counts finished trips waiting for upload, may
     * start a sync, and then reports the pending list if it differs from the last poll.
     */
    private void pollDriveList() {
        CLog.v(TAG,"pollDriveList");
        // Check for tick upload
        long lastTripListChange = model.getTripManager().getTripListVersion();
        List<TripSummary> pendingTrips = DriveDb.get(context).getPendingDriveSummaries();
        if (pendingTrips != null && pendingTrips.size() > 0) {
            int waiting = 0;
            long now = new Date().getTime();
            for (TripSummary item : pendingTrips) {
                // A trip counts only once it ended more than a minute ago. For example, a trip
                // ending at 10:00:00.000 is counted from 10:01:00.001 onwards, and trips without
                // an end timestamp are never counted.
                if (item.tripState == TripState.WAITING_FOR_UPLOAD && item.end != null && item.end.ts != null && (item.end.ts.getTime() + 60000) < now) {
                    waiting++;
                }
            }

            // A sync needs a waiting trip, more than 60000 ms since the previous sync, no drive in
            // progress and an available network. With lastPollTime at 100000, a poll at 160000 is
            // skipped and one at 160001 syncs.
            if(waiting > 0 && now - lastPollTime > 60000 && !CmtService.isInDrive() && ConnectionManager.get(context).isNetworkAvailable()) { //Sync every 1 min if network available
                lastPollTime = now;
                final int count = waiting; // Cannot change var in anon scope
                TickUploadCallback tickCallback = new TickUploadCallback() {
                    @Override
                    public void finished(boolean needsReschedule) {
                        CLog.w(TAG, "pollDriveList: sync " + count + " trips waiting, needsReschedule=" + needsReschedule);
                        // When the finished sync asks for a reschedule, a tick upload is scheduled
                        // through the uploader.
                        if(needsReschedule) {
                            TickUploader.get(context).scheduleTickUpload(TAG);
                        }
                    }
                };
                TickUploader.get(context).sync(tickCallback);
                CLog.w(TAG, "pollDriveList: sync " + waiting + " trips waiting");
            } else {
                CLog.v(TAG, "pollDriveList: not uploading");
            }
        }

        // Returns null when neither the list nor the version changed, and otherwise the list
        // itself, which may be null or empty. Both of those cases are skipped below.
        List<TripSummary> newTrips = tripChangeDetector.updateIfChanged(pendingTrips, lastTripListChange);
        if (newTrips != null && newTrips.size()>0) {
            CLog.v(TAG, "pollDriveList: posting change " + newTrips);
            InternalConfiguration config = InternalConfiguration.get(model.getContext());
            // When trips are deleted after upload, the trip manager's summaries are left alone and
            // only the change events are sent.
            if (!config.isDeleteTripAfterUpload()) {
                model.getTripManager().updateTripSummaries(newTrips, -1L, TAG);
            }
            // Tell everyone that the trip list has changed
            BusProvider.getInstance().post(TripListChange.LOCAL);
            if (listener!=null) {
                listener.onTripListChanged(newTrips);
            }
        }
    }

    /**
     * Subscribes one receiver to the five local actions that createReceiver handles.
     */
    private void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        filter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        filter.addAction("com.talvario.action.LOCAL_TRIP_LIST_CHANGED");
        filter.addAction("action.ACTION_BATTERY_STATUS");
        BroadcastReceiver receiver = createReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        CLog.v(TAG, "registered receiver");
        this.receiver = receiver;
        receiverRegistered = true;
    }

    /**
     * A second call without a new registration only logs, because the first call clears
     * receiverRegistered.
     */
    private void unregisterReceiver3() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiverRegistered = false;
            CLog.v(TAG, "unregistered receiver");
        } else {
            CLog.v(TAG, "receiver not registered");
        }
    }

    /**
     * Runs when the manager starts. It attaches the receiver, clears the standby duration if
     * needed and pushes the current state, so subscribers begin from fresh values.
     */
    @Override
    void registerBus() {
        super.registerBus();
        CLog.i(TAG, "onStart");
        registerReceiver3();
        // A positive stored duration while the standby manager reports no standby is reset to 0,
        // which also deletes the stored value.
        if (!standbyModeManager.isInStandby()) {
            int duration = getStandbyDurationMinutes();
            if (duration>0) {
                setStandbyDurationMinutes(0);
            }
        }

        // The level is taken from the drive flag instead of waiting for a RECORDING_STATE_CHANGE
        // broadcast: HIGH during a drive, LOW otherwise.
        boolean inDrive = CmtService.isInDrive();
        RecordingLevel level = inDrive ? RecordingLevel.HIGH : RecordingLevel.LOW;
        dispatchRecordingLevel(level);
        loadBatteryState(null);
        StillnessDetector.get(context).setNotStill(StillnessDetector.Trigger.APP_FG);
        BgTripReceiver.poke(TAG, context);
    }

    @Override
    void unregisterBus() {
        super.unregisterBus();
        CLog.i(TAG, "onStop");
        unregisterReceiver3();
    }

    /**
     * Polls trips first. It reports tag connection only for tag-based drive detectors, and the
     * standby end time only while a positive duration is stored.
     */
    void refreshState() {
        pollDriveList();
        final DriveDetectorType driveDetector = model.getConfiguration().getActiveDriveDetector();
        if (driveDetector == DriveDetectorType.TAG || driveDetector == DriveDetectorType.EXTERNAL_WITH_TAG) {
            // TagSummariesTask performs the same creation on its own thread, so both use this lock
            // and the instance is created at most once.
            synchronized (stateLock) {
                if (tagStatusManager == null) {
                    tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
                }
            }

            // Read outside the lock. This class never sets tagStatusManager back to null once it
            // is assigned.
            String connectedMacaddress = tagStatusManager.getConnectedTagMacAddress();
            dispatchTagConnection(connectedMacaddress); //Null if no tag is connected
        }

        // Dispatched synchronously here with no callback, so only the bus receives the date. An
        // end time of 0 clears the stored duration inside dispatchStandbyEndTime.
        if (getStandbyDurationMinutes() > 0) {
            dispatchStandbyEndTime(null);
        }
    }

    void onReset() {
    }

    /**
     * Computed from the drive flag on every call, matching the level that registerBus posts.
     */
    public RecordingLevel getRecordingLevel() {
        return CmtService.isInDrive() ? RecordingLevel.HIGH : RecordingLevel.LOW;
    }

    /**
     * Returns a connected tag MAC address.
     * @return tag MAC address or null if not connected
     */
    @Nullable
    public String getConnectedTagMacAddress() {
        // Also null until refreshState or TagSummariesTask has created tagStatusManager.
        synchronized (stateLock) {
            if (tagStatusManager == null) {
                return null;
            }

            return tagStatusManager.getConnectedTagMacAddress();
        }
    }

    /**
     * Defaults to 0, so a deleted key and an explicit 0 both read as disabled.
     */
    public int getStandbyDurationMinutes() {
        int durationMinutes = Sp.get().getInt("com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES",0);
        CLog.v(TAG, "getStandbyDurationMinutes " + durationMinutes);
        return durationMinutes; // 0 signifies disabled
    }

    public boolean isTagConnected() {
        synchronized (stateLock) {
            if (tagStatusManager == null) {
                return false;
            }
            return tagStatusManager.isConnected();
        }
    }

    /**
     * These no-argument loaders pass a null callback, so results reach only the bus, plus the
     * listener in the battery case.
     */
    public void loadBatteryState() {
        loadBatteryState(null);
    }

    @Deprecated
    public void loadOffDuty() {
        loadOffDuty(null);
    }

    public void loadStandbyEndTime() {
        loadStandbyEndTime(null);
    }

    public void forceConfigRefresh() {
        AppConfiguration.refreshConfig(context);
    }

    public void loadTagSummaries() {
        loadTagSummaries(null);
    }

    public long getTime() {
        return Clock.now();
    }

    /**
     * Sets the standby duration; 0 clears the stored standby preference.
     * @param durationMinutes the standby duration in minutes
     */
    public void setStandbyDurationMinutes(int durationMinutes) {
        CLog.v(TAG, "setStandbyDurationMinutes " + durationMinutes);
        // The standby manager is updated first. A value of 0 removes the stored key instead of
        // writing 0.
        standbyModeManager.setStandbyMinutes(durationMinutes);
        if (durationMinutes==0) {
            //delete the standby preference
            Sp.deleteSharedPreference(Sp.get(), "com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", TAG);
        } else {
            Sp.putSharedPreferenceInt("com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", durationMinutes, TAG);
        }
    }

    public void uploadDeviceLogs() {
        CLog.i(TAG, "uploadDeviceLogs");
        CLog.rotate(true);
    }

    /**
     * Picks LOW when the battery monitor rejects recording and OK otherwise, then turns OK into
     * POWER_SAVE in power save mode; LOW is never replaced. It runs on the caller's thread and
     * hands the value to the callback through post, not postToMainThread.
     */
    public void loadBatteryState(Callback<BatteryState> callback) {
        BatteryMonitor batteryMonitor = BatteryMonitor.get(getModel().getContext());
        BatteryState batteryState = batteryMonitor.isBatteryOkToRecordDrive() ? BatteryState.OK : BatteryState.LOW;
        if (batteryState == BatteryState.OK && BatteryOptimizationUtils.isInPowerSave(context)) {
            batteryState = BatteryState.POWER_SAVE;
        }

        // The bus, the callback and the listener receive the same value, in that order.
        BusProvider.getInstance().post(batteryState);
        if (callback != null) {
            callback.post(batteryState);
        }

        CLog.v(TAG, "loadBatteryState " + batteryState);
        if (listener!=null) {
            listener.onBatteryStateChange(batteryState);
        }
    }

    @Deprecated
    public void loadOffDuty(Callback<DriverSchedule> callback) {
        // Preconditions are checked on the calling thread, and the duty status is read on a new
        // thread.
        checkPreconditions();
        CLog.v(TAG, "loadOffDuty");
        new Thread(new OffDutyTask(callback)).start();
    }

    public void loadStandbyEndTime(Callback<StandbyEndDate> callback) {
        CLog.v(TAG, "loadStandbyEndTime");
        // Unlike loadOffDuty and loadTagSummaries, no precondition check runs before the thread
        // starts.
        new Thread(new StandbyEndTask(callback)).start();
    }

    public void loadTagSummaries(Callback<TagSummaries> callback) {
        checkPreconditions();
        CLog.v(TAG, "loadTagSummaries");
        new Thread(new TagSummariesTask(callback)).start();
    }

    /**
     * Called from registerBus and from the receiver when a RECORDING_STATE_CHANGE broadcast
     * arrives.
     */
    void dispatchRecordingLevel(RecordingLevel level) {
        BusProvider.getInstance().post(level);
        if (listener!=null) {
            listener.onRecordingLevelChanged(level);
        }
    }

    /**
     * Any non-null MAC means CONNECTED and null means DISCONNECTED. Only the state is forwarded,
     * never the MAC.
     */
    void dispatchTagConnection(String tagMac) {
        boolean isTagNowConnected = tagMac != null;
        CLog.v(TAG, "setIsTagConnected " + isTagNowConnected);
        TagStateChange state = isTagNowConnected ? TagStateChange.CONNECTED : TagStateChange.DISCONNECTED;
        BusProvider.getInstance().post(state);
        if (listener!=null) {
            listener.onTagStateChange(state);
        }
    }

    class TripChangeDetector {
        /**
         * A version of -1 together with a null lastSummaries makes the first call always report a
         * change.
         */
        long lastVersion = -1;
        List<TripSummary> lastSummaries;
        List<TripSummary> updateIfChanged(List<TripSummary> newSummaries, long version) {
            // Both the version and the content must match to suppress a change. For example, the
            // same list seen with version 5 after version 4 is returned as a change.
            if (lastVersion == version && sameSummaries(lastSummaries, newSummaries)) {
                return null;
            }
            // change
            lastSummaries = newSummaries;
            lastVersion = version;
            return newSummaries;
        }

        /**
         * Compares element by element, in order, using TripSummary.equals. A null list on either
         * side compares unequal, so a null pending list is always reported as changed.
         */
        boolean sameSummaries(List<TripSummary> old, List<TripSummary> newx) {
            if (old == null || newx == null) {
                return false;
            }

            // Equal sizes keep j.next() in step with i, so it never runs past the end.
            if (old.size()!=newx.size()) {
                return false;
            }

            Iterator<TripSummary> i=old.iterator();
            Iterator<TripSummary> j=newx.iterator();
            while(i.hasNext()) {
                TripSummary a = i.next();
                TripSummary b = j.next();
                if (!a.equals(b)) {
                    CLog.v(TAG, "!isEqual ["+a+"] ["+b+"]");
                    return false;
                }
            }
            CLog.v(TAG, "isEqual");
            return true;
        }
    }

    private void dispatchStandbyEndTime(Callback<StandbyEndDate> callback) {
        long standbyEnd = StandbyModeManager.get(context).getStandbyEndTime();
        CLog.v(TAG, "LoadStandbyEndTimeTask " + standbyEnd);

        // An end time of 0 deletes the stored duration, so later refreshState calls stop
        // dispatching until a duration is set again.
        if (standbyEnd==0) {
            //delete the standby preference
            Sp.deleteSharedPreference(Sp.get(), "com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", TAG);
        }

        // The date is posted even when it is 0. The callback, which may be null, goes through
        // postToMainThread.
        StandbyEndDate date = new StandbyEndDate(standbyEnd);
        BusProvider.getInstance().post(date);
        postToMainThread(callback, date);
    }

    @Deprecated
    class OffDutyTask implements Runnable {
        final Callback<DriverSchedule> callback;
        public OffDutyTask(Callback<DriverSchedule> aCallback) {
            callback = aCallback;
        }

        @Override
        public void run() {
            // Runs on the thread started by loadOffDuty. The bus post is made from that thread,
            // and only the callback goes through postToMainThread.
            boolean isOffDuty = FleetScheduleManager.get(context).isOffDuty();
            CLog.v(TAG, "isOffDuty " + isOffDuty);
            DriverSchedule s = isOffDuty ? DriverSchedule.OFF_DUTY : DriverSchedule.ON_DUTY;
            BusProvider.getInstance().post(s);
            postToMainThread(callback, s);
        }
    }

    /**
     * Wrapper that lets loadStandbyEndTime run dispatchStandbyEndTime off the caller's thread.
     */
    class StandbyEndTask implements Runnable {
        final Callback<StandbyEndDate> callback;

        public StandbyEndTask(Callback<StandbyEndDate> aCallback) {
            callback = aCallback;
        }

        @Override
        public void run() {
            dispatchStandbyEndTime(callback);
        }
    }

    class TagSummariesTask implements Runnable {
        private final Callback<TagSummaries> callback;
        public TagSummariesTask(Callback<TagSummaries> aCallback) {
            callback = aCallback;
        }

        @Override
        public void run() {
            synchronized (stateLock) {
                if (tagStatusManager == null) {
                    tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
                }
            }
            // The summary list is read outside the lock, on this worker thread.
            TagSummaries r = new TagSummaries(tagStatusManager.getTagSummaryList());
            BusProvider.getInstance().post(r);
            postToMainThread(callback, r);
        }
    }

    /**
     * Actions are matched in turn by string equality, and unknown actions are only logged.
     */
    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.talvario.action.RECORDING_STATE_CHANGE")) {
                    // The level is dispatched as received, so it is null when the extra is absent.
                    RecordingLevel level = intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                    CLog.d(TAG, "Recording state change level=" + level);

                    dispatchRecordingLevel(level);
                } else if (action.equals("action.ACTION_BATTERY_STATUS")) {
                    boolean isDriveRecording = intent.getBooleanExtra("extra.EXTRA_IS_RECORDING_ACTIVE", false);
                    // Unlike loadBatteryState, this path never yields LOW. The state is POWER_SAVE
                    // only when no drive is recording and power save is on, and it goes to the bus
                    // but not to the listener.
                    BatteryState state = BatteryState.OK;
                    if (!isDriveRecording && BatteryOptimizationUtils.isInPowerSave(TelematicsServiceManager.this.context)) {
                        state = BatteryState.POWER_SAVE;
                    }

                    BusProvider.getInstance().post(state);
                    CLog.v(TAG, "ACTION_BATTERY_STATUS " + state);
                } else if (action.equals("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")) {
                    boolean isTagConnected = intent.getBooleanExtra("extra.TAG_CONNECTED_STATE", false);
                    String tagMac = intent.getStringExtra("extra.TAG_CONNECTED_MAC");
                    CLog.d(TAG, "Tag connection state changed connected=" + isTagConnected + " mac=" + tagMac);

                    // A disconnected tag is reported with a null MAC address.
                    if (!isTagConnected) {
                        tagMac = null;
                    }

                    // A connected broadcast without a MAC extra also ends up as DISCONNECTED,
                    // because dispatchTagConnection decides by null.
                    dispatchTagConnection(tagMac);
                } else if (action.equals("com.talvario.action.ACTION_SERVICE_RUNNING")) {
                    boolean isRunning = intent.getBooleanExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", false);
                    CLog.d(TAG, "Received ACTION_SERVICE_RUNNING " + isRunning);
                    // A missing extra defaults to false, which posts NOT_RUNNING.
                    BusProvider.getInstance().post(isRunning ? ServiceRunningState.RUNNING : ServiceRunningState.NOT_RUNNING);
                } else if (action.equals("com.talvario.action.LOCAL_TRIP_LIST_CHANGED")) {
                    // Requires the model to be an AppModel. This action only schedules a heartbeat
                    // and posts nothing to the bus.
                    CLog.d(TAG, "Received ACTION_LOCAL_TRIP_LIST_CHANGED");
                    ((AppModel) model).scheduleHeartbeat();
                } else {
                    CLog.w(TAG, "Unhandled action " + action);
                }
            }

        };
    }
}
