package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import transfer.TransferToBillerRepository;

import retrofit2.Retrofit;

public final class TransferBillerServiceFactory implements dq.d_2<TransferToBillerRepository> {
  /**
   * Supplies TransferToBillerRepository. It needs both the biller data store and the
   * IdentityDataStore, so both must resolve first. The stores come before Retrofit in the argument
   * order.
   */
  public static TransferToBillerRepository provideTransferBillerService(ServicesModule instance,
      TransferBillerDataStore transferBillerDataStore, IdentityDataStore identityDataStore,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideTransferToBillerService(transferBillerDataStore, identityDataStore, retrofit, cacheManager, analytics));
  }
}
