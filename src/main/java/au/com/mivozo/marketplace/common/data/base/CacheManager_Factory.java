package au.com.mivozo.marketplace.common.data.base;

import dq.d_2;

/**
 * Shared factory; each get() still builds a new CacheManager.
 */
public final class CacheManager_Factory implements d_2<CacheManager> {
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
   * Lazy holder: the single factory is created on first create(), thread-safely through class
   * initialisation.
   */
  private static final class InstanceHolder {
    private static final CacheManager_Factory INSTANCE = new CacheManager_Factory();
  }
}
