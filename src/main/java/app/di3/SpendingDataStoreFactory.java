/*
 * Supplies the SpendingDataStore from SpendingModule with no inputs; SpendingRepositoryFactory
 * takes this type through a provider.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.spending.SpendingDataStore;


public final class SpendingDataStoreFactory implements Factory<SpendingDataStore> {
  private final SpendingModule module;

  public SpendingDataStoreFactory(SpendingModule module) {
    this.module = module;
  }

  /**
   * Goes through the static method, so the null check is shared; each call asks the module again.
   */
  @Override
  public SpendingDataStore get() {
    return provideSpendingDataStore(module);
  }

  public static SpendingDataStoreFactory create(SpendingModule module) {
    return new SpendingDataStoreFactory(module);
  }

    /**
     * Only the module is needed here. The result of provideSpendingDataStore goes through Preconditions.checkNotNullFromProvides.
     */
    public static SpendingDataStore provideSpendingDataStore(SpendingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideSpendingDataStore());
    }
}
