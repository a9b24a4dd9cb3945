package app.di3;

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import banking.braravio.BraraVioStorage;

public final class RalreNiaRepositoryFactory implements dq.d_2<BraraVioStorage> {
  /**
   * Supplies BraraVioStorage, which BraraVioModule builds from the BraraVioDataStore
   * passed in.
   */
  public static BraraVioStorage provideRalreNiaRepository(BraraVioModule instance,
      BraraVioDataStore braraVioDataStore) {
    return dq.g.d(instance.provideBraraVioAccountIdService(braraVioDataStore));
  }
}
