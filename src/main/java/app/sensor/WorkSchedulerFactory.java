package app.sensor;

public final class WorkSchedulerFactory implements dq.d_2 {
   public final cs.a_2<ys.m0_2> context;

   public WorkSchedulerFactory(cs.a_2<ys.m0_2> provider) {
      this.context = provider;
   }

   @Override
   public final Object get() {
      // Each call returns a new RequestCounter built from the provider's value.
      return new RequestCounter(this.context.get());
   }
}
