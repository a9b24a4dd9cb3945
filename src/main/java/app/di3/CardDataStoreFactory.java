/*
 * Supplies the CardDataStore from CardModule with no inputs; CardRepositoryFactory takes this type
 * through one of its providers.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;


public final class CardDataStoreFactory implements Factory<CardDataStore> {
  private final CardModule module;

  public CardDataStoreFactory(CardModule module) {
    this.module = module;
  }

  /**
   * get() simply calls the static provide method, so both paths share the null check; nothing is
   * cached, and a null module fails here with NullPointerException.
   */
  @Override
  public CardDataStore get() {
    return provideCardDataStore(module);
  }

  public static CardDataStoreFactory create(CardModule module) {
    return new CardDataStoreFactory(module);
  }

    /**
     * Only the module is needed here. The result of provideCardDataStore goes through Preconditions.checkNotNullFromProvides.
     */
    public static CardDataStore provideCardDataStore(CardModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideCardDataStore());
    }
}
