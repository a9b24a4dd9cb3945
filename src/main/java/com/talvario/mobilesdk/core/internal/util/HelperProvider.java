/*
 * Dagger factory that supplies DefaultLocaleProvider instances. create() always returns the one
 * factory created lazily by InstanceHolder, and helper(), get() and provideHelper() each call the
 * constructor directly, so every request yields a distinct DefaultLocaleProvider.
 */
package com.talvario.mobilesdk.core.internal.util;

import com.talvario.mobilesdk.core.internal.DefaultLocaleProvider;
import dagger.internal.Factory;
public final class HelperProvider implements Factory {
    public static HelperProvider create() {
        return InstanceHolder.getInstance();
    }

    public static DefaultLocaleProvider provideHelper() {
        return new DefaultLocaleProvider();
    }

    public final DefaultLocaleProvider helper() {
        return new DefaultLocaleProvider();
    }

    @Override
    public final Object get() {
        return new DefaultLocaleProvider();
    }

    public static final class InstanceHolder {
        private static final HelperProvider instance = new HelperProvider();

        private InstanceHolder() {
        }

        public static HelperProvider getInstance() {
            return instance;
        }
    }
}
