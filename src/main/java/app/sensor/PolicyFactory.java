/*
 * Dagger factory that builds a new SensorConfigHolder on each get call, passing the
 * ConnectionState and the ConfigProvider that its two providers supply, in that order.
 */
package app.sensor;

public final class PolicyFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<ConnectionState> firstSource;
   public final javax.inject.Provider<ConfigProvider> secondSource;

   public PolicyFactory(javax.inject.Provider<ConnectionState> provider, javax.inject.Provider<ConfigProvider> provider2) {
      this.firstSource = provider;
      this.secondSource = provider2;
   }

   @Override
   public final Object get() {
      return new SensorConfigHolder(this.firstSource.get(), this.secondSource.get());
   }
}
