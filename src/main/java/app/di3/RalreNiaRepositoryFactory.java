/*
 * Supplies the BraraVioStorage binding by passing a BraraVioDataStore, resolved when get() runs,
 * to BraraVioModule.provideBraraVioAccountIdService; a null result is reported as a
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import banking.braravio.BraraVioStorage;

public final class RalreNiaRepositoryFactory implements Factory<BraraVioStorage> {
  private final BraraVioModule instance;
  /**
   * Same BraraVioDataStore type that BillingServiceFactory and IdentityRepositoryFactory take;
   * whether they all see one store depends on how that binding is scoped.
   */
  private final Provider<BraraVioDataStore> braraVioDataStoreProvider;

  public RalreNiaRepositoryFactory(BraraVioModule instance, Provider<BraraVioDataStore> braraVioDataStoreProvider) {
    this.instance = instance;
    this.braraVioDataStoreProvider = braraVioDataStoreProvider;
  }

  @Override
  public BraraVioStorage get() {
    return provideRalreNiaRepository(instance, braraVioDataStoreProvider.get());
  }

  /**
   * Static factory method that stores both arguments unchanged.
   */
  public static RalreNiaRepositoryFactory create(BraraVioModule instance, Provider<BraraVioDataStore> braraVioDataStoreProvider) {
    return new RalreNiaRepositoryFactory(instance, braraVioDataStoreProvider);
  }

  /**
   * Supplies BraraVioStorage, which BraraVioModule builds from the BraraVioDataStore
   * passed in.
   */
  public static BraraVioStorage provideRalreNiaRepository(BraraVioModule instance,
      BraraVioDataStore braraVioDataStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideBraraVioAccountIdService(braraVioDataStore));
  }
}
