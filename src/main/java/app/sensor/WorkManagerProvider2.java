package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerProvider2 implements dagger.internal.Factory {
    public final javax.inject.Provider<WorkManager> workManagerProvider;

    public WorkManagerProvider2(WorkManagerFactory workManagerV) {
        this.workManagerProvider = workManagerV;
    }

    @Override
    public final Object get() {
        // WorkManager is fetched from the factory on every call, and each get() returns a new
        // DailyHeartbeatScheduler2.
        WorkManager workManager = this.workManagerProvider.get();
        return new DailyHeartbeatScheduler2(workManager);
    }
}
