package app.di3;

import au.com.mivozo.marketplace.base.data.firebase.FirebaseDataStore;

import dq.d_2;
import dq.g;

public final class FirebaseDataStoreFactory implements d_2<FirebaseDataStore> {
    /**
     * Only the module is needed here. The result of provideFirebaseDataStore goes through g.d.
     */
    public static FirebaseDataStore provideFirebaseDataStore(FirebaseModule module) {
        return g.d(module.provideFirebaseDataStore());
    }
}
