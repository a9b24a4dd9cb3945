package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.AesGcmDecrypter;
import com.talvario.mobilesdk.core.internal.KeyStoreHelper;
import dq.d_2;
import dq.g;

/**
 * create() always returns the single holder instance.
 */
public final class ComponentProvider implements d_2 {
    public static ComponentProvider create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds a new AesGcmDecrypter on every call. The provider is shared, but the returned
     * KeyStoreHelper is not cached here.
     */
    public static KeyStoreHelper provideComponent() {
        return g.d(new AesGcmDecrypter());
    }

    public final KeyStoreHelper component() {
        return provideComponent();
    }

    @Override
    public final Object get() {
        return provideComponent();
    }

    public static final class InstanceHolder {
        private static final ComponentProvider instance = new ComponentProvider();

        private InstanceHolder() {
        }

        public static ComponentProvider getInstance() {
            return instance;
        }
    }
}
