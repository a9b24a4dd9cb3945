/*
 * Produces the CacheManager type that ClaimRepositoryFactory, CardRepositoryFactory,
 * TransferRepositoryFactory and other factories here accept through providers; get() forwards to
 * the module with no inputs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.base.CacheManager;


public final class CacheManagerFactory implements Factory<CacheManager> {
  private final SystemServiceModule module;

  public CacheManagerFactory(SystemServiceModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again; whether the same CacheManager comes back depends on the
   * module.
   */
  @Override
  public CacheManager get() {
    return provideCacheManager(module);
  }

  public static CacheManagerFactory create(SystemServiceModule module) {
    return new CacheManagerFactory(module);
  }

    /**
     * Provided by SystemServiceModule without a Context. The result goes through Preconditions.checkNotNullFromProvides.
     */
    public static CacheManager provideCacheManager(SystemServiceModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideCacheManager());
    }
}
