package app.sensor;

import android.annotation.TargetApi;
import android.app.usage.UsageStatsManager;

/**
 * Reads the app's standby bucket from UsageStatsManager (API 28 and later; VersionSelector picks
 * UnknownValueProvider below that).
 */
@TargetApi(28)
public final class UsageStatsReader implements AppStandbyBucketProvider {
    public final UsageStatsManager usageStatsManager;

    public UsageStatsReader(UsageStatsManager usageStatsManager) {
        this.usageStatsManager = usageStatsManager;
    }

    @Override
    public int count() {
        return this.usageStatsManager.getAppStandbyBucket();
    }
}
