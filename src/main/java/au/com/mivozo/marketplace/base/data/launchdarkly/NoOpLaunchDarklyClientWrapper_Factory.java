/*
 * Hands out NoOpLaunchDarklyClientWrapper objects, which need no dependencies. create() always
 * returns one shared factory, while get() builds a new wrapper on every call.
 */
package au.com.mivozo.marketplace.base.data.launchdarkly;

import dagger.internal.Factory;
public final class NoOpLaunchDarklyClientWrapper_Factory implements Factory<NoOpLaunchDarklyClientWrapper> {
  @Override
  public NoOpLaunchDarklyClientWrapper get() {
    return newInstance();
  }

  public static NoOpLaunchDarklyClientWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpLaunchDarklyClientWrapper newInstance() {
    return new NoOpLaunchDarklyClientWrapper();
  }

  /**
   * The holder class is initialised only when create() first reads INSTANCE. JVM class
   * initialisation runs once, so exactly one factory object exists.
   */
  private static final class InstanceHolder {
    private static final NoOpLaunchDarklyClientWrapper_Factory INSTANCE = new NoOpLaunchDarklyClientWrapper_Factory();
  }
}
