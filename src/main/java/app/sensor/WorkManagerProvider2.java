/*
 * Typed Dagger factory returning a new DailyHeartbeatScheduler2 around the provided WorkManager on
 * each get(); its type parameter lets callers receive DailyHeartbeatScheduler2 without a cast.
 */
package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerProvider2 implements dagger.internal.Factory<DailyHeartbeatScheduler2> {
    public final javax.inject.Provider<WorkManager> workManagerProvider;

    public WorkManagerProvider2(javax.inject.Provider<WorkManager> workManagerV) {
        this.workManagerProvider = workManagerV;
    }

    @Override
    public final DailyHeartbeatScheduler2 get() {
        WorkManager workManager = this.workManagerProvider.get();
        return new DailyHeartbeatScheduler2(workManager);
    }
}
