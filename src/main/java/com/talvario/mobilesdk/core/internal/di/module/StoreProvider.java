package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DispatcherProvider;
import com.talvario.mobilesdk.core.internal.DispatcherProviderImpl;
import dq.d_2;
import dq.g;

public final class StoreProvider implements d_2 {
    public static StoreProvider create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each call creates a fresh DispatcherProviderImpl, so two get() calls yield distinct objects.
     * Only the provider itself is shared.
     */
    public static DispatcherProvider provideStore() {
        return g.d(new DispatcherProviderImpl());
    }

    public final DispatcherProvider store() {
        return provideStore();
    }

    @Override
    public final Object get() {
        return provideStore();
    }

    public static final class InstanceHolder {
        private static final StoreProvider instance = new StoreProvider();

        private InstanceHolder() {
        }

        public static StoreProvider getInstance() {
            return instance;
        }
    }
}
