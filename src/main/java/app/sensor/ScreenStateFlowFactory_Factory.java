package app.sensor;

/**
 * Creates a ScreenStateFlowFactory from its item flow source and time source providers.
 */
public final class ScreenStateFlowFactory_Factory implements dq.d_2<ScreenStateFlowFactory> {
  public final cs.a_2<ItemFlowSource> itemFlowSourceProvider;
  public final cs.a_2<TimeSource> timeSourceProvider;

  @Override
  public final ScreenStateFlowFactory get() {
    // Each get builds a new ScreenStateFlowFactory from fresh provider lookups, in constructor
    // order: item flow source, then time source.
    return new ScreenStateFlowFactory(this.itemFlowSourceProvider.get(), this.timeSourceProvider.get());
  }

  public ScreenStateFlowFactory_Factory(cs.a_2<ItemFlowSource> provider, cs.a_2<TimeSource> provider2) {
    this.itemFlowSourceProvider = provider;
    this.timeSourceProvider = provider2;
  }
}
