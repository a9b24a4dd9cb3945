/*
 * Maps beacon states to and from integer codes and builds a one-element JSON array describing a
 * tag's state.
 */
package com.talvario.sdk.internal.types;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SvrBeaconType {
    ACTIVE, PARKED, INACTIVE;

    /**
     * 1 gives PARKED and 2 gives INACTIVE. Every other value, including 0 and negatives, falls
     * back to ACTIVE.
     */
    public static SvrBeaconType getBeaconType(int type) {
        switch (type) {
            case 1:
                return SvrBeaconType.PARKED;
            case 2:
                return SvrBeaconType.INACTIVE;
        }
        return SvrBeaconType.ACTIVE;
    }

    /**
     * The array holds one object with the keys tag_mac_address, phone_ts and type, where type is
     * the enum name such as "PARKED". HashMap sets no key order in the output.
     */
    public static String getJson(String tagMacAddress, long phoneTs, SvrBeaconType beaconType) {
        final Gson gson = new GsonBuilder().create();

        Map<String, Object> map = new HashMap<>();
        map.put("tag_mac_address", tagMacAddress);
        map.put("phone_ts", phoneTs);
        map.put("type", beaconType.toString());
        List<Object> list = new ArrayList<>();
        list.add(map);

        return gson.toJson(list);
    }

    /**
     * Inverse of getBeaconType: ACTIVE gives 0, so any state survives a round trip through both
     * methods.
     */
    public static int getBeaconTypeAsInt(SvrBeaconType type) {
        switch (type) {
            case PARKED:
                return 1;
            case INACTIVE:
                return 2;
        }
        return 0;
    }
}
