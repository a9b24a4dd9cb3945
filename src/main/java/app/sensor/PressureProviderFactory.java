/*
 * Dagger factory that builds a new SensorCheckerHolder2 from the ConnectionState provider on every
 * get call.
 */
package app.sensor;

public final class PressureProviderFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<ConnectionState> source;

   public PressureProviderFactory(javax.inject.Provider<ConnectionState> provider) {
      this.source = provider;
   }

   @Override
   public final Object get() {
      return new SensorCheckerHolder2(this.source.get());
   }
}
