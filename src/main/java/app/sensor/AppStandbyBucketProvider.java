package app.sensor;

/**
 * Reads one integer at the moment of the call: the app's standby bucket (UsageStatsManager).
 */
public interface AppStandbyBucketProvider {
    int count();
}
