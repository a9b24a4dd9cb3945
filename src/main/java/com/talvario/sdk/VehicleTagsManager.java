/*
 * Exposes vehicle and tag-linking operations to SDK callers. Linking calls are forwarded to one
 * VehicleTagLinker built on first use, and vehicle data calls go to the shared VehicleDb. The
 * deprecated methods adapt VehicleDb's observer results to older styles, either by posting events
 * through BusProvider, by wrapping callbacks in BusResponseObserver, or by passing results to
 * postToMainThread.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.UpsertVehicleResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleLocations;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;

import io.reactivex.rxjava3.core.Observer;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class VehicleTagsManager extends AbstractManager {

    private final VehicleDb vehicleDb;
    /**
     * Created on first use by getTagLinker and kept afterwards, so begin, confirm, indicate and
     * finish calls all reach the same linker instance.
     */
    private VehicleTagLinker tagLinker;

    VehicleTagsManager(Model model) {
        super(model);
        vehicleDb = VehicleDb.get(context);
    }

    /**
     * Synchronized so concurrent first calls cannot build two linkers.
     */
    private synchronized VehicleTagLinker getTagLinker() {
        if (tagLinker == null) {
            tagLinker = new VehicleTagLinker(getModel().getContext());
        }
        return tagLinker;
    }

    public void beginLinkingTag(@NonNull VehicleTagLinkingListener listener, @NonNull Long vehicleShortId) {
        getTagLinker().beginLinkingTag(listener, vehicleShortId);
    }

    @Override
    /* package */ void unregisterBus() {
        super.unregisterBus();
        CLog.v("VehicleTagsManager", "onStop");
    }

    @Deprecated
    public void loadLinkedVehicles() {
        // Same as the callback form with no callback; the cached list is still posted to the bus.
        loadLinkedVehicles(null);
    }

    @Deprecated
    public void pullVehicleLocations(Delay delay, QueuedNetworkCallback<VehicleLocations> callback) {
        checkPreconditions();
        vehicleDb.getVehicleLocations(new BusResponseObserver<VehicleLocations>(
                "GetVehicleLocationsTask", new VehicleLocations(), callback));
    }

    @Deprecated
    public void pullVehicles(Delay delay, final QueuedNetworkCallback<Vehicles> callback) {
        CLog.v("VehicleTagsManager", "pullVehicles");
        checkPreconditions();
        // getVehicles also rewrites the cached table from the response before this observer
        // receives it.
        vehicleDb.getVehicles(new BusResponseObserver<Vehicles>("GetVehiclesTask", new Vehicles(), callback));
    }

    @Deprecated
    public void upsertVehicle(final Vehicle vehicle) {
        CLog.v("VehicleTagsManager", "upsertVehicle " + vehicle);
        // An UpsertVehicleResponse is posted to the bus on both success and error, so bus
        // listeners hear of every outcome.
        vehicleDb.putVehicle(vehicle, new OnNextObserver<Vehicles>() {
            @Override
            public void onNext(Vehicles value) {
                AppServerResponse response = new UpsertVehicleResponse(value.vehicles);
                response.isSuccess = true;
                response.httpCode = HttpURLConnection.HTTP_OK;
                BusProvider.getInstance().post(response);
            }

            @Override
            public void onError(Throwable e) {
                // Only an AppServerResponseException carries the server's code and error. An
                // IOException is reported with httpCode -1, and any other error is posted without
                // those fields set.
                AppServerResponse response = new UpsertVehicleResponse(null);
                if (e instanceof AppServerResponseException) {
                    AppServerResponseException asre = (AppServerResponseException) e;
                    response.httpCode = asre.httpCode;
                    response.errorResult = asre;
                    response.isSuccess = false;
                } else if (e instanceof IOException) {
                    response.httpCode = -1;
                }
                BusProvider.getInstance().post(response);
            }
        });
    }

    public void beginLinkingTag(@NonNull VehicleTagLinkingListener listener, @NonNull Long vehicleShortId, String tagMacAddress) {
        getTagLinker().beginLinkingTag(listener, vehicleShortId, tagMacAddress);
    }

    @Deprecated
    public void loadLinkedVehicles(final Callback<Vehicles> callback) {
        checkPreconditions();
        vehicleDb.getCachedVehicles(new OnNextObserver<List<Vehicle>>() {
            @Override
            public void onNext(List<Vehicle> value) {
                // The cached list is posted to the bus and then handed to postToMainThread with
                // the callback, which is null when reached from the no-argument form.
                Vehicles vehicles = new Vehicles(value);
                BusProvider.getInstance().post(vehicles);
                postToMainThread(callback, vehicles);
            }
        });
    }

    public void beginLinkingTag(@NonNull VehicleTagLinkingListener listener, @NonNull Vehicle vehicle) {
        getTagLinker().beginLinkingTag(listener, vehicle, null);
    }

    public void confirmLinkingTag() {
        getTagLinker().confirmLinkingTag();
    }

    public void finishLinkingTag() {
        getTagLinker().finishLinkingTag();
    }

    @Deprecated
    public void getTagsLinkState(final TagsLinkStateRequest request, final QueuedNetworkCallback<TagsLinkStateResponse> callback) {
        vehicleDb.getTagLinkState(request, new BusResponseObserver<TagsLinkStateResponse>(
                "GetTagsLinkStateTask", new TagsLinkStateResponse(), callback));
    }

    public void indicateLinkingTag(boolean enabled, boolean dbg) {
        getTagLinker().indicateLinkingTag(enabled, dbg);
    }

    public void linkCompanionTag(@NonNull VehicleTagLinkingListener listener, long vehicleShortId, @NonNull ScanResult tagScanResult) {
        getTagLinker().linkCompanionTag(listener, vehicleShortId, tagScanResult);
    }

    /**
     * Delegates straight to VehicleDb, and search results leave the cached table untouched.
     */
    @Deprecated
    public void searchVehicles(Map<String, String> params, @NonNull Observer<Vehicles> observer) {
        vehicleDb.searchVehicles(params, observer);
    }
}
