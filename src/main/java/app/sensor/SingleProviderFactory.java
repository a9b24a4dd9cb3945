/*
 * Wraps the ConnectionState from its provider in a new SensorCheckerWrapper on each get, keeping
 * nothing between calls.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SingleProviderFactory implements Factory<SensorCheckerWrapper> {
   public final Provider<ConnectionState> connectionStateProvider;

   public SingleProviderFactory(Provider<ConnectionState> connectionState) {
      this.connectionStateProvider = connectionState;
   }

   @Override
   public SensorCheckerWrapper get() {
      ConnectionState connectionState = this.connectionStateProvider.get();
      return new SensorCheckerWrapper(connectionState);
   }
}
