/*
 * Supplies RewardsDataStore from RewardsModule.provideRewardsDataStore, which takes no inputs;
 * RewardsRepositoryFactory consumes that type.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore;

public final class RewardsDataStoreFactory implements Factory<RewardsDataStore> {
  private final RewardsModule instance;

  public RewardsDataStoreFactory(RewardsModule instance) {
    this.instance = instance;
  }

  @Override
  public RewardsDataStore get() {
    return provideRewardsDataStore(instance);
  }

  public static RewardsDataStoreFactory create(RewardsModule instance) {
    return new RewardsDataStoreFactory(instance);
  }

  /**
   * Static form usable without a factory; a null store from the module triggers a
   * NullPointerException.
   */
  public static RewardsDataStore provideRewardsDataStore(RewardsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsDataStore());
  }
}
