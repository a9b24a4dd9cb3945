package com.talvario.sdk.types;

import java.util.List;

/**
 * The tags of the account's vehicles (get_tags).
 */
public class VehicleTagList extends AppServerResponse {
    public List<VehicleTag> vehicles;
}
