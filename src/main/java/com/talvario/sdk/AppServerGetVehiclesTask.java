/*
 * Downloads the vehicle list from /mobile/v3/get_vehicles_v2 and passes it to
 * VehicleDb.setVehicles.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.Vehicles;
import com.google.gson.reflect.TypeToken;

class AppServerGetVehiclesTask extends AppServerTask<Void, Vehicles> {
    private final VehicleDb vehicleDb;

    AppServerGetVehiclesTask(Context context) {
        super(context, null, null, new TypeToken<Vehicles>() {
        }.getType(), "AppServerGetVehiclesTask");
        // Looked up once from the constructor's context.
        this.vehicleDb = VehicleDb.get(context);
    }

    @Override
    protected void handleNetworkError(NetworkException networkException) {
        CLog.v("AppServerGetVehiclesTask", "handleNetworkError");
    }

    @Override
    protected NetworkResultStatus handleResult(Vehicles response) {
        CLog.v("AppServerGetVehiclesTask", "handleResult " + response);
        // response.vehicles is passed as given, and SUCCESS is returned once setVehicles returns.
        vehicleDb.setVehicles(response.vehicles);
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_vehicles_v2";
    }

    @Override
    protected String getTag() {
        return "AppServerGetVehiclesTask";
    }
}
