package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerFactory2 implements dq.d_2 {
   public final cs.a_2<ys.m0_2> scheduler;
   public final cs.a_2<WorkManager> workManager;

   public WorkManagerFactory2(cs.a_2<WorkManager> provider, cs.a_2<ys.m0_2> provider2) {
      this.workManager = provider;
      this.scheduler = provider2;
   }

   @Override
   public final Object get() {
      // Arguments are passed in the constructor's order: WorkManager first, then the ys.m0_2
      // provider.
      return new UploadScheduler(this.workManager.get(), this.scheduler.get());
   }
}
