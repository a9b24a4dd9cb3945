package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import transfer.TransferToOthersRepository;

import retrofit2.Retrofit;

public final class IdentityServiceFactory implements dq.d_2<TransferToOthersRepository> {
  /**
   * Supplies TransferToOthersRepository. The IdentityDataStore argument comes before Retrofit
   * here, unlike most service factories in this package.
   */
  public static TransferToOthersRepository provideIdentityService(ServicesModule instance,
      IdentityDataStore identityDataStore, Retrofit retrofit, CacheManager cacheManager,
      Analytics2 analytics) {
    return dq.g.d(instance.provideTransferToOthersService(identityDataStore, retrofit, cacheManager, analytics));
  }
}
