/*
 * Dagger factory whose get() builds a new DynatraceService each call, while create() returns one
 * shared factory instance.
 */
package au.com.mivozo.marketplace.common.data.dynatrace;

import dagger.internal.Factory;

public final class DynatraceService_Factory implements Factory<DynatraceService> {
  @Override
  public DynatraceService get() {
    return newInstance();
  }

  public static DynatraceService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DynatraceService newInstance() {
    return new DynatraceService();
  }

  /**
   * Holder class defers building the shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final DynatraceService_Factory INSTANCE = new DynatraceService_Factory();
  }
}
