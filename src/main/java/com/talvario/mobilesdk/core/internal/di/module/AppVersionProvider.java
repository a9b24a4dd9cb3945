package com.talvario.mobilesdk.core.internal.di.module;

import dq.d_2;
import dq.g;

/**
 * Stateless and shared: create() always returns the holder instance, and all three accessors go
 * through provideVersionName().
 */
public final class AppVersionProvider implements d_2 {
    public static AppVersionProvider create() {
        return InstanceHolder.getInstance();
    }

    public static String provideVersionName() {
        return g.d("6.4.0");
    }

    public final String versionName() {
        return provideVersionName();
    }

    @Override
    public final Object get() {
        return provideVersionName();
    }

    /**
     * The JVM creates the instance once, on first use of this holder, without explicit locking.
     */
    public static final class InstanceHolder {
        private static final AppVersionProvider instance = new AppVersionProvider();

        private InstanceHolder() {
        }

        public static AppVersionProvider getInstance() {
            return instance;
        }
    }
}
