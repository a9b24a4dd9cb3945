package app.di3;

import au.com.mivozo.marketplace.base.data.spending.SpendingDataStore;

import dq.d_2;
import dq.g;

public final class SpendingDataStoreFactory implements d_2<SpendingDataStore> {
    /**
     * Only the module is needed here. The result of provideSpendingDataStore goes through g.d.
     */
    public static SpendingDataStore provideSpendingDataStore(SpendingModule module) {
        return g.d(module.provideSpendingDataStore());
    }
}
