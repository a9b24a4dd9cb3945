package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.Vehicles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The vehicles after a link change, and the signed instructions (each with Base64 "data") that
 * must be written to the tag.
 */
public class SetVehicleTagResponse extends Vehicles {
    public List<Map<String, String>> instructions = new ArrayList<>();
}
