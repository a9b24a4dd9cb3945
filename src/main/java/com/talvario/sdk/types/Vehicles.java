package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The app server's vehicle list (GET/PUT vehicles), also posted on the bus from the local cache.
 */
public class Vehicles extends AppServerResponse {
    public List<Vehicle> vehicles;

    public Vehicles() {
        this.vehicles = new ArrayList<>();
    }

    public Vehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
