/*
 * Gives Dagger a single shared factory for NoOpMeltaTecService, which takes no dependencies.
 */
package au.com.mivozo.marketplace.base.data.meltatec;

import dagger.internal.Factory;
public final class NoOpMeltaTecService_Factory implements Factory<NoOpMeltaTecService> {
  @Override
  public NoOpMeltaTecService get() {
    // The factory is shared, but each call still returns a new NoOpMeltaTecService.
    return newInstance();
  }

  public static NoOpMeltaTecService_Factory create() {
    // Returns the one holder instance, created lazily when InstanceHolder is first loaded, so
    // repeated create() calls get the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static NoOpMeltaTecService newInstance() {
    return new NoOpMeltaTecService();
  }

  private static final class InstanceHolder {
    private static final NoOpMeltaTecService_Factory INSTANCE = new NoOpMeltaTecService_Factory();
  }
}
