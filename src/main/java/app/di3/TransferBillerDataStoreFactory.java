package app.di3;

import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore;

public final class TransferBillerDataStoreFactory implements dq.d_2<TransferBillerDataStore> {
  /**
   * Takes no dependencies. TransferBillerServiceFactory takes the TransferBillerDataStore supplied
   * here.
   */
  public static TransferBillerDataStore provideTransferBillerDataStore(ServicesModule instance) {
    return dq.g.d(instance.provideTransferBillerDataStore());
  }
}
