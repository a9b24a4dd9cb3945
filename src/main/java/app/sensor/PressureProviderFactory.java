package app.sensor;

public final class PressureProviderFactory implements dq.d_2 {
   public final cs.a_2<ConnectionState> source;

   public PressureProviderFactory(cs.a_2<ConnectionState> provider) {
      this.source = provider;
   }

   @Override
   public final Object get() {
      // Builds a new SensorCheckerHolder2 on every call.
      return new SensorCheckerHolder2(this.source.get());
   }
}
