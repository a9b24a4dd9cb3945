/*
 * Dagger factory that builds a new NoOpCollector around the ClientEventFactory2 resolved on each
 * get() call.
 */
package app.sensor;

public final class NoOpCollectorFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<ClientEventFactory2> clientEventFactoryProvider;

  public NoOpCollectorFactory(javax.inject.Provider<ClientEventFactory2> provider) {
    this.clientEventFactoryProvider = provider;
  }

  @Override
  public final Object get() {
    return new NoOpCollector(this.clientEventFactoryProvider.get());
  }
}
