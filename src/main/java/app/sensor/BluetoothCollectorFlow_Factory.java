/*
 * Builds a BluetoothCollectorFlow from a ChangeObserver, a TimeSource and an
 * IndexedStringProvider, each held as a provider that is set once at construction.
 */
package app.sensor;

/**
 * Creates a BluetoothCollectorFlow from its change observer, time source and indexed string providers.
 */
public final class BluetoothCollectorFlow_Factory implements dagger.internal.Factory<BluetoothCollectorFlow> {
  public final javax.inject.Provider<ChangeObserver> changeObserverProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;
  public final javax.inject.Provider<IndexedStringProvider> indexedStringProvider;

  @Override
  public final BluetoothCollectorFlow get() {
    // Each call asks all three providers again in constructor order. Those providers, not this
    // factory, decide whether instances are shared.
    return new BluetoothCollectorFlow(this.changeObserverProvider.get(), this.timeSourceProvider.get(), this.indexedStringProvider.get());
  }

  public BluetoothCollectorFlow_Factory(javax.inject.Provider<ChangeObserver> provider, javax.inject.Provider<TimeSource> provider2,
      javax.inject.Provider<IndexedStringProvider> provider3) {
    this.changeObserverProvider = provider;
    this.timeSourceProvider = provider2;
    this.indexedStringProvider = provider3;
  }
}
