package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerProvider2 implements dq.d_2 {
    public final cs.a_2<WorkManager> workManagerProvider;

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
