/*
 * Dagger factory whose get() builds a new CacheManager each call, while create() returns one
 * shared factory instance.
 */
package au.com.mivozo.marketplace.common.data.base;

import dagger.internal.Factory;

public final class CacheManager_Factory implements Factory<CacheManager> {
  @Override
  public CacheManager get() {
    return newInstance();
  }

  public static CacheManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheManager newInstance() {
    return new CacheManager();
  }

  /**
   * Holder class defers building the shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final CacheManager_Factory INSTANCE = new CacheManager_Factory();
  }
}
