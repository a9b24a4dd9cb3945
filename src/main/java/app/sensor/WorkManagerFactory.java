package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerFactory implements dq.d_2 {
   public WorkManagerFactory(cs.a_2<WorkManager> workManagerProvider, cs.a_2<ys.m0_2> clockProvider) {
      this.workManagerProvider = workManagerProvider;
      this.clockProvider = clockProvider;
   }

   /**
    * Builds a new TickUploadScheduler per call, passing the value from clockProvider as the second
    * argument, which is typed as a scope.
    */
   @Override
   public final Object get() {
       WorkManager workManager = this.workManagerProvider.get();
       ys.m0_2 coroutineScope = this.clockProvider.get();
       TickUploadScheduler tickUploadScheduler = new TickUploadScheduler(workManager, coroutineScope);
       return tickUploadScheduler;
   }

    public final cs.a_2<WorkManager> workManagerProvider;
    public final cs.a_2<ys.m0_2> clockProvider;
}
