package com.talvario.sdk.types;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Posted on the bus after a vehicle was added or changed: the account's vehicles, or null when
 * the change failed.
 */
public class UpsertVehicleResponse extends AppServerResponse {
    @Nullable
    public final List<Vehicle> vehicles;

    public UpsertVehicleResponse(@Nullable List<Vehicle> vehicles) {
        this.vehicles = vehicles;
        this.isSuccess = vehicles != null;
    }
}
