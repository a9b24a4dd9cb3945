/*
 * Wraps SelviTecModule as a Dagger Factory for the SelviTecDataStore. The module is held directly,
 * and each get() asks it for a store again without caching.
 */
package selvitec;

import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelviTecDataStoreProvider implements Factory<SelviTecDataStore> {
    private final SelviTecModule module;

    public SelviTecDataStoreProvider(SelviTecModule module) {
        this.module = module;
    }

    @Override
    public SelviTecDataStore get() {
        return provideSelviTecDataStore(module);
    }

    public static SelviTecDataStoreProvider create(SelviTecModule module) {
        return new SelviTecDataStoreProvider(module);
    }

    /**
     * Calls module.createDataStore and throws NullPointerException if the result is null.
     */
    public static SelviTecDataStore provideSelviTecDataStore(SelviTecModule module) {
        return Preconditions.checkNotNullFromProvides(module.createDataStore());
    }
}
