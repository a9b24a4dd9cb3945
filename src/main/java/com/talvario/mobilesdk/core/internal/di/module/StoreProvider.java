/*
 * Dagger factory binding DispatcherProvider to DispatcherProviderImpl. create() returns a shared
 * factory, and store(), get() and provideStore() each end in provideStore(), which constructs a
 * new implementation on every call and passes it through Dagger's not-null check.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DispatcherProvider;
import com.talvario.mobilesdk.core.internal.DispatcherProviderImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class StoreProvider implements Factory {
    public static StoreProvider create() {
        return InstanceHolder.getInstance();
    }

    public static DispatcherProvider provideStore() {
        return Preconditions.checkNotNullFromProvides(new DispatcherProviderImpl());
    }

    public final DispatcherProvider store() {
        return provideStore();
    }

    @Override
    public final Object get() {
        return provideStore();
    }

    /**
     * Lazily initialised holder for the single factory.
     */
    public static final class InstanceHolder {
        private static final StoreProvider instance = new StoreProvider();

        private InstanceHolder() {
        }

        public static StoreProvider getInstance() {
            return instance;
        }
    }
}
