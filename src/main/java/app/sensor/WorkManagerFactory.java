/*
 * Dagger factory building a new TickUploadSchedulerImpl from a WorkManager and a CoroutineScope on
 * each get() call.
 */
package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerFactory implements dagger.internal.Factory {
   /**
    * Despite its name, clockProvider supplies a CoroutineScope, which is passed second to the
    * TickUploadSchedulerImpl constructor.
    */
   public WorkManagerFactory(javax.inject.Provider<WorkManager> workManagerProvider, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProvider) {
      this.workManagerProvider = workManagerProvider;
      this.clockProvider = clockProvider;
   }

   @Override
   public final Object get() {
       WorkManager workManager = this.workManagerProvider.get();
       kotlinx.coroutines.CoroutineScope coroutineScope = this.clockProvider.get();
       TickUploadSchedulerImpl tickUploadScheduler = new TickUploadSchedulerImpl(workManager, coroutineScope);
       return tickUploadScheduler;
   }

    public final javax.inject.Provider<WorkManager> workManagerProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProvider;
}
