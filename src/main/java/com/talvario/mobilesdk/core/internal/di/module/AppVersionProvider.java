/*
 * Supplies a fixed version-name string literal through a Dagger factory: create() hands out one
 * shared factory instance, and versionName() and get() both delegate to provideVersionName(),
 * which null-checks the constant.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class AppVersionProvider implements Factory {
    public static AppVersionProvider create() {
        return InstanceHolder.getInstance();
    }

    public static String provideVersionName() {
        return Preconditions.checkNotNullFromProvides("6.4.0");
    }

    public final String versionName() {
        return provideVersionName();
    }

    @Override
    public final Object get() {
        return provideVersionName();
    }

    /**
     * Holder idiom: the factory is built when getInstance() first loads this class.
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
