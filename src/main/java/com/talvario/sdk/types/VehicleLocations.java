package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The last known position of each of the account's vehicles (their tags).
 */
public class VehicleLocations extends AppServerResponse {
    public List<VehicleLocation> vehicles = new ArrayList<>();

    public static class VehicleLocation {
        public long shortVehicleId;
        public String tagMacAddress;
        public DateTimePosition location;
    }
}
