package app.sensor;

public final class ReportFactory implements dq.d_2 {
   public final cs.a_2<FixedFloatEncoder> firstSource;
   public final cs.a_2<SensorEngine> secondSource;

   public ReportFactory(cs.a_2<FixedFloatEncoder> provider, cs.a_2<SensorEngine> provider2) {
      this.firstSource = provider;
      this.secondSource = provider2;
   }

   @Override
   public final Object get() {
      // Returns a new SystemClockSource built from the encoder and engine providers.
      return new SystemClockSource(this.firstSource.get(), this.secondSource.get());
   }
}
