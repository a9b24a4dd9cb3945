package app.di3;

import au.com.mivozo.marketplace.base.data.config.OutagesDataStore;

public final class OutagesDataStoreFactory implements dq.d_2<OutagesDataStore> {
  /**
   * Needs only the ConfigModule. The outages store takes no other dependencies.
   */
  public static OutagesDataStore provideOutagesDataStore(ConfigModule instance) {
    return dq.g.d(instance.provideOutagesDataStore());
  }
}
