/*
 * Dagger factory that creates a new UsageStatsReader each time get is called. It uses the
 * UsageStatsManager supplied by its provider.
 */
package app.sensor;

import android.app.usage.UsageStatsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsageStatsProvider implements Factory {
    public final Provider<UsageStatsManager> usageStatsManagerProvider;

    public UsageStatsProvider(Provider<UsageStatsManager> usageStatsManager) {
        this.usageStatsManagerProvider = usageStatsManager;
    }

    @Override
    public final Object get() {
        return new UsageStatsReader(this.usageStatsManagerProvider.get());
    }
}
