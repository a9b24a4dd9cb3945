/*
 * Dagger factory that supplies a KeyStoreHelper backed by AesGcmDecrypter. create() returns one
 * shared factory, while component(), get() and provideComponent() all route through
 * provideComponent(), so every call constructs a fresh decrypter rather than reusing one.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.AesGcmDecrypter;
import com.talvario.mobilesdk.core.internal.KeyStoreHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class ComponentProvider implements Factory {
    public static ComponentProvider create() {
        return InstanceHolder.getInstance();
    }

    public static KeyStoreHelper provideComponent() {
        return Preconditions.checkNotNullFromProvides(new AesGcmDecrypter());
    }

    public final KeyStoreHelper component() {
        return provideComponent();
    }

    @Override
    public final Object get() {
        return provideComponent();
    }

    /**
     * Holds the single factory, initialised lazily on the first getInstance() call.
     */
    public static final class InstanceHolder {
        private static final ComponentProvider instance = new ComponentProvider();

        private InstanceHolder() {
        }

        public static ComponentProvider getInstance() {
            return instance;
        }
    }
}
