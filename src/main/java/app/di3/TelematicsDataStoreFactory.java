package app.di3;

import au.com.mivozo.marketplace.base.data.telematics.TelematicsDataStore;

import dq.d_2;
import dq.g;

public final class TelematicsDataStoreFactory implements d_2<TelematicsDataStore> {
    /**
     * Only the module is needed here. The result of provideTelematicsDataStore goes through g.d.
     */
    public static TelematicsDataStore provideTelematicsDataStore(TelematicsModule module) {
        return g.d(module.provideTelematicsDataStore());
    }
}
