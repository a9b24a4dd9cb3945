/*
 * Stateless Dagger factory, reachable through Holder.INSTANCE, that creates a new ValueProvider
 * each time get() is called.
 */
package app.sensor;

public final class ValueProviderFactory
        implements dagger.internal.Factory {
  public static final class Holder {
    public static final ValueProviderFactory INSTANCE = new ValueProviderFactory();
  }

  @Override
  public final Object get() {
    return new ValueProvider();
  }

  public ValueProviderFactory() {
  }
}
