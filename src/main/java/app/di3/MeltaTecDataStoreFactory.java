package app.di3;

import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore;

import dq.d_2;
import dq.g;

public final class MeltaTecDataStoreFactory implements d_2<MeltaTecDataStore> {
    /**
     * Only the module is needed here. The result of provideMeltaTecDataStore goes through g.d.
     */
    public static MeltaTecDataStore provideMeltaTecDataStore(MeltaTecModule module) {
        return g.d(module.provideMeltaTecDataStore());
    }
}
