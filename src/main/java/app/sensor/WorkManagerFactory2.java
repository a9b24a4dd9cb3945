/*
 * Dagger factory that builds a new UploaderSchedulerImpl on each get call from a WorkManager and a
 * CoroutineScope, resolving both providers at that time.
 */
package app.sensor;

import androidx.work.WorkManager;

public final class WorkManagerFactory2 implements dagger.internal.Factory {
   public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scheduler;
   public final javax.inject.Provider<WorkManager> workManager;

   public WorkManagerFactory2(javax.inject.Provider<WorkManager> provider, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> provider2) {
      this.workManager = provider;
      this.scheduler = provider2;
   }

   @Override
   public final Object get() {
      // Arguments are passed in the constructor's order: WorkManager first, then the kotlinx.coroutines.CoroutineScope
      // provider.
      return new UploaderSchedulerImpl(this.workManager.get(), this.scheduler.get());
   }
}
