package com.talvario.sdk;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.Sp;

import java.util.Date;
import java.util.List;

/**
 * The user's trips: the drive list and labels pulled from the app server and kept in the
 * TripStore, the results S3Downloader fetches, their geocoding, and the user's transportation
 * mode per drive. getTripListVersion grows with every change to the stored list.
 */
public class TripManager extends AbstractManager {

    private static final String TAG = "TripManager";
    private static final String EFFECTIVE_DATE_KEY = "com.talvario.drivewell.EFFECTIVE_DATE";
    /** The heartbeat runs every 10 s; missing results are fetched at most once a minute. */
    private static final long DOWNLOAD_INTERVAL_MS = 60_000L;

    private final Object dbLock = new Object();
    private final TripStore tripStore;
    private final GeocodeManager geocodeManager;
    private final S3Downloader downloader;
    private final VehicleTagsManager vehicleTagsManager;

    private volatile long tripListVersion = 0;
    private long lastDownloadAttempt = -DOWNLOAD_INTERVAL_MS;

    TripManager(Model model) {
        super(model);
        this.tripStore = new TripStore(context, model.getGson(), dbLock);
        this.geocodeManager = new GeocodeManager(model, dbLock);
        this.downloader = new S3Downloader(model, dbLock);
        this.vehicleTagsManager = new VehicleTagsManager(model);
    }

    VehicleTagsManager getVehicleTagsManager() {
        return vehicleTagsManager;
    }

    GeocodeManager getGeocodeManager() {
        return geocodeManager;
    }

    S3Downloader getDownloader() {
        return downloader;
    }

    TripStore getTripStore() {
        return tripStore;
    }

    long getTripListVersion() {
        return tripListVersion;
    }

    @Override
    void registerBus() {
        super.registerBus();
        downloader.registerBus();
    }

    @Override
    void unregisterBus() {
        super.unregisterBus();
        downloader.unregisterBus();
    }

    /** In the foreground the trip list is pulled again each time the app comes back. */
    void onAppResumed() {
        if (model.isAuthenticated() && registered) {
            pullTripList(Delay.OK, null);
        }
    }

    /** Runs on the heartbeat thread: fetches results still missing, at most once a minute. */
    void onHeartbeat() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDownloadAttempt < DOWNLOAD_INTERVAL_MS || !model.isAuthenticated()) {
            return;
        }
        if (downloader.canDownload()) {
            lastDownloadAttempt = now;
            downloader.refresh();
        }
    }

    /**
     * Stores the drives the server listed. Returns whether any stored drive changed; the version
     * grows only then.
     */
    boolean updateDrives(@Nullable List<ProcessedTripSummary> drives, long processingSequence, String tag) {
        if (drives == null || drives.isEmpty()) {
            CLog.v(tag, "updateDrives: no drives, sequence=" + processingSequence);
            return false;
        }
        boolean changed = false;
        for (ProcessedTripSummary drive : drives) {
            changed |= tripStore.putTrip(drive, drive.processingSequence);
        }
        CLog.i(tag, "updateDrives count=" + drives.size() + " changed=" + changed + " sequence=" + processingSequence);
        if (changed) {
            tripListVersion++;
        }
        return changed;
    }

    /** Stores trips recorded on this phone that the server has not processed yet. */
    void updateTripSummaries(@NonNull List<TripSummary> trips, long processingSequence, String tag) {
        boolean changed = false;
        for (TripSummary trip : trips) {
            changed |= tripStore.putTrip(trip, processingSequence);
        }
        CLog.v(tag, "updateTripSummaries count=" + trips.size() + " changed=" + changed);
        if (changed) {
            tripListVersion++;
        }
    }

    boolean hasMissingDownloads() {
        return tripStore.countMissingDownloads() > 0;
    }

    /** Null when the drive is not stored. */
    @Nullable
    TripState getTripState(String driveId) {
        return tripStore.getTripState(driveId);
    }

    /** Keeps the drive's downloaded results with it; posts a remote change when asked to. */
    void importDriveData(String driveId, MapDataReader reader, boolean notify) {
        String results = reader.read(driveId);
        if (results == null) {
            CLog.w(TAG, "importDriveData: no results for " + driveId);
            return;
        }
        if (tripStore.putResults(driveId, results)) {
            tripListVersion++;
            if (notify) {
                BusProvider.getInstance().post(TripListChange.REMOTE);
            }
        }
    }

    /** Trips that started before the policy's effective date are not listed. */
    void setEffectiveDate(@NonNull Date effectiveDate) {
        Sp.get().edit().putLong(EFFECTIVE_DATE_KEY, effectiveDate.getTime()).apply();
        tripListVersion++;
    }

    /** Posts the stored trip list (a TripList) to the callback on the main thread. */
    public void loadTripList(final Callback<? super TripList> callback) {
        final long effectiveDate = Sp.get().getLong(EFFECTIVE_DATE_KEY, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ProcessedTripSummary> trips = tripStore.getProcessedTrips(effectiveDate);
                postToMainThread(callback, new TripList(trips));
            }
        }, "LoadTripList").start();
    }

    /** Pulls the drive list from the app server; updateDrives stores it. */
    public void pullTripList(Delay delay, @Nullable QueuedNetworkCallback<TripListResponse> callback) {
        checkPreconditions();
        model.getTaskScheduler().runTask(new DriveListTask(delay, callback, model), delay, callback);
    }

    /** Pulls the drive labels from the app server; updateDriveLabels stores them. */
    public void pullTripLabels(Delay delay, @Nullable QueuedNetworkCallback<TripLabelsResponse> callback) {
        checkPreconditions();
        model.getTaskScheduler().runTask(new DriveLabelsTask(callback, model), delay, callback);
    }

    /** Labels the drive with the user's transportation mode and sends the label. */
    public void setUserTransportationMode(@NonNull String driveId, @NonNull UserTransportationMode mode) {
        tripStore.putLocalLabel(driveId, mode.name());
        tripListVersion++;
        BusProvider.getInstance().post(TripListChange.LOCAL);
        model.getTaskScheduler().runUniqueTask(new SetDriveLabelsTask(null, model), null);
    }

    /** The user's label for the trip if there is one, else the server's classification. */
    @Nullable
    public UserTransportationMode getEffectiveLabel(@NonNull ProcessedTripSummary trip) {
        String label = tripStore.getLabel(trip.driveId);
        if (label != null) {
            try {
                return UserTransportationMode.valueOf(label);
            } catch (IllegalArgumentException e) {
                CLog.w(TAG, "unknown label " + label + " for " + trip.driveId);
            }
        }
        return trip.classificationLabel;
    }

    List<TripLabel> getUnsubmittedLabels() {
        return tripStore.getUnsentLabels();
    }

    void markLabelsSent(List<TripLabel> labels) {
        tripStore.markSent(labels);
    }

    void saveServerLabels(@Nullable List<TripLabel> labels) {
        updateDriveLabels(labels);
    }

    void updateDriveLabels(@Nullable List<TripLabel> labels) {
        if (labels != null && tripStore.putServerLabels(labels) > 0) {
            tripListVersion++;
        }
    }
}
