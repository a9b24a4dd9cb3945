package app.sensor;

public final class CombinedFactory implements dq.d_2 {
   public final cs.a_2<UserActivityRepository> firstSource;
   public final cs.a_2<SensorStatus> secondSource;

   public CombinedFactory(cs.a_2<UserActivityRepository> provider, cs.a_2<SensorStatus> provider2) {
      this.firstSource = provider;
      this.secondSource = provider2;
   }

   @Override
   public final Object get() {
      // Builds a new ActivityRecognitionCollector per call from the repository and sensor status
      // providers.
      return new ActivityRecognitionCollector(this.firstSource.get(), this.secondSource.get());
   }
}
