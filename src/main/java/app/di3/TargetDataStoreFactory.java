/*
 * Supplies the TargetDataStore from TargetModule with no inputs; TargetRepositoryFactory takes
 * this type through one of its providers.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.target.TargetDataStore;


public final class TargetDataStoreFactory implements Factory<TargetDataStore> {
  private final TargetModule module;

  public TargetDataStoreFactory(TargetModule module) {
    this.module = module;
  }

  /**
   * Routes through the static method so the null check is shared; nothing is cached between calls.
   */
  @Override
  public TargetDataStore get() {
    return provideTargetDataStore(module);
  }

  public static TargetDataStoreFactory create(TargetModule module) {
    return new TargetDataStoreFactory(module);
  }

    /**
     * Only the module is needed here. The result of provideTargetDataStore goes through Preconditions.checkNotNullFromProvides.
     */
    public static TargetDataStore provideTargetDataStore(TargetModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideTargetDataStore());
    }
}
