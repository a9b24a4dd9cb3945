package app.di3;

import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore;

public final class RewardsDataStoreFactory implements dq.d_2<RewardsDataStore> {
  /**
   * Takes no dependencies. RewardsRepositoryFactory takes the RewardsDataStore supplied here.
   */
  public static RewardsDataStore provideRewardsDataStore(RewardsModule instance) {
    return dq.g.d(instance.provideRewardsDataStore());
  }
}
