package app.sensor;

public final class WorkSchedulerFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> context;

   public WorkSchedulerFactory(javax.inject.Provider<kotlinx.coroutines.CoroutineScope> provider) {
      this.context = provider;
   }

   @Override
   public final Object get() {
      // Each call returns a new PabloRequestCounter built from the provider's value.
      return new PabloRequestCounter(this.context.get());
   }
}
