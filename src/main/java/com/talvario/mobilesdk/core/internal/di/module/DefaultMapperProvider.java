/*
 * Dagger factory that binds CoroutineScope to the process-wide GlobalScope, so coroutines launched
 * through the injected scope are not tied to any owning job. defaultMapper() and get() both route
 * through provideDefaultMapper().
 */
package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
public final class DefaultMapperProvider implements Factory {
    public static DefaultMapperProvider create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Always hands back the GlobalScope.INSTANCE field value, so nothing is created here. create() returns the
     * single shared provider.
     */
    public static CoroutineScope provideDefaultMapper() {
        return Preconditions.checkNotNullFromProvides(GlobalScope.INSTANCE);
    }

    public final CoroutineScope defaultMapper() {
        return provideDefaultMapper();
    }

    @Override
    public final Object get() {
        return provideDefaultMapper();
    }

    /**
     * Lazy holder: the one factory instance is constructed when getInstance() first loads this
     * class, and JVM class initialisation runs that only once.
     */
    public static final class InstanceHolder {
        private static final DefaultMapperProvider instance = new DefaultMapperProvider();

        private InstanceHolder() {
        }

        public static DefaultMapperProvider getInstance() {
            return instance;
        }
    }
}
