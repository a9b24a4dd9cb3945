/*
 * Dagger factory creating a new TickFilePurgeScheduler on each get, handing it the WorkManager
 * obtained from its provider when get runs.
 */
package app.sensor;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TickFilePurgeSchedulerFactory implements Factory {

    public final Provider<WorkManager> workManagerProvider;

    public TickFilePurgeSchedulerFactory(Provider<WorkManager> workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    @Override
    public final Object get() {
        return new TickFilePurgeScheduler(
                workManagerProvider.get()
        );
    }

}
