package selvitec;

import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecDataStore;

import dq.d_2;
import dq.g;

public final class SelviTecDataStoreProvider implements d_2<SelviTecDataStore> {

    /**
     * Calls module.createDataStore on every invocation; nothing is cached here.
     */
    public static SelviTecDataStore provideSelviTecDataStore(SelviTecModule module) {
        return g.d(module.createDataStore());
    }
}
