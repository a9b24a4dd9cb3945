package app.di3;

import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore;

import dq.d_2;
import dq.g;

public final class RalreNiaDataStoreFactory implements d_2<RalreNiaDataStore> {
    public static RalreNiaDataStore provideRalreNiaDataStore(RalreNiaModule module) {
        // createRalreNiaDataStore builds a fresh store every time this method runs.
        return g.d(module.createRalreNiaDataStore());
    }
}
