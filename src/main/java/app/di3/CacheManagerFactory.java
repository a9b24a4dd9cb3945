package app.di3;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import dq.d_2;
import dq.g;

public final class CacheManagerFactory implements d_2<CacheManager> {
    /**
     * Provided by SystemServiceModule without a Context. The result goes through g.d.
     */
    public static CacheManager provideCacheManager(SystemServiceModule module) {
        return g.d(module.provideCacheManager());
    }
}
