/*
 * Supplies TransferBillerDataStore from ServicesModule.provideTransferBillerDataStore with no
 * inputs; TransferBillerServiceFactory consumes that type.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore;

public final class TransferBillerDataStoreFactory implements Factory<TransferBillerDataStore> {
  private final ServicesModule instance;

  public TransferBillerDataStoreFactory(ServicesModule instance) {
    this.instance = instance;
  }

  @Override
  public TransferBillerDataStore get() {
    return provideTransferBillerDataStore(instance);
  }

  public static TransferBillerDataStoreFactory create(ServicesModule instance) {
    return new TransferBillerDataStoreFactory(instance);
  }

  /**
   * Can be called directly with a module; a null store from it is rejected with a
   * NullPointerException rather than returned.
   */
  public static TransferBillerDataStore provideTransferBillerDataStore(ServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransferBillerDataStore());
  }
}
