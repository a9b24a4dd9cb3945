/*
 * Builds a ScreenStateFlowFactory from an ItemFlowSource and a TimeSource. Each get call fetches
 * them, in that order, from the two providers stored at construction.
 */
package app.sensor;

/**
 * Creates a ScreenStateFlowFactory from its item flow source and time source providers.
 */
public final class ScreenStateFlowFactory_Factory implements dagger.internal.Factory<ScreenStateFlowFactory> {
  public final javax.inject.Provider<ItemFlowSource> itemFlowSourceProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;

  @Override
  public final ScreenStateFlowFactory get() {
    return new ScreenStateFlowFactory(this.itemFlowSourceProvider.get(), this.timeSourceProvider.get());
  }

  /**
   * Parameter order matters: the first provider becomes the item flow source and the second
   * becomes the time source.
   */
  public ScreenStateFlowFactory_Factory(javax.inject.Provider<ItemFlowSource> provider, javax.inject.Provider<TimeSource> provider2) {
    this.itemFlowSourceProvider = provider;
    this.timeSourceProvider = provider2;
  }
}
