package app.sensor;

public final class NoOpCollectorFactory implements dq.d_2 {
  public final cs.a_2<ClientEventFactory2> clientEventFactoryProvider;

  public NoOpCollectorFactory(cs.a_2<ClientEventFactory2> provider) {
    this.clientEventFactoryProvider = provider;
  }

  /**
   * Builds a fresh NoOpCollector from the provider's current value each call.
   */
  @Override
  public final Object get() {
    return new NoOpCollector(this.clientEventFactoryProvider.get());
  }
}
