package app.sensor;

/**
 * Creates a BluetoothCollectorFlow from its change observer, time source and indexed string providers.
 */
public final class BluetoothCollectorFlow_Factory implements dq.d_2<BluetoothCollectorFlow> {
  public final cs.a_2<ChangeObserver> changeObserverProvider;
  public final cs.a_2<TimeSource> timeSourceProvider;
  public final cs.a_2<IndexedStringProvider> indexedStringProvider;

  @Override
  public final BluetoothCollectorFlow get() {
    // Builds a new flow per call; arguments follow the constructor order: change observer, time
    // source, indexed strings.
    return new BluetoothCollectorFlow(this.changeObserverProvider.get(), this.timeSourceProvider.get(), this.indexedStringProvider.get());
  }

  public BluetoothCollectorFlow_Factory(cs.a_2<ChangeObserver> provider, cs.a_2<TimeSource> provider2,
      cs.a_2<IndexedStringProvider> provider3) {
    this.changeObserverProvider = provider;
    this.timeSourceProvider = provider2;
    this.indexedStringProvider = provider3;
  }
}
