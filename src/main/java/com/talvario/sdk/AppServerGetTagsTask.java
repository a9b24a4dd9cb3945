/*
 * Downloads vehicle tags from /mobile/v3/get_vehicles. For each tag MAC address it records the
 * primary and secondary session keys, each with its hash, and the battery level in TagDb.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.VehicleTag;
import com.talvario.sdk.types.VehicleTagList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppServerGetTagsTask extends AppServerTask<Void, VehicleTagList> {

    /**
     * Looked up once from the constructor's context and used for every tag in the response.
     */
    private final TagDb tagDb;

    AppServerGetTagsTask(Context context) {
        super(context, null, null, new TypeToken<VehicleTagList>(){}.getType(), "AppServerGetTagsTask");
        this.tagDb = TagDb.get(context);
    }

    @Override
    protected void handleNetworkError(NetworkException networkException) {
        CLog.v("AppServerGetTagsTask", "handleNetworkError body=" + getResponseBody());
    }

    @Override
    protected NetworkResultStatus handleResult(VehicleTagList response) {
        CLog.v("AppServerGetTagsTask", "handleResult " + response);

        // A null response or vehicle list stores nothing but still returns SUCCESS.
        if (response != null) {
            List<VehicleTag> vehicles = response.vehicles;
            if (vehicles != null) {
                for (VehicleTag vehicleTag : vehicles) {
                    // Each tag is stored in its own try, so a failing entry is logged and the rest
                    // are still recorded; if saving the keys throws, that tag's battery level is
                    // not updated.
                    try {
                        tagDb.saveTagSessionKeys(vehicleTag.tagMacAddress,
                                new TagSessionKey(vehicleTag.primarySessionKey, vehicleTag.primarySessionKeyHash),
                                new TagSessionKey(vehicleTag.secondarySessionKey, vehicleTag.secondarySessionKeyHash));
                        tagDb.setTagBatteryLevel(vehicleTag.tagMacAddress, vehicleTag.batteryLevel);
                    } catch (Exception e){
                        CLog.e("AppServerGetTagsTask", "Recording keys to TagDb", e);
                    }
                }
            }
        }

        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_vehicles";
    }

    @Override
    protected String getTag() {
        return "AppServerGetTagsTask";
    }
}
