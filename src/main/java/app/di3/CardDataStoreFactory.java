package app.di3;

import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;

import dq.d_2;
import dq.g;

public final class CardDataStoreFactory implements d_2<CardDataStore> {
    /**
     * Only the module is needed here. The result of provideCardDataStore goes through g.d.
     */
    public static CardDataStore provideCardDataStore(CardModule module) {
        return g.d(module.provideCardDataStore());
    }
}
