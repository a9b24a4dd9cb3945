package app.sensor;

public final class PolicyFactory implements dq.d_2 {
   public final cs.a_2<ConnectionState> firstSource;
   public final cs.a_2<CurrentConfigProvider> secondSource;

   public PolicyFactory(cs.a_2<ConnectionState> provider, cs.a_2<CurrentConfigProvider> provider2) {
      this.firstSource = provider;
      this.secondSource = provider2;
   }

   @Override
   public final Object get() {
      // Builds a new SensorConfigHolder per call from connection state and current config.
      return new SensorConfigHolder(this.firstSource.get(), this.secondSource.get());
   }
}
