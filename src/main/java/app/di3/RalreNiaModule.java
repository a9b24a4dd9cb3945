package app.di3;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore;

@StabilityInferred(parameters = 0)
public final class RalreNiaModule {
    /**
     * Returns a new RalreNiaDataStore on every call. Nothing is cached in this module.
     */
    public final RalreNiaDataStore createRalreNiaDataStore() {
        return new RalreNiaDataStore();
    }
}
