/*
 * Stateless Dagger factory, shared through Holder.INSTANCE, that returns a fresh
 * UnknownCodeProvider on every get() call.
 */
package app.sensor;

public final class CodeProviderFactory
        implements dagger.internal.Factory {
  public static final class Holder {

    public static final CodeProviderFactory INSTANCE = new CodeProviderFactory();
  }

  @Override
  public final Object get() {
    return new UnknownCodeProvider();
  }

  public CodeProviderFactory() {
  }
}
