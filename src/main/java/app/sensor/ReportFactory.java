/*
 * Dagger factory that builds a new SystemClockSource on each get call from a FixedFloatEncoder and
 * a SensorEngine, passed in that order.
 */
package app.sensor;

public final class ReportFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<FixedFloatEncoder> firstSource;
   public final javax.inject.Provider<SensorEngine> secondSource;

   public ReportFactory(javax.inject.Provider<FixedFloatEncoder> provider, javax.inject.Provider<SensorEngine> provider2) {
      this.firstSource = provider;
      this.secondSource = provider2;
   }

   @Override
   public final Object get() {
      return new SystemClockSource(this.firstSource.get(), this.secondSource.get());
   }
}
