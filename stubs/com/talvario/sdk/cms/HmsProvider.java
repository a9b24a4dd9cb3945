// Stand-in for the SDK's Huawei provider (com.talvario.sdk.cms.HmsProvider), which drives Huawei
// Mobile Services' location kit (not served). CmsProvider builds it only when HMS reports itself
// available; its location, geofence and activity calls throw CmsServiceNotAvailableException,
// since no HMS location kit is present here.
package com.talvario.sdk.cms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.talvario.sdk.cms.types.LatLngFence;

public class HmsProvider implements ServiceProvider {
    private final Context context;

    public HmsProvider(Context context) {
        this.context = context;
    }

    private CmsServiceNotAvailableException missing() {
        return new CmsServiceNotAvailableException("HMS location kit is not available");
    }

    @Override
    public void createGeofence(@NonNull LatLngFence latLngFence, int loiteringDelayS) throws Exception {
        throw missing();
    }

    @Override
    public boolean createInstantGeofence() throws Exception {
        throw missing();
    }

    @Nullable
    @Override
    public Location getLastLocation() throws Exception {
        throw missing();
    }

    @NonNull
    @Override
    public String getStatus() {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == HuaweiApiAvailability.SUCCESS
                ? "SUCCESS" : "SERVICE_MISSING";
    }

    @Override
    public int getVersionCode() {
        int code = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) { }
        return code;
    }

    @Override
    public void removeGeofences() throws Exception {
        throw missing();
    }

    @Override
    public void removeInstantGeofence() throws Exception {
        throw missing();
    }

    @Override
    public void removeInstantUserActivityTransitions() throws Exception {
        throw missing();
    }

    @Override
    public void removeLocationUpdates() throws Exception {
        throw missing();
    }

    @Override
    public void removeUserActivity() throws Exception {
        throw missing();
    }

    @Override
    public void removeUserActivityTransitions() throws Exception {
        throw missing();
    }

    @Override
    public void requestInstantUserActivityTransitions() throws Exception {
        throw missing();
    }

    @Override
    public void requestLocationUpdates(long displacementInMeters, long updateIntervalInMillis, float accuracyInMeters, long flexInterval) throws Exception {
        throw missing();
    }

    @Override
    public void requestUserActivity(long detectionIntervalMillis) throws Exception {
        throw missing();
    }

    @Override
    public void requestUserActivityTransitions(boolean withStillness) throws Exception {
        throw missing();
    }

    @Override
    public void requestUserActivityTransitionsStillness() throws Exception {
        throw missing();
    }
}
