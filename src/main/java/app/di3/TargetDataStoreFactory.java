package app.di3;

import au.com.mivozo.marketplace.base.data.target.TargetDataStore;

import dq.d_2;
import dq.g;

public final class TargetDataStoreFactory implements d_2<TargetDataStore> {
    /**
     * Only the module is needed here. The result of provideTargetDataStore goes through g.d.
     */
    public static TargetDataStore provideTargetDataStore(TargetModule module) {
        return g.d(module.provideTargetDataStore());
    }
}
